/*
 * Shows the WaitDialog singleton over a live Robolectric activity, then checks that its loading
 * image carries a frame animation and that hide dismisses it.
 */
package com.norvofen.union.extend.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WaitDialogTest {

    @Test
    public void showsTheAnimatedLoadingDialogAndHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaitDialog wait = WaitDialog.getInstance();
        wait.create();
        wait.show(activity, false);
        // The main looper is drained so any work show posted there has run before the dialog is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The view id is looked up by name at run time from the app's resources.
        int imageId = activity.getResources().getIdentifier("norvofen_wait_img_loading", "id", activity.getPackageName());
        assertTrue(((ImageView) dialog.findViewById(imageId)).getDrawable() instanceof AnimationDrawable);

        wait.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
