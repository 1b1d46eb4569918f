/*
 * Contract for a task that can be started with run or stopped with cancel.
 */
package com.norvofen.union.extend.permission.base;

public interface PermissionRunner {

    void run();

    void cancel();
}
