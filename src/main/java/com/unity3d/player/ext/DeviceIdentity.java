package com.unity3d.player.ext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device's identifiers; "" when one is unavailable (no permission, no service).
 */
public class DeviceIdentity {

    /** The telephony device id (IMEI/MEID). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPrimaryId(Context context) {
        try {
            // Without the phone state permission this throws, and so does it on newer systems.
            // Either case gives "".
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (Throwable th) {
            return "";
        }
    }

    /** The Android id of this device and user. */
    @SuppressLint("HardwareIds")
    public static String getSecondaryId(Context context) {
        try {
            // From API 26 this value differs by signing key and user.
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Throwable th) {
            return "";
        }
    }
}
