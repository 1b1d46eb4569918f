package com.unity3d.player.ext;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs doInBackground off the main thread while the wait dialog shows, then hands the result to
 * onFinish on the main thread.
 */
public abstract class AsyncTaskRunner<T> extends AsyncTask<Void, Void, T> {

    public final WaitDialog dialog;

    public AsyncTaskRunner(Context context) {
        dialog = new WaitDialog(context);
        // Not cancelable, so the dialog stays up until onPostExecute.
        dialog.setCancelable(false);
    }

    public abstract void onFinish(T result);

    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    @Override
    protected void onPostExecute(T result) {
        // onFinish runs even when the dialog was already dismissed.
        if (dialog.isShowing()) dialog.dismiss();
        onFinish(result);
    }

    public void start() {
        // The thread pool executor lets runners work in parallel instead of queueing one after
        // another.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
