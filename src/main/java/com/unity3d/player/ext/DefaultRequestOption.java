/*
 * Supplies runtime permission builders and an app settings page opener for one PermissionSource.
 */
package com.unity3d.player.ext;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class DefaultRequestOption implements RequestOption {

    public interface OptionRequestFactory {
        PermissionBuilder create(PermissionSource source);
    }

    /**
     * Picked once when the class loads: the standard factory from API 23, where runtime
     * permissions exist, and the handler factory below it.
     */
    public static final OptionRequestFactory optionRequestFactory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            ? new StandardOptionRequestFactory() : new HandlerFactoryImpl();

    public PermissionSource source;

    public DefaultRequestOption(PermissionSource source) {
        this.source = source;
    }

    @Override
    public PermissionBuilder permissions(String... permissions) {
        // Each call builds a new builder from the factory for this source.
        return optionRequestFactory.create(source).permissions(permissions);
    }

    @Override
    public Setting settings() {
        return new Setting() {
            @Override
            public void startForResult(int requestCode) {
                // Opens this app's details page in system settings; the result comes back to the
                // source under requestCode.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", source.getContext().getPackageName(), null));
                source.startActivityForResult(intent, requestCode);
            }
        };
    }
}
