/*
 * Carries out permission, install and overlay requests through builders from
 * FileUriProvider.getBuilderFactory(context). Each ask method sets the request's targets, a
 * rationale callback that shows a PermissionName tip, and granted and denied handlers, then calls
 * start(). Caller callbacks are null-checked and wrapped so that their exceptions are only
 * printed. A permanent denial goes to jumpToSystemSetting. That method stores the pending list and
 * callbacks in this object's fields and opens the settings screen with request code 12121. The
 * host must forward results to onActivityResult, which rechecks the permissions, runs one stored
 * callback and clears the state. Only one settings round can be pending at a time.
 */
package com.unity3d.player.ext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.norvofen.union.extend.permission.base.PermissionAction;
import com.norvofen.union.extend.permission.base.PermissionInterface;
import com.norvofen.union.extend.permission.base.PermissionName;
import com.norvofen.union.extend.permission.base.PermissionRunner;

import java.io.File;
import java.util.List;

/**
 * 权限请求接口的实现类
 */
@SuppressWarnings("all")
public class PermissionManager implements PermissionInterface {

    /**
     * Set by jumpToSystemSetting and cleared by onActivityResult, so the three fields are null
     * whenever no settings round is pending.
     */
    public List<String> pendingPermissions = null;
    public PermissionAction<List<String>> grantedCallback = null;
    public PermissionAction<List<String>> deniedCallback = null;

