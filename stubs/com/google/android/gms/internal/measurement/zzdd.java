// Stand-in for an outside analytics library's activity snapshot.
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Intent;

public class zzdd {
    public final int zza;
    public final String zzb;
    public final Intent zzc;

    public zzdd(int key, String name, Intent intent) { zza = key; zzb = name; zzc = intent; }

    public static zzdd zza(Activity activity) {
        return new zzdd(System.identityHashCode(activity), activity.getClass().getCanonicalName(), activity.getIntent());
    }

    @Override public boolean equals(Object o) { return o instanceof zzdd && ((zzdd) o).zza == zza; }
    @Override public int hashCode() { return zza; }
}
