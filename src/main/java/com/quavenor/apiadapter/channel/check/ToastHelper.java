/*
 * Builds a short Toast; the caller still has to call show.
 */
package com.quavenor.apiadapter.channel.check;

import android.content.Context;
import android.widget.Toast;

final class ToastHelper {

    static Toast makeText(Context context, String message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
