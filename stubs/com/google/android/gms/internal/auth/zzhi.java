/*
 * Stand-in for Play services' internal Unsafe accessor base (com.google.android.gms.internal.auth.zzhi), not to
 * be had: the field and members that zzhg and zzhh extend and call.
 */
package com.google.android.gms.internal.auth;

import sun.misc.Unsafe;

abstract class zzhi {
    final Unsafe zza;

    zzhi(Unsafe unsafe) {
        this.zza = unsafe;
    }

    public abstract double zza(Object obj, long offset);

    public abstract float zzb(Object obj, long offset);

    public abstract void zzc(Object obj, long offset, boolean value);

    public abstract void zzd(Object obj, long offset, double value);

    public abstract void zze(Object obj, long offset, float value);

    public abstract boolean zzf(Object obj, long offset);
}
