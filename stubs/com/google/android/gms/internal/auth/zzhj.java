/*
 * Stand-in for Play services' internal Unsafe helpers (com.google.android.gms.internal.auth.zzhj), not to be
 * had: the byte-order flag and the boolean byte stores and reads that zzhg and zzhh call.
 */
package com.google.android.gms.internal.auth;

import java.lang.reflect.Field;
import java.nio.ByteOrder;

import sun.misc.Unsafe;

final class zzhj {
    static final boolean zza = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    private static final Unsafe unsafe = unsafe();

    private static Unsafe unsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    static void access$1900(Object obj, long offset, boolean value) {
        unsafe.putByte(obj, offset, (byte) (value ? 1 : 0));
    }

    static void access$2500(Object obj, long offset, boolean value) {
        unsafe.putByte(obj, offset, (byte) (value ? 1 : 0));
    }

    static boolean zzq(Object obj, long offset) {
        return unsafe.getByte(obj, offset) != 0;
    }

    static boolean zzr(Object obj, long offset) {
        return unsafe.getByte(obj, offset) != 0;
    }
}
