/*
 * Checks the floating toolbar end to end. create and show put one FloatButton window on the app's
 * WindowManager, and clicking it opens a ToolBarDialog whose list items are invoked by position.
 * hide and destroy remove the button. A ChannelRecorder receives the Platform callbacks the menu
 * items trigger, and windowViews() finds the button by scanning the windows Robolectric records.
 */
package com.quavenor.apiadapter.channel.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavenor.ChannelRecorder;
import com.quavenor.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatToolBarTest {

    /** The float buttons in the windows of the app. */
    private static List<View> windowViews(Activity activity) {
        // The application's window manager is where the button's window is added.
        WindowManager wm = (WindowManager) activity.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> buttons = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // A window counts only when its first child is a FloatButton, so other windows such as
            // the menu dialog are ignored.
            if (view instanceof ViewGroup && ((ViewGroup) view).getChildAt(0) instanceof FloatButton) {
                buttons.add(((ViewGroup) view).getChildAt(0));
            }
        }
        return buttons;
    }

    @Test
    public void toolBarShowsMenuWhoseItemsDoWhatTheySay() {
        ChannelRecorder game = new ChannelRecorder();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatToolBar.create(activity);
        FloatToolBar.show();
        // Showing twice must still leave a single window.
        FloatToolBar.show();
        List<View> views = windowViews(activity);
        assertEquals(1, views.size());
        views.get(0).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof ToolBarDialog);
        // The menu's list is the first child of its content view, and its click listener is called
        // directly with a position.
        ListView list = (ListView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        AdapterView.OnItemClickListener items = list.getOnItemClickListener();

        // Position 0 leads to an alert dialog with the fixed title checked below.
        items.onItemClick(list, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("测试记录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        items.onItemClick(list, null, 1, 1);
        assertTrue(game.has("logout"));
        items.onItemClick(list, null, 2, 2);
        // Position 2 switches to a new guest account, reported by the switch notifier with a uid
        // starting guest-.
        assertTrue(game.events.toString().contains("switch guest-"));
        // Position 3 toggles the exit-dialog flag, so the expected toast text depends on the value
        // before the click.
        boolean before = Platform.getInstance().isShowExitDialog();
        items.onItemClick(list, null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!before, Platform.getInstance().isShowExitDialog());
        assertEquals(before ? "设置为渠道没有退出框" : "设置为渠道有退出框", ShadowToast.getTextOfLatestToast());

        FloatToolBar.hide();
        assertTrue(windowViews(activity).isEmpty());
        // After destroy, show no longer adds a window.
        FloatToolBar.destroy();
        FloatToolBar.show();
        assertTrue(windowViews(activity).isEmpty());
    }
}
