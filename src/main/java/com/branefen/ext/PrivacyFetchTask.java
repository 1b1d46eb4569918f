/*
 * Fetches privacy settings from the server on a worker thread and settles the consent outcome. It
 * posts a ShowPrivacyTask when the response asks for a page; otherwise, including on any failure,
 * it calls onAgree itself on this thread. ShowPrivacyTask reads these fields.
 */
package com.branefen.ext;

import android.app.Activity;

import com.quickjoy.lib.jkhttp.Request;

import org.json.JSONObject;

class PrivacyFetchTask implements Runnable {
    final String url;
    final Activity activity;
    final PrivacyDialog.PrivacyCallback callback;

    PrivacyFetchTask(String baseUrl, Activity act, PrivacyDialog.PrivacyCallback callback) {
        this.url = baseUrl;
        this.activity = act;
        this.callback = callback;
    }

    public void run() {
        // agree right away unless the privacy dialog gets shown
        boolean finish = true;
        try {
            Request request = new Request.Builder().url(url).get().build();
            JSONObject jsonData = GameSdk.getInstance().httpClient.newCall(request).excute().asJsonObject().getJSONObject("data");
            // A page shows only when data.ignore is not 1, a url key exists, auto is not 1 and the
            // trimmed url is non-empty; a url of spaces still agrees.
            if (!jsonData.has("ignore") || jsonData.optInt("ignore", 0) != 1) {
                if (jsonData.has("url") && jsonData.optInt("auto", 0) != 1) {
                    String gameurl = jsonData.optString("url", "").trim();
                    if (gameurl.length() != 0) {
                        // Cleared before posting so finally does not also agree; from here
                        // ShowPrivacyTask answers the callback.
                        finish = false;
                        int top = jsonData.optInt("top", 10);
                        int bottom = jsonData.optInt("bottom", 10);
                        int left = jsonData.optInt("left", 50);
                        int right = jsonData.optInt("right", 50);
                        UiThread.runOnUiThread(new ShowPrivacyTask(this, gameurl, top, bottom, left, right));
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (finish) {
                callback.onAgree();
            }
        }

    }
}
