package com.unity3d.player.ext;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * 移动网络信号监听
 */
public class SignalLevelListener extends PhoneStateListener {
    /** The mobile signal level as a percentage, 0..100. */
    public static int levelPercent;

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // getLevel() runs from 0 (none or unknown) to 4 (great).
        levelPercent = signalStrength.getLevel() * 100 / 4;
    }
}
