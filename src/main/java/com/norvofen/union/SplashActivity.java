package com.norvofen.union;

import android.content.Intent;
import android.graphics.Color;

import com.quavenor.GameSplashActivity;
import com.norvofen.union.util.PropertyUtil;

/**
 * Shows a white splash screen, then launches the activity named by the GameEntryActivity config
 * entry and closes itself.
 */
public class SplashActivity extends GameSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        try {
            // An empty or unknown name throws, is logged, and launches nothing.
            String entry = PropertyUtil.getConfig(this, "GameEntryActivity", "").trim();
            Intent intent = new Intent(this, Class.forName(entry));
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }
}
