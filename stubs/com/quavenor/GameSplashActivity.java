/*
 * Stand-in for the channel SDK core (com.quavenor), the host program that loads the channel plug-in; it is not
 * to be had. Only the members the plug-in's adapters call, plus the setters its host part uses.
 */
package com.quavenor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/** Splash screen: shows getBackgroundColor(), then calls onSplashStop(). */
public abstract class GameSplashActivity extends Activity {
    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(getBackgroundColor());
        setContentView(view);
        view.post(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        });
    }
}
