// Stand-in for an outside SDK's null check: throws NullPointerException naming a missing value.
package com.mbridge.msdk.dycreator.baseview;

public final class a {
    public static void t(Object value, String name) {
        if (value == null) throw new NullPointerException(name + " must not be null");
    }
}
