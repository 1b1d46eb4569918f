/*
 * Shows and hides one shared loading dialog by passing messages to a Handler, so callers on any
 * thread can ask for it while the dialog itself is only touched on the thread that ran create.
 * show posts message 100 carrying the activity and the cancelable flag; the handler builds the
 * dialog for that activity, rebuilding it when the activity changes, and shows it. hide posts
 * message 101, which dismisses and drops the dialog so the next show builds a fresh one. create
 * must be called first, on a thread with a Looper; until then show and hide only log an error.
 */
package com.norvofen.union.extend.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class WaitDialog {
    public static final String TAG = "WaitDialog";
    public boolean cancelable;
    /**
     * Shared instance, made on the first getInstance call.
     */
    public static WaitDialog instance;
    /**
     * Activity from the current show message; buildLoadingDialog reads it.
     */
    public Activity requestedActivity;
    public Dialog dialog;
    /**
     * Activity the current dialog was built with, compared against each new request to decide
     * whether to rebuild.
     */
    public Activity dialogActivity;
    public Handler handler;

    public static WaitDialog getInstance() {
        if (instance == null) {
            instance = new WaitDialog();
        }
        return instance;
    }
    public final void create() {
        // The Handler binds to the Looper of the calling thread, so every message below is handled
        // on that thread; calling create again replaces the handler, while messages already queued
        // on the old one still run.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                switch (message.what) {
                    //显示loading
                    case 100:
                        try {
                            // Each show message carries its own activity and flag, set by show.
                            requestedActivity = (Activity) message.obj;
                            cancelable = message.arg1 == 1;
                            if (dialog == null) {
                                buildLoadingDialog();
                            }

                            // A show for a different activity dismisses the old dialog and builds
                            // a new one on the new activity; right after a fresh build the two are
                            // equal, so a new dialog is not built twice.
                            if (dialogActivity != requestedActivity) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                buildLoadingDialog();
                            }
                            // Cleared after use, so no activity is held here between show messages.
                            requestedActivity = null;
                            // A dialog already showing is left alone, so its cancelable flag keeps
                            // the value from the show that opened it.
                            if (dialog != null && !dialog.isShowing()) {
                                dialog.setCancelable(cancelable);
                                dialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    //隐藏loading
                    case 101:
                        try {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // Dropping the dialog and its activity makes the next show always
                            // build a new dialog.
                            dialog = null;
                            dialogActivity = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Returning false lets Handler.handleMessage run as well, which does nothing
                // because this Handler is not subclassed.
                return false;
            }
        });
    }

    public final void show(Activity activity, boolean cancelableFlag) {
        if (handler == null) {
            Log.e(TAG, "call create in ui thread first!");
            return;
        }

        //显示loading
        handler.obtainMessage(100, cancelableFlag ? 1 : 0, 0, activity).sendToTarget();
    }

    public final void hide() {
        if (handler == null) {
            Log.e(TAG, "call create in ui thread first!");
            return;
        }

        //隐藏loading
        handler.sendEmptyMessage(101);
    }

    /**
     * Needs requestedActivity set by the show message; style, layout and image id are looked up by
     * name in that activity's package, so all three must exist there. Any exception is printed,
     * not rethrown.
     */
    public final void buildLoadingDialog() {
        try {
            dialogActivity = requestedActivity;
            int styleId = dialogActivity.getResources().getIdentifier("norvofen_wait_style_loading", "style",
                    dialogActivity.getPackageName());
            dialog = new Dialog(dialogActivity, styleId);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater layoutInflater = LayoutInflater.from(dialogActivity);
            int layoutId = dialogActivity.getResources().getIdentifier("norvofen_wait_view_loading", "layout",
                    dialogActivity.getPackageName());
            View contentView = layoutInflater.inflate(layoutId, null);
            int imageId = dialogActivity.getResources().getIdentifier("norvofen_wait_img_loading", "id",
                    dialogActivity.getPackageName());
            final ImageView imageView = contentView.findViewById(imageId);
            dialog.setContentView(contentView);
            // The image's drawable must be an AnimationDrawable; its animation starts each time
            // the dialog is shown.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                    animationDrawable.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
