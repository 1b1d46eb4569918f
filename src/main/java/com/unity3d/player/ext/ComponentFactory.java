/*
 * Hands out permission, option and platform request objects that all work on the PermissionSource
 * given to the constructor. The platform and permission factories are chosen once, in the static
 * initializer, from the running SDK level. They are kept in public static fields, so every
 * ComponentFactory shares the same pair unless a field is reassigned. Each accessor passes this
 * instance's host either to one of those factories or to the DefaultRequestOption constructor.
 */
package com.unity3d.player.ext;

import android.os.Build;

public class ComponentFactory implements ComponentProvider {

    
    public interface PlatformRequestFactory {
        PlatformRequest create(PermissionSource host);
    }

    
    public interface PermissionRequestFactory {
        PermissionRequestBuilder create(PermissionSource host);
    }

    public static PlatformRequestFactory platformRequestFactory;
    public static PermissionRequestFactory permissionRequestFactory;

    static {
        // Oreo (API 26) and newer get the ApiLevel26 factory, and anything older falls back to the
        // legacy one. Below, API 23 works the same way for permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            platformRequestFactory = new ApiLevel26PlatformRequestFactory();
        } else {
            platformRequestFactory = new LegacyPlatformRequestFactory();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionRequestFactory = new ApiLevel23PermissionRequestFactory();
        } else {
            permissionRequestFactory = new RequestBuilderFactoryImpl();
        }
    }

    public PermissionSource host;

    public ComponentFactory(PermissionSource host) {
        this.host = host;
    }

    @Override
    public PermissionRequestBuilder permissionRequest() {
        return permissionRequestFactory.create(host);
    }

    @Override
    public RequestOption requestOption() {
        return new DefaultRequestOption(host);
    }

    @Override
    public PlatformRequest platformRequest() {
        return platformRequestFactory.create(host);
    }
    
}
