/*
 * Builds and shows the confirmation dialogs a permission flow raises before it asks the system or
 * opens a settings page. Each show method picks a title, a message and two button labels, then
 * calls show. The message is either the caller's tip or a default string filled with the display
 * names of the permissions. Every dialog ends in exactly one call on the PermissionRunner: run for
 * the positive button, cancel for the negative one. The flow waits on that call to go on.
 */
package com.norvofen.union.extend.permission.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lorretec.qz2.quick.R;
import com.unity3d.player.ext.PermissionNames;

import java.util.List;

/**
 * The tip dialogs shown before a request. They cannot be cancelled: the positive button runs the
 * runner, the negative one cancels it.
 */
public class PermissionName {

    public static void showRuntimeTip(String tip, Context context, List<String> permissions, PermissionRunner runner) {
        // A null tip selects the default text, with the permission names filled in one per line.
        // An empty tip is shown as it is.
        String message = tip != null ? tip : context.getString(R.string.message_permission_rationale, names(context, permissions));
        show(context, R.string.message_permission_title_dialog, message, R.string.message_permission_resume, R.string.message_permission_cancel, runner);
    }

    public static void showRuntimeNecessaryTip(String tip, Context context, List<String> permissions, PermissionRunner runner) {
        String message = tip != null ? tip : context.getString(R.string.message_permission_necessary_miss, names(context, permissions));
        show(context, R.string.message_permission_title_dialog, message, R.string.message_permission_resume, R.string.message_permission_cancel, runner);
    }

    public static void showOverlayTip(String tip, Context context, PermissionRunner runner) {
        // Unlike the runtime tips, an empty tip here also falls back to the default overlay text.
        String message = !TextUtils.isEmpty(tip) ? tip : context.getString(R.string.message_overlay_setting);
        show(context, R.string.message_overlay_title_dialog, message, R.string.message_permission_setting, R.string.message_overlay_cancel, runner);
    }

    public static void showInstallTip(Context context, PermissionRunner runner) {
        show(context, R.string.message_install_title_dialog, context.getString(R.string.message_install_setting),
                R.string.message_permission_setting, R.string.message_install_cancel, runner);
    }

    public static void showJumpSettingTip(Context context, List<String> permissions, PermissionRunner runner) {
        // Used once asking again is no use: the message lists the permissions and the positive
        // button is labelled for opening settings.
        show(context, R.string.message_permission_title_dialog,
                context.getString(R.string.message_permission_always_failed, names(context, permissions)),
                R.string.message_permission_setting, R.string.message_permission_cancel, runner);
    }

    public static String names(Context context, List<String> permissions) {
        // Joins the display names from PermissionNames.getPermissionNames with newlines, so each
        // permission gets its own line in the message.
        return TextUtils.join("\n", PermissionNames.getPermissionNames(context, permissions));
    }

    public static void show(Context context, int title, String message, int ok, int cancel, final PermissionRunner runner) {
        // setCancelable(false) stops the back key and outside touches from closing the dialog.
        // Without it the dialog could close with neither run nor cancel called, and the request
        // would stall.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        runner.run();
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        runner.cancel();
                    }
                })
                .show();
    }
}
