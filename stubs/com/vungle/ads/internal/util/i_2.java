// Stand-in for an outside ad SDK's image loader: hands a loaded bitmap to its target.
package com.vungle.ads.internal.util;

import android.graphics.Bitmap;

public final class i_2 {
    public static void a(j_2 target, Bitmap bitmap, int id) {
        target.bitmap = bitmap;
        target.id = id;
    }
}
