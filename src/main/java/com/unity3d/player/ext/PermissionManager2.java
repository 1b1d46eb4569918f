/*
 * Implements PermissionInterface on top of XXPermissions. Every request goes through checkAndRun:
 * if all permissions are already granted, the success action runs at once; otherwise a tip action
 * shows a tip and, once the tip is confirmed, asks the system. Permanent denials lead to
 * jumpToSystemSetting, which stores the pending list and actions in this object before opening
 * settings. onActivityResult with request code 1025 then re-checks that list, runs one action and
 * clears the fields. Only one settings jump can be pending at a time, because a second one
 * overwrites these fields.
 */
package com.unity3d.player.ext;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.norvofen.union.extend.permission.base.PermissionAction;
import com.norvofen.union.extend.permission.base.PermissionInterface;
import com.norvofen.union.extend.permission.base.PermissionName;
import com.norvofen.union.extend.permission.base.PermissionRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class PermissionManager2 implements PermissionInterface {

    /**
     * Set only by jumpToSystemSetting's run and cleared by onActivityResult; null means no
     * settings jump is waiting.
     */
    public List<String> pendingPermissions = null;

    public PermissionAction<List<String>> pendingGrantedAction = null;

    public PermissionAction<List<String>> pendingDeniedAction = null;

    @Override
    public void init(Context context) {
        // Switches off XXPermissions' check mode for all later requests; no other setup happens
        // here.
        XXPermissions.setCheckMode(false);
    }

    @Override
    public void askForPermission(Context context, PermissionAction<List<String>> grantedAction, PermissionAction<List<String>> deniedAction, String... permissions) {

        // The tip action is checkAndRun's branch for missing permissions. The anonymous action is
        // the already-granted branch, which passes the full requested list to grantedAction.
        final PermissionAction<List<String>> action = new RuntimeTipAction(this, context, grantedAction, deniedAction);
        checkAndRun(context, action, new PermissionAction<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                if (grantedAction != null) {
                    try {
                        grantedAction.onAction(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, permissions);
    }

    @Override
    public void askForDefaultPermission(Context context, PermissionAction<List<String>> grantedAction, PermissionAction<List<String>> deniedAction, String[] necessaryPermissions, String... permissions) {

        // Same flow as askForPermission, but necessaryPermissions lists the permissions whose
        // denial counts as a failure.
        final PermissionAction<List<String>> action = new NecessaryTipAction(this, context, grantedAction, necessaryPermissions, deniedAction);
        // When nothing is missing, grantedAction runs directly and necessaryPermissions is never
        // consulted.
        checkAndRun(context, action, new PermissionAction<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                if (grantedAction != null) {
                    try {
                        grantedAction.onAction(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, permissions);
    }

    @Override
    public void jumpToSystemSetting(final Context context, final List<String> denied, final PermissionAction<List<String>> grantedAction, final PermissionAction<List<String>> deniedAction) {

        // Nothing is stored until the user confirms the tip. cancel reports the denied list to
        // deniedAction and leaves the pending fields as they were.
        PermissionName.showJumpSettingTip(context, denied, new PermissionRunner() {
            @Override
            public void run() {
                // These must be set before the settings screen opens, because onActivityResult
                // reads them to decide the outcome. Any jump already pending is overwritten.
                pendingPermissions = denied;
                pendingGrantedAction = grantedAction;
                pendingDeniedAction = deniedAction;

                XXPermissions.startPermissionActivity(context, denied);
            }

            @Override
            public void cancel() {
                if (deniedAction != null) {
                    try {
                        deniedAction.onAction(denied);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public boolean hasPermissions(Context context, String... permissions) {
        // True only when XXPermissions reports every listed permission as granted; no tip or
        // request is shown.
        return XXPermissions.isGranted(context, permissions);
    }

    @Override
    public void askForOverlay(final Context context, final String tip, final PermissionAction<Void> grantedAction, final PermissionAction<Void> deniedAction) {
        // Runs only when checkAndRun finds SYSTEM_ALERT_WINDOW missing, so data is that
        // one-element list. Both outcome actions are Void-typed and are always called with null.
        final PermissionAction<List<String>> action = new PermissionAction<List<String>>() {
            @Override
            public void onAction(final List<String> data) {

                PermissionName.showOverlayTip(tip, context, new PermissionRunner() {
                    @Override
                    public void run() {
                        // Any onGranted call counts as success here, without checking the all
                        // flag.
                        XXPermissions.with(context).permission(data).request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (grantedAction != null) {
                                    try {
                                        grantedAction.onAction(null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (deniedAction != null) {
                                    try {
                                        deniedAction.onAction(null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void cancel() {
                        // Dismissing the overlay tip counts as a denial.
                        if (deniedAction != null) {
                            try {
                                deniedAction.onAction(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        };


        checkAndRun(context, action, new PermissionAction<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                if (grantedAction != null) {
                    try {
                        grantedAction.onAction(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "android.permission.SYSTEM_ALERT_WINDOW");
    }

    @Override
    public void askForInstallApk(final Context context, final String path, final PermissionAction<File> grantedAction, final PermissionAction<File> deniedAction) {
        // The path is wrapped with no existence check. The same File object goes to the tip action
        // and to the already-granted branch.
        final File file = new File(path);
        checkAndRun(context, new InstallTipAction(this, context, file, grantedAction, deniedAction), new PermissionAction<List<String>>() {
            @Override
            public void onAction(List<String> data) {

                // The installer starts first, and grantedAction then receives null rather than the
                // File.
                launchInstaller(context, file);

                if (grantedAction != null) {
                    try {
                        grantedAction.onAction(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "android.permission.REQUEST_INSTALL_PACKAGES");

    }

    // 检查并运行
    public final void checkAndRun(Context context, PermissionAction<List<String>> deniedAction, PermissionAction<List<String>> grantedAction, String... permissions) {

        // getDenied returns the requested permissions not yet granted. For example, asking for
        // CAMERA and RECORD_AUDIO with only CAMERA granted passes [RECORD_AUDIO] to the first
        // action. The second action gets the full requested array as a list only when nothing is
        // missing. Neither action is null-checked, and exceptions from either one propagate.
        List<String> deniedList = XXPermissions.getDenied(context, permissions);
        if (deniedList.size() > 0) {
            deniedAction.onAction(deniedList);
        } else {
            grantedAction.onAction(Arrays.asList(permissions));
        }
    }

    // 启动安装器
    public final void launchInstaller(Context context, File file) {

        // NEW_TASK lets the activity start from a non-Activity context. The read-URI grant lets
        // the receiving installer read the URI returned by FileUriProvider.
        Intent installIntent = new Intent("android.intent.action.INSTALL_PACKAGE");
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri root = FileUriProvider.getFileUri(context, file);

        installIntent.setDataAndType(root, "application/vnd.android.package-archive");

        // Exceptions from startActivity are not caught here, so they reach callers such as
        // InstallCallback.onGranted.
        context.startActivity(installIntent);
    }

    @Override
    public void onActivityResult(final Context context, int requestCode, int resultCode, Intent data) {
        // Only request code 1025 with a pending list is handled; other codes, or no pending jump,
        // leave the fields untouched.
        if (requestCode == 1025) {
            if (pendingPermissions != null) {
                // The whole pending list is checked again, so if the user enabled only some of
                // those permissions, the denied action runs.
                if (XXPermissions.isGranted(context, pendingPermissions)) {
                    if (pendingGrantedAction != null) {
                        try {
                            pendingGrantedAction.onAction(pendingPermissions);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (pendingDeniedAction != null) {
                        try {
                            pendingDeniedAction.onAction(pendingPermissions);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Both actions are wrapped in try, so this clearing runs after either outcome, and
                // a later result with the same code does nothing until another jump stores new
                // values.
                pendingPermissions = null;
                pendingGrantedAction = null;
                pendingDeniedAction = null;
            }
        }
    }
}
