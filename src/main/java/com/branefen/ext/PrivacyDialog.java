/*
 * Runs a privacy consent step before login and reports the outcome through PrivacyCallback.
 * checkPrivacy agrees at once when isMainland is true or the showPrivacy config value is "0".
 * Otherwise it reads server settings from a properties asset and hands the built URL to
 * PrivacyFetchTask on a new thread. That task may post a ShowPrivacyTask, which builds this
 * dialog: a WebView page with agree and refuse buttons, each calling its callback method and then
 * dismissing.
 */
package com.branefen.ext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quavenor.utility.AppConfig;

import java.io.InputStream;
import java.util.Properties;

public class PrivacyDialog extends Dialog implements DialogInterface {
    /**
     * Margins arrive in dp and are converted to px below; rootLayout's layout params are cast to
     * FrameLayout.LayoutParams, so its parent in the layout must be a FrameLayout.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public PrivacyDialog(Activity activity, String url, int top,
                         int bottom, int left, int right, final PrivacyCallback callback) {
        super(activity, ResourceHelper.getResourceId(activity, "style", "useprivacy_dialog"));
        View layout = View.inflate(activity, ResourceHelper.getResourceId(activity, "layout", "joysdk_userprivacy"), null);
        RelativeLayout rootLayout = layout.findViewById(ResourceHelper.getResourceId(activity, "id", "joysdk_userprivacy_root"));
        WebView wv = layout.findViewById(ResourceHelper.getResourceId(activity, "id", "joysdk_userprivacy_id"));

        Button agree = layout.findViewById(ResourceHelper.getResourceId(activity, "id", "joysdk_userprivacy_agree"));
        Button refuse = layout.findViewById(ResourceHelper.getResourceId(activity, "id", "joysdk_userprivacy_refuse"));

        refuse.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Callback runs before dismiss, on the main thread where click handlers run.
                callback.onRefuse();
                PrivacyDialog.this.dismiss();
            }
        });

        agree.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                callback.onAgree();
                PrivacyDialog.this.dismiss();
            }
        });

        top = dpToPx(activity, top);
        bottom = dpToPx(activity, bottom);
        left = dpToPx(activity, left);
        right = dpToPx(activity, right);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        lp.topMargin = top;
        lp.rightMargin = right;
        lp.bottomMargin = bottom;
        lp.leftMargin = left;
        rootLayout.setLayoutParams(lp);

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        wv.loadUrl(url);
        setContentView(layout);
        // Not cancelable, so a back press cannot close the page without an answer.
        setCancelable(false);
    }

    public interface PrivacyCallback {
        void onAgree();

        void onRefuse();
    }

    public static void checkPrivacy(boolean isMainland, Activity activity, final PrivacyCallback callback) {
        // Any showPrivacy value other than "0" sends the flow to the server fetch.
        if (!isMainland && !AppConfig.getInstance().getConfigValue("showPrivacy").equals("0")) {
            try {
                InputStream iStream = activity.getAssets().open("cha.pro");
                Properties properties = new Properties();
                properties.load(iStream);
                iStream.close();
                // With PrivacyServer S, gameId 7 and channelId 3 the URL is S followed by
                // game.info&gameId=7&channelId=3; missing keys become empty strings.
                String baseurl = properties.getProperty("PrivacyServer", "") + String.format("%s%s&gameId=%s&channelId=%s", "game.", "info",
                        properties.getProperty("gameId", ""), properties.getProperty("channelId", ""));
                // The network call runs on its own thread; return skips the fallback, leaving the
                // callback to the task.
                new Thread(new PrivacyFetchTask(baseurl, activity, callback)).start();
                return;
            } catch (Throwable t) {
                try {
                    t.printStackTrace();
                } finally {
                    callback.onRefuse();
                }
            }
        } else {
            callback.onAgree();
        }
    }

    static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
