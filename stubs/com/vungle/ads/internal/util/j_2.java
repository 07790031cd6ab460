// Stand-in for an outside ad SDK's image target: keeps the bitmap and the int given with it.
package com.vungle.ads.internal.util;

import android.graphics.Bitmap;

public class j_2 {
    public Bitmap bitmap;
    public int id;
}
