/*
 * Declares a single-method callback that is handed an integer id.
 */
package com.unity3d.player.ext;

public interface RequestCallback {
    void onResult(int id);

}
