/*
 * Probes telephony access. Devices without the telephony feature pass at once; others make one
 * TelephonyManager call whose result is discarded.
 */
package com.unity3d.player.ext;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class TelephonyCheck implements FeatureCheck {
    public Context context;

    public TelephonyCheck(Context context) {
        this.context = context;
    }

    @Override
    public boolean check() {
        if (!this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return true;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Below API 29 (Q) the device ID is read, otherwise the software version. An exception
        // from either call propagates, since nothing here catches it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            tm.getDeviceId();
        } else {
            tm.getDeviceSoftwareVersion();
        }
        return true;
    }

}
