/*
 * Drives the game's static UnityPlugin calls against a started GameActivity under Robolectric,
 * covering device queries, permissions, clipboard and sharing, brightness, assets, the web view
 * overlay, avatar picking and the SDK share extension. Each test begins in start(), which resets
 * process-wide static state, grants runtime permissions before the activity exists and flushes the
 * launch's messages, so UnityPlayer.messages holds only what the test itself caused. Results sent
 * to the game are read through dispatched(), which calls UnityPlugin.dispatchMessage, returns the
 * collected messages and empties the list. Main-looper work is run with idle(), and work that
 * completes later is polled with waitFor().
 */
package com.solrolin.netgame.arpg.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.branefen.ext.PrivacyDialog;
import com.norvofen.union.extend.util.UTDid;
import com.quavenor.utility.AppConfig;
import com.solrolin.netgame.arpg.GameLauncher;
import com.solrolin.netgame.arpg.main.GameActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.ext.LiteWebView;
import com.unity3d.player.ext.PermissionBridgeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/** The game's calls into UnityPlugin after the start (GameActivity with its permissions granted). */
@RunWith(RobolectricTestRunner.class)
public class UnityPluginApiTest {
    /**
     * The activity built in start(); tests read its shadow for started intents and use it for
     * system services.
     */
    private GameActivity activity;

    @Before
    public void start() throws Exception {
        // deviceIds relies on this server answering the IP lookup with 127.0.0.1.
        server.StubServer.start();
        GameLauncher.freshProcess();
        // These are static and outlive a test, so the web view and the cached IP and OAID are
        // cleared here; otherwise getWebView or getIp could return a value left by an earlier
        // test.
        LiteWebView.instance = null;
        UTDid.ip = UTDid.oaid = null;
        // Granted before the activity is built, so the game starts already holding these;
        // permissionsFromTheGame depends on CAMERA being granted and READ_CONTACTS not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Startup work is drained and its queued messages flushed and dropped, so each test sees
        // only its own messages.
        idle();
        UnityPlugin.dispatchMessage();
        UnityPlayer.messages.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds, running main-looper tasks
     * between checks so work posted from other threads is delivered; the final assert fails with
     * "timed out" if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The messages the game receives on its next dispatchMessage. */
    private static String dispatched() {
        UnityPlugin.dispatchMessage();
        // Joining with newlines and clearing means each call returns only what arrived since the
        // previous one; with nothing queued the result is the empty string.
        String all = String.join("\n", UnityPlayer.messages);
        UnityPlayer.messages.clear();
        return all;
    }

    private void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type stands for no active network at all; otherwise a connected NetworkInfo
        // of the given type and subtype is installed.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    private void mobileSignal(final int level) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Only getLevel is overridden, so the test sets the 0..4 level the plugin reads back.
        shadowOf(tm).setSignalStrength(new SignalStrength() {
            @Override
            public int getLevel() {
                return level;
            }
        });
    }

