/*
 * Application subclass that runs the parent's startup work, then initializes the extension layer
 * with this application.
 */
package com.norvofen.demo;

import com.norvofen.union.NorvofenApplication;
import com.norvofen.union.platform.ext.NorvofenExt;

/*
 * 监听Application的生命周期
 */
public class DemoApplication extends NorvofenApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs only after super.onCreate returns, so the parent's startup finishes first.
        NorvofenExt.initApp(this);
    }
}
