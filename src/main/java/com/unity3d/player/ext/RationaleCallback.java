package com.unity3d.player.ext;

import android.content.Context;

/**
 * The implementer must call cancelTask's execute or cancel once the user decides, or the request
 * never continues.
 */
public interface RationaleCallback<T> {
    /**
     * 展示权限说明
     *
     * @param context   context
     * @param data      receive data
     * @param cancelTask task
     */
    void showRationale(Context context, T data, CancelableTask cancelTask);
}
