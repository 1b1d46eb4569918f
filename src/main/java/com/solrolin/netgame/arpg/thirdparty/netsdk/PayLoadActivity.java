/*
 * Shows a progress dialog that the user cannot cancel while a payment request goes out through
 * NorvofenManager, then closes itself. Static fields hold the dialog text, both delays and the
 * pending order parameter, and they are read when the activity is created. onCreate posts message
 * 100 after showDelay. Handling it schedules message 101 after finishDelay and sends the request,
 * and message 101 dismisses the dialog and finishes. onDestroy drops any queued message so neither
 * step runs after the activity is gone.
 */
package com.solrolin.netgame.arpg.thirdparty.netsdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unity3d.player.ext.NorvofenManager;

import java.lang.ref.WeakReference;

public class PayLoadActivity extends Activity {

    public static String title = "";
    public static String message = "请稍候...";
    /**
     * Milliseconds between creation and the pay request.
     */
    public static long showDelay = 1000L;
    /**
     * Milliseconds between the pay request and the automatic close; with both defaults the screen
     * closes about 11 s after it opens.
     */
    public static long finishDelay = 10000L;

    /**
     * Consumed by requestPay and then reset, so a later instance does not resend it.
     */
    public static String payParam;

    public ProgressDialog progressDialog = null;

    public WeakActivityHandler handler = null;

    public static void setMessage(String message) {
        PayLoadActivity.message = message;
    }

    public static void setFinishDelay(long finishDelay) {
        PayLoadActivity.finishDelay = finishDelay;
    }

    public static void setShowDelay(long showDelay) {
        PayLoadActivity.showDelay = showDelay;
    }

    public static void setPayParam(String payParam) {
        PayLoadActivity.payParam = payParam;
    }

    public static void setTitle(String title) {
        PayLoadActivity.title = title;
    }

    public final void requestPay() {
        // Each order is requested once, also when the screen is created again (e.g. on rotation).
        if (payParam != null) NorvofenManager.getInstance().payRequest(payParam);
        payParam = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new WeakActivityHandler(this);
        // The last two arguments make the dialog indeterminate and not cancelable, so the back key
        // cannot dismiss it; it goes away through message 101 or onDestroy.
        progressDialog = ProgressDialog.show(this, title, message, true, false);
        handler.sendEmptyMessageDelayed(100, showDelay);
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending message on this handler, so a queued 100 or 101
        // cannot reach a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Static and holding only a weak reference, so delayed messages in the queue do not keep the
     * activity alive.
     */
    public static class WeakActivityHandler extends Handler {
        public WeakReference<PayLoadActivity> activityRef;

        public WeakActivityHandler(PayLoadActivity payLoadActivity) {
            activityRef = new WeakReference<>(payLoadActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            PayLoadActivity activity = activityRef.get();
            switch (msg.what) {
                case 100:
                    // The close timer is started before the request is sent, so finishDelay counts
                    // from the moment of the request.
                    sendEmptyMessageDelayed(101, finishDelay);
                    activity.requestPay();
                    break;
                case 101:
                    activity.progressDialog.dismiss();
                    activity.finish();
                    break;
            }
        }
    }
}
