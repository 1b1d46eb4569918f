package com.norvofen.union.extend.permission.base;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.List;

/**
 * 权限处理
 */
public interface PermissionInterface {

    /**
     * 初始化
     *
     * @param context
     */
    void init(Context context);

    /**
     * 检测是否有权限
     * @param context
     * @param permissions
     * @return
     */
    boolean hasPermissions(Context context, String... permissions);

    /**
     * 申请权限
     * @param context
     * @param onSuccess
     * @param onFailed
     * @param permissions
     */
    void askForPermission(Context context, PermissionAction<List<String>> onSuccess, PermissionAction<List<String>> onFailed, String... permissions);

    /**
     * 申请默认权限
     *
     * @param context
     * @param onSuccess    成功的权限列表
     * @param onFailed     失败的权限列表
     * @param necessaryPermissions
     * @param permissions
     */
    void askForDefaultPermission(Context context, PermissionAction<List<String>> onSuccess, PermissionAction<List<String>> onFailed, String[] necessaryPermissions, String... permissions);

    /**
     * 申请悬浮窗权限
     * @param context
     * @param tip
     * @param onSuccess
     * @param onFailed
     */
    void askForOverlay(Context context, String tip, PermissionAction<Void> onSuccess, PermissionAction<Void> onFailed);

    /**
     * 申请安装应用的权限
     * @param context
     * @param path
     * @param onSuccess
     * @param onFailed
     */
    void askForInstallApk(Context context, String path, PermissionAction<File> onSuccess, PermissionAction<File> onFailed);

    /**
     * 跳转到系统权限设置页
     * @param context
     * @param permissions
     * @param onSuccess
     * @param onFailed
     */
    void jumpToSystemSetting(Context context, List<String> permissions, PermissionAction<List<String>> onSuccess, PermissionAction<List<String>> onFailed);

    /**
     * Activity结果回调
     * @param context
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);
}