    /**
     * Like askForPermission, but the denied path only counts permissions listed in
     * necessaryPermissions, which must be non-null because the denial handler loops over it.
     * Example: asking CAMERA and STORAGE with only CAMERA necessary, a refusal of STORAGE alone
     * still calls allGranted, passing it the denied list [STORAGE].
     */
    @Override
    @SuppressLint("WrongConstant")
    public void askForDefaultPermission(
            final Context context,
            final PermissionAction<List<String>> allGranted,
            final PermissionAction<List<String>> necessaryDenied,
            final String[] necessaryPermissions,
            String... permissions
    ) {
        FileUriProvider.getBuilderFactory(context)
                .requestOption()
                .permissions(permissions)
                .setCallback(new RationaleCallback<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, final CancelableTask task) {
                        // The tip's run continues the system request through task.execute; cancel
                        // abandons it through task.cancel.
                        PermissionName.showRuntimeNecessaryTip(null, context, data, new PermissionRunner() {
                            @Override
                            public void run() {
                                task.execute();
                            }

                            @Override
                            public void cancel() {
                                task.cancel();
                            }
                        });
                    }
                })
                .onGranted(new PermissionAction<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (allGranted != null) {
                            try {
                                allGranted.onAction(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .onDenied(new PermissionAction<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The first necessary permission found among the denied ones decides the
                        // outcome and returns, so at most one caller callback runs.
                        for (String p : necessaryPermissions) {
                            if (data.contains(p)) {
                                // hasDenied is asked about the whole denied list, not only the
                                // necessary permission that matched. A permanent result shows the
                                // settings tip instead of reporting the denial.
                                boolean permanentlyDenied = FileUriProvider.hasDenied(context, data);
                                if (permanentlyDenied) {
                                    /**
                                     * 永久拒绝，弹出提示前往系统设置
                                     */
                                    jumpToSystemSetting(context, data, allGranted, necessaryDenied);
                                } else {
                                    /**
                                     * 暂时拒绝
                                     */
                                    if (necessaryDenied != null) {
                                        try {
                                            necessaryDenied.onAction(data);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                return;
                            }
                        }
                        // 被拒绝的权限中没有必要权限
                        if (allGranted != null) {
                            try {
                                allGranted.onAction(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * Requests permission to install the APK at path, which must be non-null because new
     * File(null) throws. The install tip gates the request, and both callbacks receive the target
     * File.
     */
    @Override
    public void askForInstallApk(
            final Context context,
            String path,
            PermissionAction<File> granted,
            PermissionAction<File> denied
    ) {

        FileUriProvider.getBuilderFactory(context).platformRequest().targets(new File(path)).setCallback(new RationaleCallback<File>() {
            @Override
            public void showRationale(Context context, File file, final CancelableTask task) {
                PermissionName.showInstallTip(context, new PermissionRunner() {
                    @Override
                    public void cancel() {
                        task.cancel();
                    }

                    @Override
                    public void run() {
                        task.execute();
                    }
                });
            }
        }).onGranted(new PermissionAction<File>() {
            @Override
            public void onAction(final File data) {
                if (granted != null) {
                    try {
                        granted.onAction(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).onDenied(new PermissionAction<File>() {
            @Override
            public void onAction(File data) {
                if (denied != null) {
                    try {
                        denied.onAction(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * Requests the overlay permission without any target list. tip is passed to the overlay
     * rationale, and the callbacks receive a null Void.
     */
    @Override
    public void askForOverlay(
            final Context context,
            final String tip,
            PermissionAction<Void> granted,
            PermissionAction<Void> denied
    ) {

        FileUriProvider.getBuilderFactory(context).permissionRequest().setCallback(new RationaleCallback<Void>() {
            @Override
            public void showRationale(Context context, Void aVoid, final CancelableTask task) {
                PermissionName.showOverlayTip(tip, context, new PermissionRunner() {
                    @Override
                    public void cancel() {
                        task.cancel();
                    }

                    @Override
                    public void run() {
                        task.execute();
                    }
                });
            }
        }).onGranted(new PermissionAction<Void>() {
            @Override
            public void onAction(final Void data) {
                if (granted != null) {
                    try {
                        granted.onAction(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).onDenied(new PermissionAction<Void>() {
            @Override
            public void onAction(Void data) {
                if (denied != null) {
                    try {
                        denied.onAction(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * Any denial goes to the permanence check. Permanent denials route through the settings screen
     * with the same callbacks, so granted or denied is decided after the user returns.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void askForPermission(
            final Context context,
            final PermissionAction<List<String>> granted,
            final PermissionAction<List<String>> denied,
            String... permissions
    ) {

        FileUriProvider.getBuilderFactory(context)
                .requestOption()
                .permissions(permissions)
                .setCallback(new RationaleCallback<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, final CancelableTask task) {
                        PermissionName.showRuntimeTip(null, context, data, new PermissionRunner() {
                            @Override
                            public void run() {
                                task.execute();
                            }

                            @Override
                            public void cancel() {
                                task.cancel();
                            }
                        });
                    }
                })
                .onGranted(new PermissionAction<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (granted != null) {
                            try {
                                granted.onAction(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .onDenied(new PermissionAction<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        boolean permanentlyDenied = FileUriProvider.hasDenied(context, data);
                        if (permanentlyDenied) {
                            /**
                             * 永久拒绝，弹出提示前往系统设置
                             */
                            jumpToSystemSetting(context, data, granted, denied);
                        } else {
                            /**
                             * 暂时拒绝
                             */
                            if (denied != null) {
                                try {
                                    denied.onAction(data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                })
                .start();

    }

    /**
     * Delegates to FileUriProvider.checkPermissions.
     */
    @Override
    public boolean hasPermissions(Context context, String... permissions) {
        return FileUriProvider.checkPermissions(context, permissions);
    }

    @Override
    public void jumpToSystemSetting(
            final Context context,
            final List<String> permissions,
            final PermissionAction<List<String>> granted,
            final PermissionAction<List<String>> denied
    ) {

        // Cancelling the tip reports the list as denied without storing any state. Confirming it
        // stores the state and opens settings.
        PermissionName.showJumpSettingTip(context, permissions, new PermissionRunner() {
            @Override
            public void cancel() {
                if (denied != null) {
                    try {
                        denied.onAction(permissions);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void run() {
                // The fields are stored before settings opens so that onActivityResult can find
                // them. A second call before that result arrives overwrites the first call's
                // callbacks.
                pendingPermissions = permissions;
                grantedCallback = granted;
                deniedCallback = denied;
                // 12121 must match the case in onActivityResult, or the pending callbacks are
                // never run.
                FileUriProvider.getBuilderFactory(context).requestOption().settings().startForResult(12121);
            }
        });
    }

    /**
     * Does nothing, so no setup is needed before the ask methods are used.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * resultCode and intent are ignored. The outcome comes from a fresh check of the stored
     * permissions, and a 12121 result with nothing pending is dropped.
     */
    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 12121: {
                if (pendingPermissions != null) {
                    // Every stored permission must now be granted. Example: if CAMERA and STORAGE
                    // were pending and only CAMERA was enabled, deniedCallback receives both.
                    boolean allGranted = FileUriProvider.checkPermissions(context, pendingPermissions.toArray(new String[pendingPermissions.size()]));
                    if (allGranted) {
                        if (grantedCallback != null) {
                            try {
                                grantedCallback.onAction(pendingPermissions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (deniedCallback != null) {
                            try {
                                deniedCallback.onAction(pendingPermissions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Cleared after the callback, even one that threw, since that exception is
                    // caught above, so a later 12121 result cannot rerun it.
                    pendingPermissions = null;
                    grantedCallback = null;
                    deniedCallback = null;
                }
            }
        }
    }
}
