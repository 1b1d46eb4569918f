/*
 * Hosts a Unity player inside a black root FrameLayout, with a splash image covering it until
 * startup finishes. onCreate reads config, builds the view and runs the permission step, which may
 * first wait for a privacy dialog. Granting the default permissions calls initUnityPlayer, which
 * starts the SDK unless initPermission already did, starts a logo slideshow on a worker thread and
 * adds the player under the splash. The splash is removed when both the slideshow has ended and
 * hideSplash was called, or after a 15-second fallback. The MessageHandler carries these steps
 * between threads, and lifecycle, input and result callbacks are forwarded to the Unity player and
 * the SDK manager.
 */
package com.solrolin.netgame.arpg.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.solrolin.netgame.arpg.main.receiver.BatteryReceiver;
import com.solrolin.netgame.arpg.main.receiver.ConnectListener;
import com.solrolin.netgame.arpg.plugin.UnityPlugin;
import com.solrolin.netgame.arpg.util.CommonUtil;
import com.solrolin.netgame.arpg.util.IL2CppHook;
import com.norvofen.union.extend.permission.PermissionUtil;
import com.norvofen.union.extend.permission.base.PermissionAction;
import com.branefen.ext.PrivacyDialog;
import com.norvofen.union.extend.util.Logger;
import com.norvofen.union.extend.util.UTDid;
import com.norvofen.union.platform.ext.NorvofenExt;
import com.norvofen.union.util.PropertyUtil;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.ext.SignalLevelListener;
import com.unity3d.player.ext.NorvofenManager;
import com.unity3d.player.ext.DisplayCutoutHelper;
import com.unity3d.player.ext.UnityMessageQueue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class GameActivity extends Activity {

    /**
     * These three listeners are registered in onResume and removed in onPause; onCreate also
     * registers the battery receiver and the signal listener once.
     */
    public BatteryReceiver batteryReceiver = new BatteryReceiver();
    public ConnectListener connectListener = new ConnectListener();
    public SignalLevelListener phoneStateListener = new SignalLevelListener();

    /**
     * Stays null until the permission grant reaches initUnityPlayer, which is why every forwarding
     * method below checks it first.
     */
    public UnityPlayer unityPlayer;
    public FrameLayout rootLayout = null;
    /**
     * Set to null once the splash is hidden; onKeyDown and setSplashBitmap use that null as the
     * "splash gone" signal.
     */
    public ImageView splashView = null;
    /**
     * Read from the "gameLandScape" config ("1" means landscape) and used only by the surface-size
     * correction in onConfigurationChanged.
     */
    public boolean landscape = true;

    /**
     * When true, initPermission starts the SDK; when false, initUnityPlayer starts it after the
     * permissions are granted.
     */
    public boolean skipPermissionWait;  //是否不等待权限回调
    /**
     * Delay in milliseconds before the SDK starts; any value above zero posts message 106 rather
     * than calling initNorvofen directly.
     */
    public int initDelay = 0; //延时初始化sdk
    public boolean debugMode;

    /**
     * Built during field initialisation, so it is bound to the thread constructing the activity
     * and its messages run there.
     */
    public MessageHandler messageHandler = new MessageHandler();

    /**
     * Found only on API 27 and above, so onConfigurationChanged can fix its buffer size.
     */
    public SurfaceView surfaceView = null;

    /**
     * Logo names loaded once from logo.bin and sorted, then shown in that order by the splash
     * thread.
     */
    public String[] logoFiles = null;
    /**
     * These two flags must both be true before a normal hide. Message 104 hides without checking
     * them.
     */
    public boolean logoFinished = false;
    public boolean hideRequested = false;

    /**
     * Message codes: 100 retries the permission request, 101 starts the slideshow, 102 marks it
     * finished, 103 records a hide request, 104 forces the hide, 105 refocuses the player, 106
     * starts the SDK, and 107 runs initPermission after privacy consent.
     */
    public class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                {
                    requestDefaultPermission();
                    break;
                }
                case 101:
                {
                    showSplash();
                    break;
                }
                case 102:
                {
                    // 102 is always posted from the slideshow thread's finally block, so a failed
                    // or empty slideshow still counts as finished.
                    logoFinished = true;
                    hideSplashInternal(false);
                    break;
                }
                case 103:
                {
                    // Either order works. If 102 came first nothing happened then, and this second
                    // call now finds both flags set and hides.
                    hideRequested = true;
                    hideSplashInternal(false);
                    break;
                }
                case 104:
                {
                    // Posted 15000 ms after initUnityPlayer starts. It hides whatever the flags
                    // say, which caps how long the splash can stay.
                    hideSplashInternal(true);
                    break;
                }
                case 105:
                {
                    focusUnityPlayer();
                    break;
                }
                case 106:
                {
                    initNorvofen();
                    break;
                }
                case 107:
                {
                    initPermission();
                    break;
                }

            }
        }
    }

    /**
     * Only posts 103, so it can be called from any thread and the flag is still set on the
     * handler's thread.
     */
    public void hideSplash() {
        messageHandler.sendEmptyMessage(103);
    }

    /**
     * Example: 102 arrives with hideRequested false, so nothing happens; 103 then arrives, both
     * flags are true, and the view is removed. Once splashView is null, later calls (including the
     * 104 fallback) do nothing.
     */
    public void hideSplashInternal(boolean ignoreRequest) {
        try {
            if (rootLayout != null && splashView != null) {
                if (ignoreRequest || (hideRequested && logoFinished)) {
                    Logger.i("hideSplashInternal");

                    runOnUiThread(new Runnable() {
                        public void run() {
                            Logger.i("hideSplash Start");
                            // Switches from the translucent format set in initView to an opaque
                            // one, since no splash is left to see through.
                            getWindow().setFormat(PixelFormat.RGBX_8888);
                            rootLayout.removeView(splashView);

                            try {
                                if (unityPlayer != null) {
                                    // The player is resumed once it is no longer covered; failures
                                    // are only logged, so the splash is still torn down.
                                    unityPlayer.resume();
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            // Clearing the bitmap first and then the field releases the image
                            // memory. It also lets onKeyDown start passing keys to the player.
                            splashView.setImageBitmap(null);
                            splashView = null;
                            System.gc();

                            Logger.i("hideSplash End");
                            // Focus is requested again through 105 because removing the splash
                            // view can move focus away from the player.
                            messageHandler.sendEmptyMessage(105);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any path that reaches this is counted as the SDK start; it is also the action for the
     * delayed message 106.
     */
    public final void initNorvofen() {
        // instance is set only in the main process, so initApp is skipped in any other process.
        if (GameApplication.instance != null) {
            NorvofenExt.initApp(GameApplication.instance);
        }

        // The manager is initialised with the debug flag before initSdk runs, each time with this
        // activity.
        NorvofenManager.getInstance().init(this, debugMode);
        NorvofenManager.getInstance().initSdk(GameActivity.this);
    }

    /**
     * Reached from the permission-granted callback. It starts the SDK (in one mode), the slideshow
     * and the fallback timer, then builds the player and puts it under the splash.
     */
    public void initUnityPlayer() {
        Logger.i("initUnityPlayer Start");

        // The device id arrives through a callback and is passed to the game as the "OnUTDid"
        // message.
        UTDid.init(this, debugMode, new UTDid.UTDidCallback() {
            @Override
            public void onCall(String utdid) {
                UnityMessageQueue.getInstance().notifyGameEnter("OnUTDid", utdid);
            }
        });
        //try init norvofen first
        if (!skipPermissionWait) {
            // This is the counterpart of the branch in initPermission. Both test
            // skipPermissionWait, so for a given value only one of the two starts the SDK.
            if (initDelay > 0) {
                messageHandler.sendEmptyMessageDelayed(106, initDelay);
            }
            else {
                initNorvofen();
            }
        }

        // Runs before the UnityPlayer is constructed below.
        IL2CppHook.initialize(GameActivity.this);

        // 101 starts the logo slideshow, and the delayed 104 is the 15-second fallback that
        // removes the splash even if hideSplash is never called.
        messageHandler.sendEmptyMessage(101);
        messageHandler.sendEmptyMessageDelayed(104, 15000L);

        unityPlayer = new UnityPlayer(this);
        // The "hide_status_bar" setting defaults to true, so the window stays full screen unless
        // the player settings turn it off.
        if (unityPlayer.getSettings().getBoolean("hide_status_bar", true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Takes the first SurfaceView child of the player's view (cast to FrameLayout). If
            // there is none, surfaceView stays null and the orientation fix is skipped.
            for (int i = 0; i < ((FrameLayout)unityPlayer.getView()).getChildCount(); i++) {
                View child = ((FrameLayout)unityPlayer.getView()).getChildAt(i);
                if (child instanceof SurfaceView) {
                    surfaceView = (SurfaceView)child;
                    break;
                }
            }
        }

        // Index -1 appends the player after the splash, which would put it on top.
        // bringChildToFront moves the splash back above it so it stays covered until hidden.
        rootLayout.addView(unityPlayer, -1);
        rootLayout.bringChildToFront(splashView);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        // 105 gives the new player focus and resumes it right away.
        messageHandler.sendEmptyMessage(105);
        Logger.i("initUnityPlayer End");
    }

    /**
     * Posted through 105 after the player is added and again after the splash is removed. Each
     * step runs on the UI thread, and errors are logged and ignored.
     */
    public final void focusUnityPlayer() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    unityPlayer.requestFocus();
                    unityPlayer.resume();
                    unityPlayer.windowFocusChanged(true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void initView() {
        Logger.i("initView Start");

        //去除黑色背景，不然会显示黑屏
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        // Keeps the screen on for the whole activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 隐藏虚拟按键 HIDE_NAVIGATION
        // 设置View一开始就是全屏状态 FULLSCREEN
        // 暂时让布局延伸到虚拟按键 LAYOUT_HIDE_NAVIGATION / LAYOUT_FULLSCREEN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hides both navigation and status bars; IMMERSIVE keeps them hidden until the user
            // swipes from an edge.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

        //开启全面屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //这句是全面屏适配
            DisplayCutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }

        // The black root stays visible only where neither the splash nor the player draws.
        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        splashView = new ImageView(this);
        splashView.setBackgroundColor(Color.GRAY);
        splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The splash goes in at index 0 with match-parent size and is the only child until
        // initUnityPlayer adds the player.
        rootLayout.addView(splashView, 0, rootParams);
        setContentView(rootLayout, rootParams);

        Logger.i("initView End");
    }

    /**
     * 初始化权限
     */
    public void initPermission() {
        // Also forcing the flag here stops initUnityPlayer from starting the SDK a second time.
        PermissionUtil.getInstance().init(GameActivity.this);
        if (!skipPermissionWait && !PermissionUtil.getInstance().needRequestDefaultPermission()) {
            //无权限窗口 ， 直接初始化sdk
            skipPermissionWait = true;
            Logger.i("doNotWaitPermission!!!");
        }

        // The request runs in both modes, so initUnityPlayer is always reached through its grant
        // callback.
        requestDefaultPermission();

        // Here the SDK starts without waiting for the grant, either right away or after initDelay
        // milliseconds through message 106.
        if (skipPermissionWait) {
            if (initDelay > 0) {
                messageHandler.sendEmptyMessageDelayed(106, initDelay);
            }
            else {
                initNorvofen();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before any content is set, so it comes before
        // super.onCreate and initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Config values are compared as strings. For example, "initNorvofenDelay" = "500" gives a
        // 500 ms delay; a non-numeric value makes Integer.valueOf throw and onCreate fails.
        landscape = PropertyUtil.getConfig(this, "gameLandScape", "1").equals("1");
        Logger.DEBUG = PropertyUtil.getConfig(this, "norvofen_debug", "false").equals("true");
        debugMode = Logger.DEBUG;
        skipPermissionWait = PropertyUtil.getConfig(this, "initNorvofenWithoutWaitPermission", "0").equals("1");
        initDelay = Integer.valueOf(PropertyUtil.getConfig(this, "initNorvofenDelay", "0"));

        boolean checkPrivacy = PropertyUtil.getConfig(this, "checkPrivacy", "0").equals("1");

        // The view is built first because the permission flow and splash handling all rely on
        // rootLayout and splashView.
        initView();
        registerBatteryReceiver();
        listenPhoneState();
        if (checkPrivacy) {
            // With checkPrivacy set, permission setup waits for the checkPrivacy callback. onAgree
            // posts to the handler; onRefuse calls directly.
            PrivacyDialog.checkPrivacy(false, GameActivity.this, new PrivacyDialog.PrivacyCallback() {
                @Override
                public void onAgree() {
                    messageHandler.sendEmptyMessage(107);
                }

                @Override
                public void onRefuse() {
                    initPermission();
                }
            });
        }
        else {
            initPermission();
        }
    }

    /**
     * On denial it posts 100 after 200 ms, which calls this method again. The loop keeps asking
     * until the permissions are granted and initUnityPlayer runs.
     */
    public final void requestDefaultPermission() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PermissionUtil.getInstance().askForDefaultPermission(new PermissionAction<List<String>>() {
                                                                         @Override
                                                                         public void onAction(List<String> data) {
                                                                             Logger.i("had granted permission, go....");
                                                                             initUnityPlayer();
                                                                         }
                                                                     },
                        new PermissionAction<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                Logger.i("do not granted permission, retry....");
                                messageHandler.sendEmptyMessageDelayed(100, 200);
                            }
                        }
                );
            }
        });
    }

    /**
     * Called from the slideshow thread and moved to the UI thread. Once the splash is gone it does
     * nothing, so late frames are dropped.
     */
    public void setSplashBitmap(final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (splashView != null) {
                    splashView.setImageBitmap(null);
                    splashView.setImageBitmap(bitmap);
                    System.gc();
                }
            }
        });
    }

    public final void showSplash() {
        Logger.i("showSplash");
        // logo.bin is read only on the first call; later calls reuse the cached, sorted list.
        if (logoFiles == null) {
            try (InputStream is = getAssets().open("ltplugin"+ File.separator +"logo"+File.separator+"logo.bin")) {

                if (is != null) {
                    int size = is.available();

                    byte[] buffer = new byte[size];
                    // available() is the asset's whole length; readFully reads until the buffer is
                    // full.
                    new DataInputStream(is).readFully(buffer);
                    String logoFileStr = new String(buffer, "UTF-8");
                    // Names are separated by '|'. Example: "b_2000.png|a_1500.png" becomes
                    // ["b_2000.png","a_1500.png"], which the sort reorders to put a_1500.png
                    // first.
                    logoFiles = logoFileStr.split("\\|");
                }
                else {
                    logoFiles = new String[0];
                }
            }
            catch (Exception e){
                e.printStackTrace();

                // On any read error an empty list is used, so the sort and loop still run and 102
                // is still posted.
                logoFiles = new String[0];
            }
            finally {
                // Sorting makes the display order follow the names, not their order in logo.bin.
                Arrays.sort(logoFiles);
            }
        }
        // Decoding and sleeping happen on a separate thread so the UI thread is not blocked while
        // each logo is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for(String logo : logoFiles) {
                        if (logo == null || logo.trim().length() == 0) {
                            continue;
                        }
                        InputStream is = null;
                        // A file of the same name in the logo folder of the app data directory is
                        // preferred over the bundled asset.
                        File logoFile = new File(CommonUtil.getAppDataDir() +
                                "logo" + File.separator + logo);
                        if (logoFile.exists()) {
                            is = new FileInputStream(logoFile);
                        }
                        else {
                            is = getAssets().open("ltplugin" + File.separator + "logo" + File.separator + logo);
                        }

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // RGB_565 uses two bytes per pixel and keeps no alpha.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        options.inPurgeable = true;
                        options.inInputShareable = true;
                        Bitmap bmp = BitmapFactory.decodeStream(is, null, options);
                        // A failed decode gives a null bitmap, which setSplashBitmap just shows as
                        // an empty image.
                        is.close();
                        // A name with no '_' or no number throws a runtime exception, which ends the
                        // sequence like a read error. The finally block still posts 102.
                        int interval = Integer.parseInt(logo.split("_")[1].split("\\.")[0]);
                        // Each logo stays up for its interval. For example, "a_1500.png" splits to
                        // "1500.png" and then "1500", so the thread sleeps 1500 ms before the next
                        // logo.
                        setSplashBitmap(bmp);
                        Thread.sleep(interval);
                    }
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finally {
                    // Posted after success, error or interruption alike, so the splash can always
                    // be hidden. With an empty list it arrives almost at once.
                    messageHandler.sendEmptyMessage(102);
                }
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Before the grant, unityPlayer is null and only the SDK and receivers are resumed.
        try {
            if (unityPlayer != null) {
                unityPlayer.resume();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        NorvofenManager.getInstance().onResume(this);

        // Exceptions from re-registering are ignored, so a failure here does not stop the resume.
        try {
            registerBatteryReceiver();
            registerConnectReceiver();
            listenPhoneState();
        }
        catch (Exception e){
        }
    }

    @Override public void onPause()
    {
        super.onPause();

        // The SDK is paused before the player.
        NorvofenManager.getInstance().onPause(this);

        if (unityPlayer != null) {
            unityPlayer.pause();
        }

        // The empty catch covers unregistering a receiver that is not registered, which throws
        // IllegalArgumentException.
        try {
            unregisterBatteryReceiver();
            unregisterConnectReceiver();
            stopPhoneStateListener();
        }
        catch (Exception e){
        }
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        if (unityPlayer != null) {
            // Forwards the system low-memory signal to the player.
            unityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 横竖屏切换的时候切记要调用配置更改功能
        if (unityPlayer != null) {
            unityPlayer.configurationChanged(newConfig);

            //fuck O
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                if (surfaceView != null) {
                    if (landscape) {
                        int width = surfaceView.getWidth();
                        int height = surfaceView.getHeight();
                        Logger.i(width + "x" + height);

                        // Example: landscape with a 1080 x 2340 surface has height > width, so the
                        // fixed size becomes 2340 x 1080.
                        if (height > width) {
                            //这时候如果是横屏， 宽大于高
                            surfaceView.getHolder().setFixedSize(height, width);

                            Logger.i("Fuck Android 8.1 (O) orientation bug."+ width + "x" + height);
                        }
                        else {
                            surfaceView.getHolder().setFixedSize(width, height);
                        }
                    }
                    else {
                        int width = surfaceView.getWidth();
                        int height = surfaceView.getHeight();
                        Logger.i(width + "x" + height);
                        // Portrait mirror: a 2340 x 1080 surface has height < width, so it is
                        // fixed at 1080 x 2340.
                        if (height < width) {
                            //这时候如果是竖屏， 高大于宽
                            surfaceView.getHolder().setFixedSize(height, width);

                            Logger.i("Fuck Android 8.1 (O) orientation bug."+ width + "x" + height);
                        }
                        else {
                            surfaceView.getHolder().setFixedSize(width, height);
                        }
                    }
                }
            }
        }

        // The SDK is told after the player, whether or not the player exists yet.
        NorvofenManager.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * Returning false without calling super means that, while the splash is up, key presses reach
     * neither the player nor the default handling. onKeyUp has no such check.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // ignore key events while the splash still exists....
        if (splashView != null)
            return false;

        if (unityPlayer != null) {
            return unityPlayer.injectEvent(event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (unityPlayer != null) {
            return unityPlayer.injectEvent(event);
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (unityPlayer != null) {
            // Only ACTION_MULTIPLE events are injected here. Other key events go through super,
            // which routes them to onKeyDown and onKeyUp.
            if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
                return unityPlayer.injectEvent(event);
            }

            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (unityPlayer != null) {
            return unityPlayer.injectEvent(event);
        }

        return super.onTouchEvent(event);
    }

    /*API12*/
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (unityPlayer != null) {
            return unityPlayer.injectEvent(event);
        }

        // Before the player exists, generic motion events are reported as unhandled.
        return false;
    }

    @Override
    public void onDestroy() {
        if (unityPlayer != null) {
            // The player is quit before super.onDestroy, and the SDK manager is destroyed last.
            unityPlayer.quit();
        }

        super.onDestroy();

        NorvofenManager.getInstance().destroy(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        NorvofenManager.getInstance().onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        NorvofenManager.getInstance().onStop(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();

        NorvofenManager.getInstance().onRestart(this);
    }

    @Override public void onNewIntent(Intent intent)
    {
        // To support deep linking, we need to make sure that the client can get access to
        // the last sent intent. The clients access this through a JNI api that allows them
        // to get the intent set on launch. To update that after launch we have to manually
        // replace the intent with the one caught here.
        setIntent(intent);
        super.onNewIntent(intent);

        NorvofenManager.getInstance().onNewIntent(this, intent);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The result goes to all three consumers in turn, each getting the same arguments.
        super.onActivityResult(requestCode, resultCode, data);

        UnityPlugin.onActivityResult(requestCode, resultCode, data);

        NorvofenManager.getInstance().onActivityResult(this, requestCode, resultCode, data);

        PermissionUtil.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Within this method only the SDK manager receives the permission results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        NorvofenManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        try {
            if (unityPlayer != null) {
                // Errors from the player are logged so focus changes never crash the activity.
                unityPlayer.windowFocusChanged(hasFocus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the default back handling happens before the SDK is notified.
        super.onBackPressed();

        NorvofenManager.getInstance().onBackPressed();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Only the critical running level is forwarded; other trim levels are left to super.
        if(level == TRIM_MEMORY_RUNNING_CRITICAL) {
            if (unityPlayer != null) {
                unityPlayer.lowMemory();
            }
        }
    }

    /**
     * Each register method is paired with an unregister method just below it, and onResume and
     * onPause call them in pairs.
     */
    public void registerBatteryReceiver(){
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, batteryFilter);
    }
    public void unregisterBatteryReceiver(){
        unregisterReceiver(batteryReceiver);
    }
    public void listenPhoneState(){
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The listener gets signal strength updates until stopPhoneStateListener passes
        // LISTEN_NONE for the same listener.
        telManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }
    public void stopPhoneStateListener(){
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }
    public void registerConnectReceiver(){
        IntentFilter connFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectListener, connFilter);
    }
    public void unregisterConnectReceiver(){
        unregisterReceiver(connectListener);
    }
}
