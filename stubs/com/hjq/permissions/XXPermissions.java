// Stand-in for the XXPermissions library: checks permissions and requests them through the app's
// own permission bridge (runtime prompt, install sources page, overlay page); the settings page
// opens for a result with request code 1025.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.unity3d.player.ext.BridgeRequestManager;
import com.unity3d.player.ext.FileUriProvider;
import com.unity3d.player.ext.PermissionSource;
import com.yanzhenjie.permission.bridge.a_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike the XXPermissions library, which requests permissions through a fragment it adds to the
 * activity, this stub queues a_2 requests on BridgeRequestManager. The runtime prompt goes first,
 * then an overlay page or install-sources page for each of those permissions that is denied. The
 * report is attached to the last request, and it splits the permissions again with a new getDenied
 * check.
 */
public final class XXPermissions {

    public static boolean checkMode = true;

    public static void setCheckMode(boolean mode) {
        checkMode = mode;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public final Context context;
    public final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public void request(final OnPermissionCallback callback) {
        if (checkMode) checkManifest();
        PermissionSource source = FileUriProvider.getSource(context);
        List<String> runtime = new ArrayList<>();
        List<a_2> requests = new ArrayList<>();
        for (String permission : getDenied(context, permissions)) {
            if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) requests.add(bridge(source, 4));
            else if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) requests.add(bridge(source, 3));
            else runtime.add(permission);
        }
        if (!runtime.isEmpty()) {
            a_2 request = bridge(source, 2);
            request.f(runtime);
            requests.add(0, request);
        }
        a_2.a_3 report = new a_2.a_3() {
            @Override
            public void e() {
                List<String> denied = getDenied(context, permissions);
                List<String> granted = new ArrayList<>(permissions);
                granted.removeAll(denied);
                if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
                if (!denied.isEmpty()) callback.onDenied(denied, FileUriProvider.hasDenied(context, denied));
            }
        };
        if (requests.isEmpty()) {
            report.e();
            return;
        }
        requests.get(requests.size() - 1).e(report);
        for (a_2 request : requests) BridgeRequestManager.getInstance().add(request);
    }

    private static a_2 bridge(PermissionSource source, int type) {
        a_2 request = new a_2(source);
        request.g(type);
        return request;
    }

    private void checkManifest() {
        try {
            String[] declared = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            List<String> list = declared == null ? new ArrayList<String>() : Arrays.asList(declared);
            for (String permission : permissions) {
                if (!list.contains(permission)) throw new IllegalArgumentException(permission + " is not in the manifest");
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        return getDenied(context, permissions).isEmpty();
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        return getDenied(context, permissions).isEmpty();
    }

    public static List<String> getDenied(Context context, String... permissions) {
        return getDenied(context, Arrays.asList(permissions));
    }

    public static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted;
            if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) granted = Settings.canDrawOverlays(context);
            else if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission))
                granted = context.getPackageManager().canRequestPackageInstalls();
            else granted = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) denied.add(permission);
        }
        return denied;
    }

    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1025);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