    @Test
    public void deviceState() {
        // 45 on a scale of 90 must come back as 50, that is 45 * 100 / 90, not the raw level.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 90));
        idle();
        assertEquals(50, UnityPlugin.getCurBattery());
        network(ConnectivityManager.TYPE_WIFI, 0);
        // Half signal on Wi-Fi is expected as 2 on the game's 0..4 scale.
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        assertEquals("WIFI", UnityPlugin.getCurrentNetType());
        assertEquals(2, UnityPlugin.getSignalStr());
        // The total is read first; used memory is then expected to be that total minus the 1024
        // bytes set as available below.
        long total = UnityPlugin.getSubMemoryLine();
        assertTrue(total > 0);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1024;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(total - 1024, UnityPlugin.getCurUseMemorySize());
        // One registered camera gives a count of 1 and a usable camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        assertEquals(1, UnityPlugin.getCameraNum());
        assertTrue(UnityPlugin.isCameraCanUse());
        assertEquals("armeabi-v7a", UnityPlugin.getArch());
        assertEquals(-1, UnityPlugin.getArchInt());
        assertFalse(UnityPlugin.isIL2CppEnable());
        assertEquals(Build.BRAND + "_" + Build.MODEL, UnityPlugin.getPhoneModel());
        // The suffix follows the API level Robolectric emulates for this test.
        assertEquals(Build.BRAND + "_" + Build.MODEL + "_SDK-35", UnityPlugin.getPhoneMsg());
        assertEquals("1.0", UnityPlugin.getVersion());
        assertEquals("com.solrolin.netgame.arpg", UnityPlugin.getPackageName());
        assertEquals("ARPG", UnityPlugin.getAppName(activity));
        assertEquals(activity.getExternalFilesDir(null).getPath(), UnityPlugin.getSDCardPath());
        // A trailing slash is appended to the private directory path.
        assertEquals(activity.getDir("saves", Context.MODE_PRIVATE).getPath() + "/", UnityPlugin.getPrivateDataPath("saves"));
        assertTrue(new File(UnityPlugin.getPersistentDataPath(), "bin").isDirectory());
        // In a fresh test process the channel id is empty and no crash is reported for the last
        // session.
        assertEquals("", UnityPlugin.getHumeSDKChannelId());
        assertFalse(UnityPlugin.isBuglyLastSessionCrash());
    }

    @Test
    public void netTypeAndMobileSignalScale() {
        // No active network gives NONE and a signal of 0.
        network(-1, 0);
        assertEquals("NONE", UnityPlugin.getCurrentNetType());
        assertEquals(0, UnityPlugin.getSignalStr());
        // Mobile subtypes map to generation labels: GPRS to _2G, UMTS to _3G, LTE to _4G.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS);
        assertEquals("_2G", UnityPlugin.getCurrentNetType());
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        assertEquals("_3G", UnityPlugin.getCurrentNetType());
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("_4G", UnityPlugin.getCurrentNetType());
        // The shell's phone state listener keeps the level as a percentage; the game's scale is 0..4.
        mobileSignal(2);
        assertEquals(3, UnityPlugin.getSignalStr());
        mobileSignal(4);
        assertEquals(4, UnityPlugin.getSignalStr());
    }

    @Test
    public void deviceIds() throws Exception {
        // Both getIMEI and getImei are exercised; they are separate entry points for the game.
        String uuid = UnityPlugin.getIMEI();
        assertNotNull(uuid);
        assertFalse(uuid.equals("0000000000000000000000"));
        assertNotNull(UnityPlugin.getAndroidID());
        assertNotNull(UnityPlugin.getMac());
        assertNotNull(UnityPlugin.getImei());
        assertEquals(System.getProperty("http.agent"), UnityPlugin.getUa1());
        assertNotNull(UnityPlugin.getUa2());
        // loadIp answers later, so dispatched output is accumulated across polls; dispatched
        // clears the list on each call, so text from earlier rounds would otherwise be lost.
        UnityPlugin.loadIp();
        StringBuilder got = new StringBuilder();
        waitFor(() -> got.append(dispatched()).indexOf("\"what\":\"ip\"") >= 0);
        // The IP reaches the game as a JSON payload to GameEnter.OnUTDid, and getIp then returns
        // the same value.
        assertTrue(got.toString(), got.toString().contains("GameEnter.OnUTDid {\"ip\":\"127.0.0.1\""));
        assertEquals("127.0.0.1", UnityPlugin.getIp());
        // loadOaid sends its message without polling, and under the test the OAID is empty.
        UnityPlugin.loadOaid();
        assertTrue(dispatched().contains("\"what\":\"oaid\""));
        assertEquals("", UnityPlugin.getOaid());
    }

