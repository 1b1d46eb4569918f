/*
 * Provides the inherited double, float and boolean accessors at raw object offsets. A double
 * travels as its long bit pattern and a float as its int bit pattern, read and written through the
 * inherited zza. Boolean reads and writes go to one of two zzhj routines, picked by the zzhj.zza
 * flag.
 */
package com.google.android.gms.internal.auth;

import sun.misc.Unsafe;

final class zzhh extends zzhi {
    zzhh(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final double zza(Object obj, long offset) {
        return Double.longBitsToDouble(this.zza.getLong(obj, offset));
    }

    @Override
    public final float zzb(Object obj, long offset) {
        return Float.intBitsToFloat(this.zza.getInt(obj, offset));
    }

    @Override
    public final void zzc(Object obj, long offset, boolean value) {
        // The flag alone chooses the routine; object, offset and value are passed through
        // unchanged.
        if (zzhj.zza) {
            zzhj.access$1900(obj, offset, value);
        } else {
            zzhj.access$2500(obj, offset, value);
        }
    }

    @Override
    public final void zzd(Object obj, long offset, double value) {
        this.zza.putLong(obj, offset, Double.doubleToLongBits(value));
    }

    @Override
    public final void zze(Object obj, long offset, float value) {
        this.zza.putInt(obj, offset, Float.floatToIntBits(value));
    }

    @Override
    public final boolean zzf(Object obj, long offset) {
        if (zzhj.zza) {
            return zzhj.zzq(obj, offset);
        }
        return zzhj.zzr(obj, offset);
    }
}
