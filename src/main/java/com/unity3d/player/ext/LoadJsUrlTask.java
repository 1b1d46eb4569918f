/*
 * Run through WebView.post, it calls the page function named by funName with msg as one
 * JSON-quoted string; for example, cb and a"b give javascript:cb("a\"b").
 */
package com.unity3d.player.ext;

import org.json.JSONObject;

public class LoadJsUrlTask implements Runnable {
    public final JsEvalTask task;

    public LoadJsUrlTask(JsEvalTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        String js = String.format("javascript:%s(%s)", task.funName, JSONObject.quote(task.msg));
        LiteWebView.getWebViewOf(task.owner).loadUrl(js);
    }
}
