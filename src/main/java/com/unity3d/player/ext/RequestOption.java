package com.unity3d.player.ext;

/**
 * The runtime permission part: a request, or the app's settings page opened for a result.
 */
public interface RequestOption {

    interface Setting {
        /**
         * The request code identifies the settings page's result when it comes back.
         */
        void startForResult(int requestCode);
    }

    PermissionBuilder permissions(String... permissions);

    Setting settings();
}
