/*
 * Shows a toast with a fixed message through the toolbar's activity; callers post it with
 * runOnUiThread.
 */
package com.quavenor.apiadapter.channel.check;

final class ToastRunnable implements Runnable {
    final FloatToolBar toolBar;
    private final String message;

    ToastRunnable(FloatToolBar toolBar, String message) {
        this.toolBar = toolBar;
        this.message = message;
    }

    @Override
    public void run() {
        ToastHelper.makeText(toolBar.activity, message).show();
    }
}
