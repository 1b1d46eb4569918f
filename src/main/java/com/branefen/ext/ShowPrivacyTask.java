/*
 * Main-thread step that builds and shows the privacy dialog from a PrivacyFetchTask's activity and
 * callback.
 */
package com.branefen.ext;

class ShowPrivacyTask implements Runnable {
    final PrivacyFetchTask fetchTask;
    final String url;
    final int top;
    final int bottom;
    final int left;
    final int right;

    ShowPrivacyTask(PrivacyFetchTask task, String url, int top,
                    int bottom, int left, int right) {
        fetchTask = task;
        this.url = url;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    public void run() {
        try {
            (new PrivacyDialog(fetchTask.activity, url, top, bottom, left, right, fetchTask.callback)).show();
        } catch (Throwable t) {
            // If building or showing the dialog throws, agree anyway so the callback still gets an
            // answer.
            t.printStackTrace();
            fetchTask.callback.onAgree();
        }
    }
}
