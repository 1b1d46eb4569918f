package com.unity3d.player.ext;

import android.os.Build;

public class VersionCheck {

    // True on API 29 and above, or on a preview build whose codename is a single letter from Q to Z.
    public static boolean isPreviewSdk() {
        // Below API 29 the SDK number alone cannot show this, so the codename decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String codeName = Build.VERSION.CODENAME;
            // Release builds report the codename "REL", whose length of 3 fails this test.
            return codeName.length() == 1
                    && codeName.charAt(0) >= 'Q'
                    && codeName.charAt(0) <= 'Z';
        } else {
            return true;
        }
    }
}
