/*
 * Static helpers for permission checks and file sharing. getSource turns any Context into a
 * PermissionSource, and that source feeds the denial check and the ComponentFactory. File URIs
 * come from a FileProvider authority on API 24 and later, and from plain file URIs before that.
 * One shared DefaultPermissionChecker serves checkPermissions.
 */
package com.unity3d.player.ext;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.norvofen.union.extend.util.FileProvider;

import java.io.File;
import java.util.List;

public class FileUriProvider {
    public static final PermissionChecker checker = new DefaultPermissionChecker();

    /**
     * Appends ".andpermission.bridge" to the package name, then "." plus suffix only when the
     * suffix is non-empty; package a.b with suffix x gives a.b.andpermission.bridge.x, and a null
     * suffix gives a.b.andpermission.bridge.
     */
    public static String getBridgePackage(Context context, String suffix) {
        String autoSuffix = ".andpermission.bridge";
        return context.getPackageName() + autoSuffix + (TextUtils.isEmpty(suffix) ? "" : "." + suffix);
    }

    public static PermissionSource getSource(Context context) {
        // Activity is itself a ContextWrapper, so this check must come first. Otherwise an
        // Activity would be unwrapped to its base context and never get an
        // ActivityPermissionContext.
        if (context instanceof Activity) return new ActivityPermissionContext((Activity) context);
        else if (context instanceof ContextWrapper)
            return getSource(((ContextWrapper) context).getBaseContext());
        else return new PermissionContext(context);
    }

    public static Uri getFileUri(Context context, File file) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // The authority is the package name plus ".file.path.share", so it changes with
                // the application id.
                return FileProvider.getUriForFile(context, context.getPackageName() + ".file.path.share", file);
        }else {
                return Uri.fromFile(file);
        }
    }

    /**
     * 存在被拒绝的权限？
     *
     * @param context     上下文资源
     * @param permissions 权限列表
     * @return true被拒绝
     */
    public static boolean hasDenied(Context context, List<String> permissions) {
        return hasDenied(getSource(context), permissions);
    }

    public static boolean hasDenied(PermissionSource source, List<String> permissions) {
        // Returns true at the first permission whose shouldShowRationale is false. An empty list
        // returns false.
        for (String permission : permissions) if (!source.shouldShowRationale(permission)) return true;
        return false;
    }

    /**
     * 检查权限与否
     *
     * @param context     上下文资源
     * @param permissions 权限列表
     * @return true已经授权
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        return checker.hasPermission(context, permissions);
    }

    public static ComponentProvider getBuilderFactory(Context context) {
        return new ComponentFactory(getSource(context));
    }
}
