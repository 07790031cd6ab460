// Stand-in for an outside ad SDK's util: hands a string to its receiver.
package com.vungle.ads.internal.util;

import com.vungle.ads.internal.j1_2;

public final class p_2 {
    public static void a(String value, j1_2 receiver) {
        receiver.received = value;
    }
}
