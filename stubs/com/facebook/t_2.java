// Stand-in for an outside SDK's global settings: application context and app id.
package com.facebook;

import android.content.Context;

public final class t_2 {
    public static Context context;
    public static String appId;

    public static Context a() {
        return context;
    }

    public static String b() {
        return appId;
    }
}
