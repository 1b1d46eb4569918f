/*
 * A Dialog that applies a fixed style resource and sets a fixed content layout in its constructor,
 * and does nothing more.
 */
package com.unity3d.player.ext;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.lorretec.qz2.quick.R;

public class WaitDialog extends Dialog {

    public WaitDialog(@NonNull Context context) {
        super(context, R.style.Permission_Theme_Dialog_Wait);
        this.setContentView(R.layout.permission_dialog_wait);
    }

}
