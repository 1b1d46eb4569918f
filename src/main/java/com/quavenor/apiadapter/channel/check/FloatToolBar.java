/*
 * Keeps one draggable floating button drawn over other apps through WindowManager, and opens a
 * menu dialog when the button is tapped. The static create, show, hide and destroy calls drive a
 * single shared instance. create builds the window parameters and the button, show attaches them,
 * hide detaches them, and destroy detaches the view, dismisses the dialog and drops the instance.
 * The attached flag records whether the layout is currently added, so a repeated show or hide does
 * nothing. Each static entry checks for a null instance, so calls made before create are ignored.
 */
package com.quavenor.apiadapter.channel.check;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public final class FloatToolBar {

    /**
     * Only create() constructs this, so at most one toolbar exists until destroy() clears the
     * reference.
     */
    private FloatToolBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * 显示悬浮窗
     */
    public static void show() {
        // Does nothing when create() has not run or the button is already on screen.
        if (instance != null && !instance.attached) {
            instance.addView();
        }
    }

    /**
     * 隐藏悬浮窗
     */
    public static void hide() {
        if (instance != null && instance.attached) {
            instance.removeView();
        }
    }

    /**
     * 创建悬浮窗
     */
    public static void create(Activity activity) {
        if (instance == null) {
            instance = new FloatToolBar(activity);
            instance.buildToolBar();
        }
    }

    /**
     * 销毁悬浮窗
     */
    public static void destroy() {
        // Detach and close the menu before clearing the reference, otherwise the view would stay
        // on screen with nothing left to remove it.
        FloatToolBar.hide();
        if (instance != null && instance.dialog != null) {
            instance.dialog.dismiss();
        }
        // Clearing the reference lets a later create() build a new toolbar, possibly for another
        // activity.
        instance = null;
    }

    private final String tag = "quicksdk ToolBar";
    private static FloatToolBar instance = null;

    Activity activity;
    private WindowManager windowManager;
    private LinearLayout floatLayout;
    private WindowManager.LayoutParams layoutParams;
    private ToolBarDialog dialog;
    private boolean attached = false;  //标识当前floatButton是否已经添加到 windom

    float rawX;                         //(击中时)相对于屏幕左上角的 x 坐标
    float rawY;                         //(击中时)相对于屏幕左上角的 y 坐标

    /*****************构建工具栏,创建先于显示(addView)************************************/
    private void buildToolBar() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) activity.getApplication().getSystemService(Context.WINDOW_SERVICE);

        // Drawing over other apps needs TYPE_APPLICATION_OVERLAY from API 26 on; older levels use
        // the system alert type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input and the soft keyboard stay with the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With top-left gravity, x and y are pixel offsets from the screen's top-left corner, and
        // the drag code writes them directly.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;


        floatLayout = new LinearLayout(activity);
        floatLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        floatLayout.setOrientation(LinearLayout.HORIZONTAL);

        //定义浮动窗口按钮
        Button floatButton = new FloatButton(activity);
        floatLayout.addView(floatButton);

        floatButton.setOnTouchListener(new OnTouchListener() {
            float touchOffsetX; //(击中时)x 坐标相对于 view 左上角的偏移
            float touchOffsetY; //(击中时)y 坐标相对于 view 左上角的偏移

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rawX = event.getRawX();                 //相对于屏幕左上角的 x 坐标
                rawY = event.getRawY() - 25;            //相对于屏幕左上角的 y 坐标
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Remembers where inside the button the finger landed, so the button does
                        // not jump to put its corner under the finger.
                        touchOffsetX = event.getX();    //x 坐标偏移
                        touchOffsetY = event.getY();    //y 坐标偏移
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Window origin is the finger position minus the grab offset. For example,
                        // a finger at raw (300, 525) with offset (20, 10) gives rawY 500 and a
                        // window at (280, 490).
                        layoutParams.x = (int) (rawX - touchOffsetX);
                        layoutParams.y = (int) (rawY - touchOffsetY);
                        windowManager.updateViewLayout(floatLayout, layoutParams);  //刷新
                        break;
                    case MotionEvent.ACTION_UP:
                        touchOffsetY = touchOffsetX = 0;
                        break;
                    default: //空置
                }
                return false;  //此处必须返回false，否则OnClickListener获取不到监听
            }
        });

        floatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showDialog();
            }
        });
    }

    /**
     * 显示 “功能菜单”
     */
    private void showDialog() {
        // The first tap creates the dialog, wires menu clicks to ToolBarItemListener and shows it,
        // so the check below sees it showing and does nothing. Later taps only reshow a dismissed
        // dialog.
        if (dialog == null) {
            dialog = new ToolBarDialog(activity);
            dialog.setItemClickListener(new ToolBarItemListener(this));
            dialog.show();
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void removeView() {
        if (attached) {
            if (floatLayout == null) {
                Log.d(tag, "mFloatLayout is null,maybe should restart application");
            } else {
                try {
                    // Errors from removeView are ignored and the view is still marked detached, so
                    // hide() does not retry.
                    windowManager.removeView(floatLayout);
                } catch (Exception e) {
                }
                attached = false;
            }
        }
    }

    private void addView() {
        if (!attached) {
            if (windowManager != null) {
                // create() already set windowManager, so this rebuilds the layout, button and
                // parameters on every attach. The window returns to (0, 0) and the earlier drag
                // position is not kept.
                buildToolBar();
            }
            if (floatLayout == null) {
                Log.d(tag, "mFloatLayout is null,maybe should restart application");
            } else {
                // Marked attached only when addView succeeds, so a later show() retries after a
                // failure.
                try {
                    windowManager.addView(floatLayout, layoutParams);
                    attached = true;
                } catch (Exception e) {
                    Log.e(tag, "addView failed", e);
                }
            }
        }
    }

    private void showToast(String msg) {
        //Toast 需在 UI 线程中显示
        activity.runOnUiThread(new ToastRunnable(this, msg));
    }
}
