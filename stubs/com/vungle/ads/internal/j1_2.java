// Stand-in for an outside ad SDK's receiver of a placement string.
package com.vungle.ads.internal;

public class j1_2 {
    public String received;
}
