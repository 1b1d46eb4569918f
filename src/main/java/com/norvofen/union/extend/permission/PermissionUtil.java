/*
 * Picks which permissions to request and which implementation requests them, then forwards each
 * request to that implementation together with the activity it holds. init must run first: it
 * fills the default and necessary lists from the asset properties file, then from string-array
 * resources, then from fallbacks chosen by the target SDK. It also installs PermissionManager2
 * when the asset "xx_permission.pro" opens, or PermissionManager when it does not. Every later
 * call goes through the shared permissionInterface and activity fields set there.
 */
package com.norvofen.union.extend.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.norvofen.union.extend.permission.base.PermissionAction;
import com.norvofen.union.extend.permission.base.PermissionInterface;
import com.norvofen.union.extend.util.Logger;
import com.norvofen.union.extend.util.ResUtil;
import com.unity3d.player.ext.PermissionManager;
import com.unity3d.player.ext.PermissionManager2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class PermissionUtil {

    /**
     * Requested by askForDefaultPermission. It is non-null once init returns, but can be an empty
     * array when the override key exists and lists only blanks.
     */
    public String[] defaultRequestPermissions = null;

    /**
     * Passed along with the default list; after init it is an empty array for apps targeting Q or
     * higher that have no override.
     */
    public String[] necessaryRequestPermissions = null;

    public final String[] getDefaultRequestPermissions() {
        return defaultRequestPermissions;
    }

    public String[] getNecessaryRequestPermission() {
        return necessaryRequestPermissions;
    }

    public PermissionInterface permissionInterface;
    public Activity activity;


    public static PermissionUtil instance;

    /**
     * Created on the first call and returned on every call after that.
     */
    public static PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }

    /**
     * Runs once: a second call returns at once because activity is already set, even when a
     * different activity is passed.
     */
    public void init(Activity act) {
        if (activity != null) {
            return;
        }
        this.activity = act;
        String[] permission_override_default_permission = null;
        String[] permission_override_necessary_permission = null;
        //检查有无替换的默认权限
        try {
            // If the asset is missing, the IOException is caught below and both overrides stay
            // null, so the resource and fallback steps decide. A file holding only one key leaves
            // the other list to those steps.
            InputStream file = activity.getAssets().open("joygame_permission.pro");
            Properties prop = new Properties();
            prop.load(file);
            if (prop.containsKey("permission_override_default_permission")) {
                String permission_override_default_permission_temp =
                        prop.getProperty("permission_override_default_permission").trim();
                Logger.i("permission_override_default_permission:" + permission_override_default_permission_temp);
                List<String> defaultPermissionList = new ArrayList<String>();

                // Entries are separated by ";"; blank pieces are skipped, so "a;;b;" yields two
                // entries. Kept entries are trimmed, so "a; b" gives "a" and "b".
                for (String defaultPermission : permission_override_default_permission_temp.split(";")) {
                    if (defaultPermission != null && defaultPermission.trim().length() > 0) {
                        defaultPermissionList.add(defaultPermission.trim());
                    }
                }
                // Copies the kept entries in file order; a value made only of separators yields a
                // zero-length array, not null.
                permission_override_default_permission = new String[defaultPermissionList.size()];
                for (int i = 0; i < defaultPermissionList.size(); i++) {
                    permission_override_default_permission[i] = defaultPermissionList.get(i);
                }
            }
            if (prop.containsKey("permission_override_necessary_permission")) {
                String permission_override_necessary_permission_temp =
                        prop.getProperty("permission_override_necessary_permission").trim();
                Logger.i("permission_override_necessary_permission:" + permission_override_necessary_permission_temp);
                List<String> necessaryPermissionList = new ArrayList<String>();

                // Uses the same split-and-trim rule as the default list above.
                for (String necessaryPermission : permission_override_necessary_permission_temp.split(";")) {
                    if (necessaryPermission != null && necessaryPermission.trim().length() > 0) {
                        necessaryPermissionList.add(necessaryPermission.trim());
                    }
                }
                permission_override_necessary_permission = new String[necessaryPermissionList.size()];
                for (int i = 0; i < necessaryPermissionList.size(); i++) {
                    permission_override_necessary_permission[i] = necessaryPermissionList.get(i);
                }

            }
            file.close();
        } catch (IOException e) {

            e.printStackTrace();
        }
        //检查资源文件
        if (permission_override_default_permission == null) {
            // The asset value takes priority over the resource array. An empty asset list still
            // wins, because it is non-null.
            permission_override_default_permission = ResUtil.getStringArrayWithContext("permission_override_default_permission", activity);
        }
        // When neither source gives a list, apps targeting Android 10 (Q) or higher request only
        // READ_PHONE_STATE. Older targets also request both external storage permissions.
        if (permission_override_default_permission != null) {
            defaultRequestPermissions = permission_override_default_permission;
        } else {
            //未配置,使用默认配置
            if (act.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                defaultRequestPermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
            } else {
                defaultRequestPermissions = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE};
            }

        }
        if (permission_override_necessary_permission == null) {
            permission_override_necessary_permission = ResUtil.getStringArrayWithContext("permission_override_necessary_permission", activity);
        }
        // The fallback for Q or higher is an empty necessary list; older targets mark the two
        // storage permissions as necessary.
        if (permission_override_necessary_permission != null) {
            necessaryRequestPermissions = permission_override_necessary_permission;
        } else {
            //未配置,使用默认配置
            if (act.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                necessaryRequestPermissions = new String[]{};
            } else {
                necessaryRequestPermissions = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
        }
        try {
            // Only whether the asset opens matters, since its contents are never read. The
            // assignment follows open, so a failed open leaves permissionInterface null for the
            // check below.
            InputStream file = activity.getAssets().open("xx_permission.pro");
            permissionInterface = new PermissionManager2();
            file.close();
        } catch (IOException e) {

            e.printStackTrace();
        }
        if (permissionInterface == null) {
            permissionInterface = new PermissionManager();
        }
        // The chosen implementation gets the same activity that every forwarded call later passes.
        permissionInterface.init(activity);
    }

    /**
     * When already on the main thread, the runnable runs synchronously before this returns. From
     * any other thread it is posted to the activity's UI thread, and this returns without waiting.
     */
    public void checkRunOnUIThread(final Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Before init, permissionInterface is null and the result is dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (permissionInterface != null) {
            permissionInterface.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Unlike onActivityResult, this has no null check, so it relies on init having set
     * permissionInterface.
     */
    public boolean judgmentPermission(String... permissions) {

        return permissionInterface.hasPermissions(activity, permissions);
    }

    /**
     * Returns true only for a non-empty default list; an override that lists nothing makes
     * askForDefaultPermission skip the request.
     */
    public boolean needRequestDefaultPermission() {
        return (defaultRequestPermissions != null && defaultRequestPermissions.length > 0);
    }

    /**
     * 向系统申请权限
     *
     * @param permissions     需要申请的权限组
     */
    public void askForPermission(PermissionAction<List<String>> grantedAction, PermissionAction<List<String>> deniedAction, String... permissions) {
        permissionInterface.askForPermission(activity, grantedAction, deniedAction, permissions);
    }

    /**
     * With nothing to request, only grantedAction fires, with a null list, and any exception it
     * throws is printed and swallowed; deniedAction is never called on that path.
     */
    public void askForDefaultPermission(PermissionAction<List<String>> grantedAction, PermissionAction<List<String>> deniedAction) {
        if (needRequestDefaultPermission()) {
            // Hands over the necessary list first, then the default list, so the implementation
            // can tell the two apart.
            permissionInterface.askForDefaultPermission(activity, grantedAction, deniedAction, getNecessaryRequestPermission(), getDefaultRequestPermissions());
        } else {
            Logger.i("getDefaultRequestPermission is empty!");
            if (grantedAction != null) {
                try {
                    grantedAction.onAction(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public void askForOverlay(String tip, PermissionAction<Void> grantedAction, PermissionAction<Void> deniedAction) {
        // The tip text goes unchanged to the implementation, which alone decides whether and how
        // it is shown.
        permissionInterface.askForOverlay(activity, tip, grantedAction, deniedAction);
    }

    public void askForInstallApk(String apkPath) {
        // Both callbacks are null, so the caller gets no grant or denial notice for the install
        // request.
        permissionInterface.askForInstallApk(activity, apkPath, null, null);
    }
}
