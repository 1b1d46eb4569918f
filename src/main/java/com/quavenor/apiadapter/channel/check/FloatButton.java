package com.quavenor.apiadapter.channel.check;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;

/**
 * The toolbar's floating button: a small labelled button that opens the menu.
 */
public class FloatButton extends Button {

    public FloatButton(Activity activity) {
        super(activity);
        setText("QK");
        setTextColor(Color.WHITE);
        // A solid blue background with white text. The color replaces the default button
        // background.
        setBackgroundColor(Color.rgb(33, 150, 243));
    }
}