    @Test
    public void permissionsFromTheGame() throws Exception {
        // CAMERA was granted in start() and READ_CONTACTS was not; both check variants and
        // judgmentPermission must agree on that.
        assertTrue(UnityPlugin.isHasSomePermission(Manifest.permission.CAMERA));
        assertTrue(UnityPlugin.isHasSomePermissionV2(Manifest.permission.CAMERA));
        assertFalse(UnityPlugin.isHasSomePermission(Manifest.permission.READ_CONTACTS));
        assertFalse(UnityPlugin.isHasSomePermissionV2(Manifest.permission.READ_CONTACTS));
        assertFalse(UnityPlugin.judgmentPermission(Manifest.permission.READ_CONTACTS));
        // The request goes through a separate bridge activity; the test builds that activity from
        // the started intent to play the system's part.
        UnityPlugin.requestPermission(Manifest.permission.READ_CONTACTS);
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionBridgeActivity.class.getName(), next.getComponent().getClassName());
        PermissionBridgeActivity bridge = Robolectric.buildActivity(PermissionBridgeActivity.class, next).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(bridge).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // new int[1] holds 0, which is PERMISSION_GRANTED, so this reports the single permission
        // as granted; the grant recorded just above lets the later check see it.
        bridge.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[1]);
        idle();
        assertTrue(UnityPlugin.judgmentPermission(Manifest.permission.READ_CONTACTS));

        // The APK lives under the files directory because the expected install URI is the file
        // provider's files/ path.
        File apk = new File(activity.getFilesDir(), "update/game.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        // Marks the app as allowed to request package installs, the state in which an install
        // intent is expected.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        UnityPlugin.installApk(apk.getPath());
        idle();
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.INSTALL_PACKAGE", installer.getAction());
        assertEquals("content://com.solrolin.netgame.arpg.file.path.share/files/update/game.apk", installer.getDataString());
    }

    @Test
    public void brightness() {
        UnityPlugin.startAutoBrightness();
        assertTrue(UnityPlugin.isAutoBrightness());
        UnityPlugin.stopAutoBrightness();
        assertFalse(UnityPlugin.isAutoBrightness());
        // saveBrightness stores the value that getScreenBrightness reads back unchanged.
        UnityPlugin.saveBrightness(120);
        assertEquals(120, UnityPlugin.getScreenBrightness());
        // setBrightness sets this window's brightness: 51 becomes 51 / 255 = 0.2 in the window
        // attributes.
        UnityPlugin.setBrightness(51);
        idle();
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void clipboardShareAndToast() {
        // idle runs any work the copy posted before the value is read back.
        UnityPlugin.copyTextToClipboard("邀请码 42");
        idle();
        assertEquals("邀请码 42", UnityPlugin.getTextFromClipboard());
        // shareMsg takes a JSON array: chooser title, subject, text, an image path (empty here, so
        // plain text is shared) and a fifth entry not checked here.
        UnityPlugin.shareMsg("[\"分享到\",\"主题\",\"快来玩\",\"\",\"说明\"]");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("快来玩", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("主题", send.getStringExtra(Intent.EXTRA_SUBJECT));
        UnityPlugin.showToast("已复制");
        idle();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clipboardWithoutPlainTextAndShareBranches() throws Exception {
        // An empty clipboard gives null, and so does an HTML clip even though it carries text.
        assertNull(UnityPlugin.getTextFromClipboard());
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newHtmlText("h", "x", "<b>x</b>"));
        assertNull(UnityPlugin.getTextFromClipboard());
        File image = new File(activity.getCacheDir(), "shot.png");
        new FileOutputStream(image).close();
        UnityPlugin.shareMsg("[\"t\",\"s\",\"c\",\"" + image.getPath() + "\",\"d\"]");
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(Uri.parse("content://com.solrolin.netgame.arpg.file.path.share/cache/shot.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // An array too short to hold the text starts no activity.
        UnityPlugin.shareMsg("[\"t\",\"s\"]");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void assetsAndSavedValues() throws Exception {
        // checkAssetFileExit reports whether an asset path exists; readAssetFile returns the
        // asset's full bytes, or null when it is missing.
        assertTrue(UnityPlugin.checkAssetFileExit("norvofen_res/config.txt"));
        assertFalse(UnityPlugin.checkAssetFileExit("norvofen_res/none.txt"));
        InputStream in = activity.getAssets().open("payload.pro");
        byte[] expected = new byte[in.available()];
        in.read(expected);
        in.close();
        assertArrayEquals(expected, UnityPlugin.readAssetFile("payload.pro"));
        assertNull(UnityPlugin.readAssetFile("norvofen_res/none.txt"));
        // An unsaved key reads back as the empty string, not null.
        assertEquals("", UnityPlugin.getShareValue("best"));
        UnityPlugin.saveShareValue("best", "9000");
        assertEquals("9000", UnityPlugin.getShareValue("best"));
        // finishApplication finishes the game activity once the main looper runs.
        UnityPlugin.finishApplication();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restartApplicationStartsTheLauncher() throws Exception {
        // The activity finishes at once, but the launcher intent is started later, so the test
        // polls for it.
        UnityPlugin.restartApplication();
        idle();
        assertTrue(activity.isFinishing());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The restart targets the splash activity with FLAG_ACTIVITY_CLEAR_TOP, which clears any
        // activities above an existing instance of it.
        assertEquals("com.norvofen.union.SplashActivity", started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void webViewOverlay() {
        // The numbers after the URL are x, y, width and height in pixels, applied to the web
        // view's parent container.
        UnityPlugin.webViewShow("https://game.example/notice", 10, 20, 300, 400, true, false);
        idle();
        WebView web = UnityPlugin.getWebView();
        assertEquals("https://game.example/notice", shadowOf(web).getLastLoadedUrl());
        View root = (View) web.getParent();
        assertEquals(300, root.getLayoutParams().width);
        assertEquals(400, root.getLayoutParams().height);
        assertEquals(10f, root.getX(), 0);
        assertEquals(20f, root.getY(), 0);
        // The argument is wrapped in double quotes, with inner quotes backslash-escaped, and
        // loaded as a javascript: URL.
        UnityPlugin.webViewCallJs("onNotice", "read \"all\"");
        idle();
        assertEquals("javascript:onNotice(\"read \\\"all\\\"\")", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "litewebview://open?url=https://game.example/a"));
        String sent = dispatched();
        assertTrue(sent, sent.contains("GameEnter.OnWebViewLoadingUrl litewebview://open?url=https://game.example/a"));
        assertTrue(sent, sent.contains("GameEnter.OnWebViewJsCall open?url=https://game.example/a"));
        // Closing drops the plugin's reference and detaches the container's parent from the view
        // tree.
        UnityPlugin.webViewClose();
        idle();
        assertNull(UnityPlugin.getWebView());
        assertNull(root.getParent().getParent());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void webViewMarginsInDpAndNavigations() {
        // Under xhdpi one dp is two pixels, so 10, 20, 30, 40 become top 20, bottom 40, left 60
        // and right 80; the margins are taken in the order top, bottom, left, right.
        UnityPlugin.webViewShowPadding("https://game.example/", 10, 20, 30, 40, false, false);
        idle();
        WebView web = UnityPlugin.getWebView();
        FrameLayout.LayoutParams margins = (FrameLayout.LayoutParams) ((View) web.getParent()).getLayoutParams();
        assertEquals(20, margins.topMargin);
        assertEquals(40, margins.bottomMargin);
        assertEquals(60, margins.leftMargin);
        assertEquals(80, margins.rightMargin);
        // The close button is looked up by resource name; with these arguments it is hidden.
        View close = activity.getWindow().getDecorView().findViewById(
                activity.getResources().getIdentifier("netgame_litewebview_close", "id", activity.getPackageName()));
        assertEquals(View.GONE, close.getVisibility());
        // An https link stays in the web view, while a non-http scheme like the next one is handed
        // to the system as an ACTION_VIEW intent.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://game.example/next"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/chat"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("weixin://dl/chat", view.getDataString());
        UnityPlugin.webViewClose();
        idle();
    }

    @Test
    public void avatarFromTheGallery() throws Exception {
        // The chooser dialog's first item opens the gallery picker.
        UnityPlugin.openAvatarSelect();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("选择头像", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(0);
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // A real 800x600 JPEG is written so the picked file can be decoded and saved again.
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Delivering the result makes the plugin write avatar_photo.jpg in the external cache and
        // send its path to the game.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        File avatar = new File(activity.getExternalCacheDir(), "avatar_photo.jpg");
        assertEquals("GameEnter.OnReciveAvatar " + avatar.getPath(), dispatched());
        assertTrue(avatar.length() > 0);
    }

    @Test
    public void avatarFromAContentUriAndCancel() throws Exception {
        // Results are fed straight to onActivityResult with request code 90001; a cancelled pick
        // sends nothing.
        UnityPlugin.onActivityResult(90001, Activity.RESULT_CANCELED, null);
        assertEquals("", dispatched());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The content resolver serves these JPEG bytes for the picked URI, so the plugin reads the
        // image through the resolver.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(jpeg.toByteArray()));
        UnityPlugin.onActivityResult(90001, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("GameEnter.OnReciveAvatar " + new File(activity.getExternalCacheDir(), "avatar_photo.jpg").getPath(), dispatched());
        // A URI with no registered stream cannot be read, and nothing is sent.
        UnityPlugin.onActivityResult(90001, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/none/8")));
        assertEquals("", dispatched());
    }

    @Test
    public void avatarThatIsNotAPictureSendsNothing() throws Exception {
        // With invalid image data disallowed, decoding the text file fails, so no avatar message
        // is sent.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File notImage = new File(activity.getCacheDir(), "notes.txt");
        FileOutputStream out = new FileOutputStream(notImage);
        out.write("not a picture".getBytes("UTF-8"));
        out.close();
        UnityPlugin.onActivityResult(90001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notImage)));
        assertEquals("", dispatched());
    }

    /**
     * Seven entries: title, description, link, an empty entry, 0 and two empty entries; the image
     * test fills the last two.
     */
    private static final String SHARE = "[\"标题\",\"描述\",\"https://game.example/invite\",\"\",0,\"\",\"\"]";

    @Test
    public void shareToWechat() {
        // The target package is installed and given a launcher activity so the share finds
        // something to start.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.tencent.mm";
        launcher.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), launcher);
        UnityPlugin.runSDKExtensionInternal("share2wx", SHARE);
        idle();
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // Success comes back as code 1000 with data "0" and the action name as info.
        assertEquals("GameEnter.OnReciveSDKData {\"code\":1000,\"info\":\"share2wx\",\"data\":\"0\"}", dispatched());
    }

    @Test
    public void shareToWechatNotInstalledOrBadJson() {
        UnityPlugin.runSDKExtensionInternal("share2wx", SHARE);
        idle();
        // Without the target app the result is code 1001 with data "1" plus a toast; malformed
        // JSON gives the same code but no toast.
        assertEquals("GameEnter.OnReciveSDKData {\"code\":1001,\"info\":\"share2wx\",\"data\":\"1\"}", dispatched());
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // Reset so the next null check refers only to the malformed-JSON call.
        ShadowToast.reset();
        UnityPlugin.runSDKExtensionInternal("share2wx", "not json");
        idle();
        assertEquals("GameEnter.OnReciveSDKData {\"code\":1001,\"info\":\"share2wx\",\"data\":\"1\"}", dispatched());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToWechatWithAnImageAnswersFailure() {
        // With the image entries set and the app not installed, the result is failure code 1001.
        UnityPlugin.runSDKExtensionInternal("share2wx", "[\"t\",\"d\",\"https://game.example/invite\",\"\",0,\"https://game.example/a.png\",\"/sdcard/a.png\"]");
        idle();
        assertEquals("GameEnter.OnReciveSDKData {\"code\":1001,\"info\":\"share2wx\",\"data\":\"1\"}", dispatched());
    }

    @Test
    public void checkUserPrivacyOpensThePrivacyDialog() throws Exception {
        // A showPrivacy value of "1" makes checkUserPrivacy show the privacy dialog; it appears
        // later, hence waitFor.
        AppConfig.getInstance().setConfigValue("showPrivacy", "1");
        UnityPlugin.checkUserPrivacy();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
