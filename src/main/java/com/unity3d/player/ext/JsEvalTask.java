/*
 * Queued on the UI thread by LiteWebView.callJs. If the owner still holds a WebView, it posts a
 * LoadJsUrlTask to that view, which builds and runs the script.
 */
package com.unity3d.player.ext;

public class JsEvalTask implements Runnable {
    public final LiteWebView owner;
    public final String funName;
    public final String msg;

    public JsEvalTask(LiteWebView owner, String funName, String msg) {
        this.owner = owner;
        this.funName = funName;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (LiteWebView.getWebViewOf(owner) != null) {
            LiteWebView.getWebViewOf(owner).post(new LoadJsUrlTask(this));
        }
    }
}
