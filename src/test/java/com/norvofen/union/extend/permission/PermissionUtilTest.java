/*
 * Robolectric tests of PermissionUtil's request flows; every outcome is logged by name, so order
 * and count can be asserted, e.g. "[denied, granted]". A request may first show a tip dialog and
 * then start PermissionBridgeActivity, which the helpers build from the started intent; its prompt
 * or settings page answers back. When a permission stays refused, a second tip can send the user
 * to the app's details page, which the game activity opens for a result. setUp resets the
 * singleton and pending bridge requests and runs AsyncTask inline, so no state leaks between
 * tests.
 */
package com.norvofen.union.extend.permission;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.norvofen.union.extend.permission.base.PermissionAction;
import com.unity3d.player.ext.BridgeRequestManager;
import com.unity3d.player.ext.PermissionBridgeActivity;
import com.unity3d.player.ext.PermissionManager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    private Activity activity;
    private final List<String> log = new ArrayList<>();

    @Before
    public void setUp() {
        // Cleared so util() inits a fresh instance; the XXPermissions tests set
        // permissionInterface on that new instance before init runs.
        PermissionUtil.instance = null;
        // Emptied so only this test's requests are pending when a bridge is built.
        BridgeRequestManager.getInstance().requests.clear();
        // Each AsyncTask runs on the calling thread as soon as it is executed, so its work is done
        // before the test's next step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PermissionUtil util(int targetSdk) {
        // Set before init because the built-in lists depend on it: 34 gives only READ_PHONE_STATE,
        // while 28 adds both storage permissions, which are also the necessary ones.
        activity.getApplicationInfo().targetSdkVersion = targetSdk;
        PermissionUtil.getInstance().init(activity);
        return PermissionUtil.getInstance();
    }

    private <T> PermissionAction<T> record(final String name) {
        return new PermissionAction<T>() {
            @Override
            public void onAction(T data) {
                log.add(name);
            }
        };
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    private void rationale(boolean show, String... permissions) {
        // With true, the flow shows a tip before requesting; with false after a denied prompt, it
        // shows the settings tip instead of reporting denied.
        for (String p : permissions) shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(p, show);
    }

    /** Presses a button of the latest tip dialog. */
    private void answer(int which) {
        // The idle lets a posted dialog appear; the isShowing assert stops the test from pressing
        // an older, dismissed dialog.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(which).performClick();
        idle();
    }

    /** The bridge activity the request started, created as the system would. */
    private PermissionBridgeActivity bridge() {
        // Built through Robolectric from the intent, so creating the bridge issues the permission
        // request that its shadow records.
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionBridgeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionBridgeActivity.class, next).setup().get();
    }

    /** The system prompt answers; what was granted before it returns counts. */
    private void prompt(String... granted) {
        PermissionBridgeActivity bridge = bridge();
        ShadowActivity.PermissionsRequest request = shadowOf(bridge).getLastRequestedPermission();
        grant(granted);
        // The all-zero array would read as PERMISSION_GRANTED for every entry, yet a prompt with
        // nothing granted still ends in denied; the outcome comes from the grant state set just
        // before.
        bridge.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        idle();
    }

    /** The settings page the bridge opened for a result, left with back. */
    private void settingsPage(String action, Runnable userChange) {
        PermissionBridgeActivity bridge = bridge();
        // The bridge, not the game activity, opened this page for a result.
        Intent page = shadowOf(bridge).getNextStartedActivityForResult().intent;
        assertEquals(action, page.getAction());
        userChange.run();
        // RESULT_CANCELED is what back returns, so the outcome must come from rechecking the state
        // that userChange set.
        shadowOf(bridge).receiveResult(page, Activity.RESULT_CANCELED, null);
        idle();
    }

    /** Whether an activity with this action was started since the last look. */
    private boolean started(String action) {
        boolean found = false;
        // Drains every started intent, so a later call sees only newer ones; found stays true once
        // any action matches.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) found |= action.equals(i.getAction());
        return found;
    }

    /** The app's details page opened for a result by the game activity; back hands the result on. */
    private void appSettings(int requestCode, String... granted) {
        idle();
        // The game activity itself opened this page, with code 12121 on the default path and 1025
        // on the PermissionManager2 path.
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.intent.getAction());
        assertEquals(requestCode, page.requestCode);
        assertTrue(started(page.intent.getAction()));
        grant(granted);
        // Called directly, as the game activity would forward its result; the grants made just
        // before decide granted or denied.
        PermissionUtil.getInstance().onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        idle();
    }

    @Test
    public void defaultPermissionDeniedAgainThenSettingsRoundTrip() {
        PermissionUtil util = util(28);
        // Rationale is still false when asking, so no tip comes first; the prompt denies, and with
        // rationale now true, denied is reported without a settings tip.
        util.askForDefaultPermission(record("granted"), record("denied"));
        rationale(true, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        prompt();
        assertEquals("[denied]", log.toString());

        // Rationale is true at this ask, so a tip comes first; after the prompt it is false, so a
        // second tip leads to the details page, where granting all three ends in granted.
        util.askForDefaultPermission(record("granted"), record("denied"));
        answer(DialogInterface.BUTTON_POSITIVE);
        rationale(false, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        prompt();
        answer(DialogInterface.BUTTON_POSITIVE);
        appSettings(12121, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        assertEquals("[denied, granted]", log.toString());
    }

    @Test
    public void askForPermissionWithTipAsAvatarGalleryThenHasPermissions() {
        PermissionUtil util = util(34);
        // Not granted before the request; true at the end, once the prompt has granted it.
        assertFalse(util.judgmentPermission(READ_EXTERNAL_STORAGE));
        rationale(true, READ_EXTERNAL_STORAGE);
        // The denied callback may be null; with rationale true, the tip comes before the prompt.
        util.askForPermission(record("gallery"), null, READ_EXTERNAL_STORAGE);
        answer(DialogInterface.BUTTON_POSITIVE);
        prompt(READ_EXTERNAL_STORAGE);
        assertEquals("[gallery]", log.toString());
        assertTrue(util.judgmentPermission(READ_EXTERNAL_STORAGE));
    }

    private File apk() throws Exception {
        // An empty file is enough: only its path under the files dir feeds the installer's content
        // URI.
        File apk = new File(activity.getFilesDir(), "update/game.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        return apk;
    }

    private void assertInstallerOpened() {
        idle();
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.INSTALL_PACKAGE", installer.getAction());
        assertEquals("content://com.solrolin.netgame.arpg.file.path.share/files/update/game.apk", installer.getData().toString());
    }

    @Test
    public void installApkAllowedOrAfterInstallTipAndSettings() throws Exception {
        PermissionUtil util = util(34);
        File apk = apk();
        // Installs are already allowed, so the installer opens with no tip or settings page.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        util.askForInstallApk(apk.getPath());
        assertInstallerOpened();

        // Not allowed: a tip comes first, then the bridge's unknown-sources page, where the user
        // allows installs before pressing back.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        util.askForInstallApk(apk.getPath());
        answer(DialogInterface.BUTTON_POSITIVE);
        settingsPage(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                () -> shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true));
        assertInstallerOpened();
    }

    @Test
    public void overlayTipSystemPageBackGranted() {
        PermissionUtil util = util(34);
        // Overlay is not allowed, so the tip appears with askForOverlay's text as its message.
        ShadowSettings.setCanDrawOverlays(false);
        util.askForOverlay("float window", record("granted"), record("denied"));
        idle();
        assertEquals("float window", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        settingsPage(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, () -> ShadowSettings.setCanDrawOverlays(true));
        assertEquals("[granted]", log.toString());
    }

    @Test
    public void xxPermissionsPathGrantedDeniedAndSettingsRoundTrip() {
        // RECORD_AUDIO is not in the manifest: init turns XXPermissions' manifest check off.
        PermissionUtil.getInstance().permissionInterface = new PermissionManager2();
        PermissionUtil util = util(34);
        // Already granted: granted fires at once, with no tip and no prompt.
        grant(READ_PHONE_STATE);
        util.askForPermission(record("granted"), record("denied"), READ_PHONE_STATE);
        assertEquals("[granted]", log.toString());

        // Rationale true: a tip, then a prompt that grants nothing, so denied.
        rationale(true, RECORD_AUDIO);
        util.askForPermission(record("granted"), record("denied"), RECORD_AUDIO);
        answer(DialogInterface.BUTTON_POSITIVE);
        prompt();
        assertEquals("[granted, denied]", log.toString());

        // Rationale false after the prompt leads to a second tip and to the details page with code
        // 1025, where granting ends in granted.
        rationale(false, RECORD_AUDIO);
        util.askForPermission(record("granted"), record("denied"), RECORD_AUDIO);
        answer(DialogInterface.BUTTON_POSITIVE);
        prompt();
        answer(DialogInterface.BUTTON_POSITIVE);
        appSettings(1025, RECORD_AUDIO);
        assertEquals("[granted, denied, granted]", log.toString());
    }

    @Test
    public void builtInListsFollowTargetSdk() {
        PermissionUtil util = util(34);
        assertArrayEquals(new String[]{READ_PHONE_STATE}, util.getDefaultRequestPermissions());
        assertEquals(0, util.getNecessaryRequestPermission().length);
        // Reset so init runs again and reads the new target.
        PermissionUtil.instance = null;
        util = util(28);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE}, util.getDefaultRequestPermissions());
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, util.getNecessaryRequestPermission());
        assertTrue(util.needRequestDefaultPermission());
    }

    @Test
    public void defaultRequestGrantedWhenOnlyOptionalDeniedOrAllGranted() {
        PermissionUtil util = util(28);
        // Everything granted, so granted fires and no bridge is started.
        grant(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        util.askForDefaultPermission(record("granted"), record("denied"));
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Only READ_PHONE_STATE is refused; it is not necessary at target 28, so a prompt that
        // grants nothing still reports granted.
        shadowOf(activity.getApplication()).denyPermissions(READ_PHONE_STATE);
        util.askForDefaultPermission(record("granted"), record("denied"));
        rationale(true, READ_PHONE_STATE);
        prompt();
        assertEquals("[granted, granted]", log.toString());
    }

    @Test
    public void xxNecessaryVersusOptionalDenials() {
        PermissionUtil.getInstance().permissionInterface = new PermissionManager2();
        PermissionUtil util = util(28);
        rationale(true, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        util.askForDefaultPermission(record("granted"), record("denied"));
        answer(DialogInterface.BUTTON_POSITIVE);
        // The prompt grants the two storage permissions but not READ_PHONE_STATE, which still
        // counts as granted.
        prompt(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // A necessary permission is now refused, so the same flow reports denied.
        shadowOf(activity.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        util.askForDefaultPermission(record("granted"), record("denied"));
        answer(DialogInterface.BUTTON_POSITIVE);
        prompt();
        assertEquals("[granted, denied]", log.toString());
    }

    @Test
    public void settingsRoundTripRechecksAndFiresOnce() {
        PermissionUtil util = util(34);
        // No rationale is set, so there is no tip; the denied prompt leads to the settings tip and
        // then to the details page.
        util.askForPermission(record("granted"), record("denied"), CAMERA);
        prompt();
        answer(DialogInterface.BUTTON_POSITIVE);
        appSettings(12121);
        // A second result with the same code fires nothing, so log keeps a single denied.
        PermissionUtil.getInstance().onActivityResult(12121, Activity.RESULT_CANCELED, null);
        assertEquals("[denied]", log.toString());

        util.askForPermission(record("granted"), record("denied"), CAMERA);
        prompt();
        // Declining the settings tip reports denied and opens no details page.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(started(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        assertEquals("[denied, denied]", log.toString());
    }

    @Test
    public void cancelledRuntimeTipRechecksInsteadOfRequesting() {
        PermissionUtil util = util(34);
        rationale(true, CAMERA);
        util.askForPermission(record("granted"), record("denied"), CAMERA);
        // Declining the first tip reports denied without starting the bridge.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("[denied]", log.toString());
    }

    @Test
    public void installStillNotAllowedAfterSettingsOpensNoInstaller() throws Exception {
        PermissionUtil util = util(34);
        util.askForInstallApk(apk().getPath());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Back from the page with installs still refused opens no installer.
        settingsPage(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, () -> { });
        assertFalse(started("android.intent.action.INSTALL_PACKAGE"));
    }

    @Test
    public void overlayDeniedByTipOrSystemPage() {
        PermissionUtil util = util(34);
        // With a null message the tip still shows; declining it is denied, and allowing it but
        // leaving the overlay page unchanged is denied too.
        util.askForOverlay(null, record("granted"), record("denied"));
        answer(DialogInterface.BUTTON_NEGATIVE);
        util.askForOverlay(null, record("granted"), record("denied"));
        answer(DialogInterface.BUTTON_POSITIVE);
        settingsPage(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, () -> { });
        assertEquals("[denied, denied]", log.toString());
    }
}
