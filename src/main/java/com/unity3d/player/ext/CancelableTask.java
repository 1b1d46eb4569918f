/*
 * Contract for a unit of work that can be started and cancelled.
 */
package com.unity3d.player.ext;

public interface CancelableTask {

    void execute();
    
    void cancel();
}
