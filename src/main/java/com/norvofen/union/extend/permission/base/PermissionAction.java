/*
 * Callback that receives one value of type T when it is invoked.
 */
package com.norvofen.union.extend.permission.base;

public interface PermissionAction<T> {

    void onAction(T data);
}
