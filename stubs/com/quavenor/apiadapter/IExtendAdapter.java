/*
 * Stand-in for the channel SDK core (com.quavenor), the host program that loads the channel plug-in; it is not
 * to be had. Only the members the plug-in's adapters call, plus the setters its host part uses.
 */
package com.quavenor.apiadapter;

import android.app.Activity;

import com.quavenor.BaseCallBack;

public interface IExtendAdapter {
    boolean isFunctionSupported(int function);

    String callFunction(Activity activity, int function);

    void callFunctionWithParamsCallBack(Activity activity, int function, BaseCallBack callback, Object... params);

    void callFunctionWithParams(Activity activity, int function, Object... params);
}
