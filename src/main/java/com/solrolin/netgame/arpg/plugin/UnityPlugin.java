/*
 * Exposes a flat set of static methods that the Unity game side calls into Android. Most of them
 * forward one-to-one to shared helpers such as NorvofenManager, PermissionUtil, UTDid, LiteWebView
 * and AvatarHelper. The rest read device state, system settings, assets and the clipboard
 * directly. Nearly every method finds its Context through UnityPlayer.currentActivity at call
 * time, so that activity must be set; some methods catch the resulting failure and return a
 * default, and others let it propagate. Dialogs, clipboard writes, brightness changes and
 * finishing are posted with runOnUiThread, while reads run on the caller's thread, and the only
 * shared state is the cached totalMemory and the sharePrefName file name.
 */
package com.solrolin.netgame.arpg.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.solrolin.netgame.arpg.main.receiver.BatteryReceiver;
import com.solrolin.netgame.arpg.util.CommonUtil;
import com.solrolin.netgame.arpg.util.IL2CppHook;
import com.branefen.ext.PrivacyDialog;
import com.norvofen.union.Norvofen;
import com.norvofen.union.extend.permission.PermissionUtil;
import com.norvofen.union.extend.util.Logger;
import com.norvofen.union.extend.util.ResUtil;
import com.norvofen.union.extend.util.UTDid;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.ext.SignalLevelListener;
import com.unity3d.player.ext.WifiSignal;
import com.unity3d.player.ext.AvatarHelper;
import com.unity3d.player.ext.FileUriProvider;
import com.unity3d.player.ext.NorvofenManager;
import com.unity3d.player.ext.LiteWebView;
import com.unity3d.player.ext.PermissionGrantCheck;
import com.unity3d.player.ext.BrightnessSetter;
import com.unity3d.player.ext.UnityMessageQueue;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * All members are static, so callers use the class directly and never need an instance.
 */
public class UnityPlugin {
    /**
     * Total device RAM in bytes, filled lazily by getCurUseMemorySize from getSubMemoryLine. A
     * value of 0 means it has not been read yet, so a failed read (which returns 0) is simply
     * retried on the next call.
     */
    public static long totalMemory;

    /**
     * 初始化基座 SDK
     */
    public static void sdkInit() {
        // A null argument is passed to initSdk() on the shared NorvofenManager instance.
        NorvofenManager.getInstance().initSdk(null);
    }

    public static void sdkCreateRole(String roleInfo) {
        // sdkCreateRole, sdkSubmitData and sdkUpgradeRoleinfo all forward to the same setCommonInfo call.
        NorvofenManager.getInstance().setCommonInfo(roleInfo);
    }

    /**
     * 直接登录
     */
    public static void sdkLogin() {
        NorvofenManager.getInstance().login();
    }

    public static boolean useJoymengLogin() {
        return NorvofenManager.getInstance().isJoymengLogin();
    }

    public static boolean autoShowSDKLogin() {
        return NorvofenManager.getInstance().isPlatformAutoLogin();
    }

    public static void sdkLogout() {
        NorvofenManager.getInstance().logout();
    }

    public static void sdkChagneAccount() {
        NorvofenManager.getInstance().switchAccount();
    }

    public static void sdkQuit() {
        NorvofenManager.getInstance().quit();
    }

    /**
     * The pay JSON is handed to NorvofenManager.pay unparsed, so its format is whatever that
     * method expects.
     */
    public static void sdkCharge(String payJson) {
        NorvofenManager.getInstance().pay(payJson);
    }

    public static void sdkSubmitData(String data) {
        NorvofenManager.getInstance().setCommonInfo(data);
    }

    public static void sdkUpgradeRoleinfo(String roleinfo) {
        NorvofenManager.getInstance().setCommonInfo(roleinfo);
    }

    public static void sdkAppendConfig(String key, String value) {
        NorvofenManager.getInstance().putConfig(key, value);
    }

    public static void runSDKExtension(String extension_name, String args) {
        NorvofenManager.getInstance().extension(extension_name, args);
    }

    /**
     * Takes the same two arguments as runSDKExtension but routes them to share() instead of
     * extension().
     */
    public static void runSDKExtensionInternal(String extension_name, String args) {
        NorvofenManager.getInstance().share(extension_name, args);
    }

    public static void dispatchMessage() {
        UnityMessageQueue.getInstance().flush();
    }

    /**
     * Installation goes through PermissionUtil.askForInstallApk rather than straight to an install
     * intent, so any permission request comes first.
     */
    public static void installApk(String apkPath) {
        PermissionUtil.getInstance().askForInstallApk(apkPath);
    }

    public static String getShareValue(String key) {
        // The "" default is returned both for a missing key and after any exception, so callers
        // cannot tell the two apart.
        String value = "";
        try {
            Context context = UnityPlayer.currentActivity;
            // A null currentActivity throws here, the exception is caught, and "" is returned.
            SharedPreferences sharedPreferences = context.getSharedPreferences(sharePrefName, Context.MODE_PRIVATE);
            value = sharedPreferences.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void saveShareValue(String key, String value) {
        try {
            Context context = UnityPlayer.currentActivity;
            SharedPreferences sharedPreferences = context.getSharedPreferences(sharePrefName, Context.MODE_PRIVATE);
            // commit() writes synchronously on the calling thread and its boolean result is not
            // checked. Failures, including a null activity, are only printed.
            sharedPreferences.edit().putString(key, value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getPackageName() {
        // Stays "" when currentActivity is null, because the NullPointerException is caught.
        // isHasSomePermission and restartApplication rely on this value.
        String packageName = "";
        try {
            Context context = UnityPlayer.currentActivity;
            packageName = context.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public static String getPhoneModel() {
        // For example, brand "Google" and model "Pixel 7" give "Google_Pixel 7".
        return Build.BRAND + "_" + Build.MODEL;
    }

    public static String getSDCardPath() {
        String sdPath = "";
        try {
            Activity activity = UnityPlayer.currentActivity;
            // getExternalFilesDir(null) is the app-specific external files directory. A null
            // result or a null activity throws, which is caught and leaves "".
            sdPath = activity.getExternalFilesDir(null).getPath();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdPath;
    }

    public static int getCurBattery() {
        // Returns whatever level BatteryReceiver last stored in its static field; nothing is
        // queried here.
        return BatteryReceiver.batteryLevel;
    }

    /**
     * 获取 Hume SDK 的 channel_id
     */
    public static String getHumeSDKChannelId() {
        return UTDid.getHumeChannel();
    }

    public static String getVersion() {
        Context ctx = UnityPlayer.currentActivity;
        // Null is returned both when no activity exists and when the package lookup fails.
        if (ctx == null) return null;
        PackageManager manager = ctx.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (info == null) ? null : info.versionName;
    }

    /**
     * The one preference file read by getShareValue and written by saveShareValue. Renaming it
     * hides every value saved under the old name.
     */
    public static String sharePrefName = "joygame_arpg";

    public static String getAppName(Context context) {
        String appName = "";
        try {
            // The string id is looked up by resource name at run time. A missing resource throws
            // and is caught, giving "".
            appName = context.getString(ResUtil.getStringIdByName("app_name",context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static boolean isBuglyLastSessionCrash() {
        try {
            // Reflection lets this run whether or not the Bugly classes are packaged. A missing
            // class, missing method or failed invocation is caught as a Throwable and reported as
            // false.
            Class<?> clazz = Class.forName("com.tencent.bugly.crashreport.CrashReport");
            Method method = clazz.getMethod("isLastSessionCrash");
            return (boolean) method.invoke(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getPhoneMsg() {
        // For example, "Google", "Pixel 7" and API level 33 give "Google_Pixel 7_SDK-33".
        return Build.BRAND + "_" + Build.MODEL + "_SDK-" + Build.VERSION.SDK_INT;
    }

    /**
     * 获取应用网络类型
     *
     * @return NONE  WIFI  _2G   _3G    _4G
     */
    public static String getCurrentNetType() {
        // NONE is returned when there is no activity, no ConnectivityManager or no active network.
        String type = "NONE";
        Context context = UnityPlayer.currentActivity;
        if (context == null) {
            return type;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;

        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else {
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // The subtype is matched against the 2G list and then the 3G list. An LTE
                    // subtype matches neither and reaches the final return.
                    int subType = networkInfo.getSubtype();
                    if (subType == TelephonyManager.NETWORK_TYPE_CDMA || subType == TelephonyManager.NETWORK_TYPE_GPRS || subType == TelephonyManager.NETWORK_TYPE_EDGE
                            || subType == TelephonyManager.NETWORK_TYPE_1xRTT || subType == TelephonyManager.NETWORK_TYPE_IDEN || subType == TelephonyManager.NETWORK_TYPE_GSM) {
                        return "_2G";
                    } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS || subType == TelephonyManager.NETWORK_TYPE_HSDPA || subType == TelephonyManager.NETWORK_TYPE_EVDO_A || subType == TelephonyManager.NETWORK_TYPE_EVDO_0 || subType == TelephonyManager.NETWORK_TYPE_EVDO_B
                            || subType == TelephonyManager.NETWORK_TYPE_HSUPA || subType == TelephonyManager.NETWORK_TYPE_HSPA || subType == TelephonyManager.NETWORK_TYPE_HSPAP
                            || subType == TelephonyManager.NETWORK_TYPE_EHRPD || subType == TelephonyManager.NETWORK_TYPE_TD_SCDMA) {
                        return "_3G";
                    }
                }
                // 其他连接类型一律按 _4G 处理
                return "_4G";
            }
        }
        return type;
    }

    /**
     * 获取信号强度
     */
    public static int getSignalStr() {
        int signalStr = 0;
        // Goes through getCurrentNetType, so a missing activity also yields 0 here.
        String type = getCurrentNetType();
        if (type.equals("_2G") || type.equals("_3G") || type.equals("_4G")) {
            // SignalLevelListener.levelPercent is scaled onto a 0..6 range and then capped at
            // 4. For example, 50 gives (0.5 * 6) = 3, and 80 gives 4.8, which truncates to 4. The
            // cast truncates toward zero.
            signalStr = (int) ((SignalLevelListener.levelPercent / 100.0f) * 6);
            if (signalStr > 4) {
                signalStr = 4;
            }
        } else if (type.equals("WIFI")) {
            // For WIFI, WifiSignal.level() is truncated to int without the 4 cap that the
            // mobile branch applies. Any other type, including NONE, returns 0.
            signalStr = (int) WifiSignal.level();
        }
        return signalStr;
    }

    /**
     * 获取总运存大小
     */
    public static long getSubMemoryLine() {
        FileReader fileReader = null;
        try {
            // Only the first line of /proc/meminfo is read; on Linux that line has the form
            // "MemTotal:  3875000 kB".
            fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 2048);
            String line = reader.readLine();
            line = line.substring(line.indexOf("MemTotal:"));
            reader.close();
            // Every non-digit is stripped and the value is read as kilobytes. Multiplying by 1024L
            // makes the product a long, so 3875000 kB becomes 3968000000 bytes without int
            // overflow.
            long memSize = Integer.parseInt(line.replaceAll("\\D+", "")) * 1024L;
            Logger.d("getSubMemoryLine:" + memSize);
            return memSize;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取当前手机可用内存与总内存之差(已使用内存)
     */
    public static long getCurUseMemorySize() {
        // The total is read from /proc only once and then reused, while availMem is fetched fresh
        // on every call.
        if (totalMemory == 0)
            totalMemory = getSubMemoryLine();
        ActivityManager manager = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        Logger.d("手机总内存：" + totalMemory + "  当前可用内存：" + memoryInfo.availMem);
        // Both values are in bytes. For example, a total of 4000000000 and availMem of 1500000000
        // give 2500000000 in use.
        return totalMemory - memoryInfo.availMem;
    }

    /**
     * 获取相机个数
     */
    public static int getCameraNum() {
        return Camera.getNumberOfCameras();
    }

    /**
     * 判断摄像头是否能正常使用
     *
     * @return true能使用   false不能使用
     */
    public static boolean isCameraCanUse() {
        // Returns false unless the permission is granted and the camera can actually be opened and
        // configured.
        boolean canUse = false;

        // 是否拥有相机权限
        boolean hasCameraPermission = isHasSomePermission("android.permission.CAMERA");

        if (hasCameraPermission) {
            // 用来保存打开的摄像头实例
            Camera camera = null;
            try {
                // Camera.open() returns null when no back-facing camera exists. The next line then
                // throws, which is caught and leaves canUse false.
                camera = Camera.open();
                Camera.Parameters parameters = camera.getParameters();
                camera.setParameters(parameters);
                canUse = true;
            } catch (Exception e) {
            }
            // Release happens after the try so that a camera opened before a failing getParameters
            // or setParameters call is still freed.
            if (camera != null) {
                camera.release();
            }
        }
        return canUse;
    }

    public static boolean isHasSomePermission(String permission) {
        // Asks PackageManager directly against this app's package name. This differs from
        // isHasSomePermissionV2 and judgmentPermission, which delegate to other helpers.
        PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
        if (pm.checkPermission(permission, getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * 权限判断
     */
    public static boolean isHasSomePermissionV2(String permission) throws IOException {
        // Delegates to PermissionGrantCheck and declares IOException, so callers must handle it.
        return PermissionGrantCheck.isGranted(permission);
    }

    public static String getArch() {
        return CommonUtil.getAppArch();
    }

    public static int getArchInt() {
        return CommonUtil.getAppArchInt();
    }

    public static boolean isIL2CppEnable() {
        return IL2CppHook.useIl2Cpp;
    }

    /**
     * 获取 SDK 的 uuid
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI() {
        return Norvofen.getInstance().getUuid();
    }

    public static boolean judgmentPermission(String permission) {
        return PermissionUtil.getInstance().judgmentPermission(permission);
    }


    /**
     * 请求权限
     *
     * @param permission 权限名
     */
    public static void requestPermission(String permission) {
        // The permission is requested with null for the first two arguments of askForPermission.
        PermissionUtil.getInstance().askForPermission(null, null, permission);
    }


    /**
     * 显示toast
     *
     * @param showMsg 提示信息
     */
    public static void showToast(String showMsg) {
        CommonUtil.showToast(showMsg);
    }

    /**
     * 获取应用程序本地私有存储路径
     */
    public static String getPrivateDataPath(String subDirection) {
        return CommonUtil.getPrivateDataPath(subDirection);
    }

    /**
     * 获取应用程序本地私有存储路径
     */
    public static String getPersistentDataPath() {
        return CommonUtil.getAppDataDir();
    }

    public static void exitApplication() {
        Logger.d("exitApplication");
        Activity activity = UnityPlayer.currentActivity;
        // Nothing happens if there is no activity. Otherwise a confirm dialog is built on the UI
        // thread, with its texts looked up by resource name.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(UnityPlayer.currentActivity)
                            .setTitle(ResUtil.getStringWithUnityContext("netgame_string_exit_tip"))
                            .setNegativeButton(ResUtil.getStringWithUnityContext("netgame_string_exit_no"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }

                            }).setPositiveButton(ResUtil.getStringWithUnityContext("netgame_string_exit_yes"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button ends the app, and it does so through
                            // finishApplication; the negative button just dismisses the dialog.
                            finishApplication();
                        }
                    }).create().show();
                }
            });
        }

    }


    public static void finishApplication() {
        Logger.d("finishApplication");
        Activity activity = UnityPlayer.currentActivity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // finish() runs first, then killProcess ends the process at once, so nothing
                    // after it in this runnable or its queue runs.
                    UnityPlayer.currentActivity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        }

    }

    public static void restartApplication() {
        Logger.d("restartApplication");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The lookup, start and kill run on a new thread while the UI thread finishes the
                // activity. The worker reads currentActivity itself and may run before or after
                // finish().
                new Thread() {
                    @Override
                    public void run() {
                        String pkgName = getPackageName();
                        Activity activity = UnityPlayer.currentActivity;
                        Intent intent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(pkgName);
                        // CLEAR_TOP is added to the package's launch intent before it is started,
                        // and the process is then killed so the app starts afresh.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        UnityPlayer.currentActivity.startActivity(intent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }.start();
                UnityPlayer.currentActivity.finish();
            }


        });
    }

    public static void initGeTuiSDK() {
        Logger.d("initGeTuiSDK");

    }

    public static void registerXGPush() {
        Logger.d("registerXGPush");
    }

    public static String getMac() {
        return UTDid.getMacAddress();
    }

    /**
     * Per loadIp's note, fetchIp is meant to run beforehand so this getter has a value to return.
     */
    public static String getIp() {
        return UTDid.getIpOrNil();
    }

    /**
     * 预先加载 IP, 供后续 getIp 使用
     */
    public static void loadIp() {
        UTDid.fetchIp();
    }

    public static String getOaid() {
        return UTDid.getOaid();
    }


    public static String getAndroidID() {
        return UTDid.getAndroidId();
    }

    public static void loadOaid() {
        UTDid.fetchOaid();
    }

    public static String getImei() {
        return UTDid.getImei();
    }

    /**
     * getUa1 and getUa2 return two different agent strings, from getHttpAgent and getUserAgent
     * respectively.
     */
    public static String getUa1() {
        return UTDid.getHttpAgent();
    }

    public static String getUa2() {
        return UTDid.getUserAgent();
    }

    /**
     * 是否开启自动调节屏幕亮度
     *
     * @return true代表开启，false代表未开启
     */
    public static boolean isAutoBrightness() {
        boolean autoBrightness = false;
        ContentResolver resolver = UnityPlayer.currentActivity.getContentResolver();
        try {
            // Returns true only when the mode equals SCREEN_BRIGHTNESS_MODE_AUTOMATIC; a missing
            // setting leaves false.
            autoBrightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return autoBrightness;
    }

    public static void startAutoBrightness() {
        // Writing Settings.System needs the WRITE_SETTINGS grant on API 23 and later; without it
        // putInt throws SecurityException, which is not caught here.
        Settings.System.putInt(UnityPlayer.currentActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void stopAutoBrightness() {
        Settings.System.putInt(UnityPlayer.currentActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static int getScreenBrightness() {
        ContentResolver resolver = UnityPlayer.currentActivity.getContentResolver();
        int brightness = 0;
        try {
            // The system brightness setting is normally in the range 0 to 255. Any failure leaves
            // 0.
            brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brightness;
    }

    /**
     * 保存当前的屏幕亮度值，并使之生效
     */
    public static void saveBrightness(int brightness) {
        ContentResolver resolver = UnityPlayer.currentActivity.getContentResolver();
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        // Writes the system-wide setting and then notifies observers of its Uri, unlike
        // setBrightness, which posts a BrightnessSetter to the UI thread.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        resolver.notifyChange(uri, null);
    }


    public static void setBrightness(int brightness) {
        Logger.d("设置亮度" + brightness);
        BrightnessSetter runnable = new BrightnessSetter();
        // The brightness is stored on the runnable before it is posted, so it is applied on the
        // UI thread.
        runnable.brightness = brightness;
        UnityPlayer.currentActivity.runOnUiThread(runnable);
    }

    public static boolean checkAssetFileExit(String fileName) {
        try {
            // The file name is a path relative to the assets root. A missing asset throws
            // IOException, which turns into false.
            Context context = UnityPlayer.currentActivity;
            // The stream opened here is used only to test that the asset exists, and is closed at
            // once.
            context.getAssets().open(fileName).close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the whole asset as bytes, or null on any IOException.
     */
    public static byte[] readAssetFile(String fileName) {
        try {
            Context context = UnityPlayer.currentActivity;
            InputStream is = context.getAssets().open(fileName);
            // The buffer is sized from available(), which for an asset stream is the asset's whole
            // length, and readFully fills it even where one read() returns less. The stream is not
            // closed if read throws.
            int size = is.available();
            byte[] buffer = new byte[size];
            new DataInputStream(is).readFully(buffer);
            is.close();
            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void shareMsg(String jsonString) {
        JSONArray contentArray = null;
        try {
            // Expects a JSON array of five strings in this order: chooser title, subject, text,
            // image path, description. For example, ["Share","Hi","Body","",""] shares plain text.
            // A short array throws JSONException, which is caught, and nothing is shared.
            contentArray = new JSONArray(jsonString);
            String dlgTitle = contentArray.getString(0);
            String subject = contentArray.getString(1);
            String content = contentArray.getString(2);
            String imagePath = contentArray.getString(3);
            String description = contentArray.getString(4);
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (imagePath == null || imagePath.equals("")) {
                intent.setType("text/plain");
            } else {
                // The image is attached only when the path names an existing regular file.
                File imageFile = new File(imagePath);
                if (imageFile != null && imageFile.exists() && imageFile.isFile()) {
                    intent.setType("image/*");
                    // A file: Uri may not leave the app from API 24; the app's file provider shares it.
                    intent.putExtra(Intent.EXTRA_STREAM, FileUriProvider.getFileUri(UnityPlayer.currentActivity, imageFile));
                }
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // The description travels under the custom extra key "Kdescription" next to the
            // standard subject and text extras.
            intent.putExtra("Kdescription", description);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            // NEW_TASK lets startActivity launch the chooser independently of the current task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UnityPlayer.currentActivity.startActivity(Intent.createChooser(intent, dlgTitle));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拷贝文本到剪贴板上
     */
    public static void copyTextToClipboard(final String text) {
        // The clipboard write is posted to the UI thread under the label "data", so it happens
        // after this method returns.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                ClipboardManager clip = (ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("data", text);
                clip.setPrimaryClip(clipData);
            }
        });
    }

    /**
     * 获取文本从剪贴板上
     */
    public static String getTextFromClipboard() {
        try {
            ClipboardManager clip = (ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Only a primary clip whose description has the plain-text MIME type is read, and only
            // its first item. Anything else, or any exception, returns null.
            if (clip != null
                    && clip.hasPrimaryClip()
                    && clip.getPrimaryClipDescription()
                    .hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData.Item item = clip.getPrimaryClip().getItemAt(0);
                return item.getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // show web view
    public static void webViewShow(String uri, int left, int top, int width, int height, boolean statusBarVisible, boolean customMargins) {
        // Arguments are taken as left, top, width and height, while webViewShowPadding below takes
        // top, bottom, left and right.
        LiteWebView.getInstance().setBounds(uri, left, top, width, height, statusBarVisible, customMargins);
    }

    public static void webViewShowPadding(String uri, int top, int buttom, int left, int right, boolean statusBarVisible, boolean android10) {
        // The last flag is passed through to setMarginsWithCutout unchanged as its android10
        // argument.
        LiteWebView.getInstance().setMarginsWithCutout(uri, top, buttom, left, right, statusBarVisible, android10);
    }

    /**
     * 关闭webview页面
     */
    public static void webViewClose() {
        LiteWebView.getInstance().requestClose();
    }

    /**
     * 回调js方法
     */
    public static void webViewCallJs(String method, String params) {
        // The JavaScript method name and its parameter string are passed as separate strings to
        // callJs.
        LiteWebView.getInstance().callJs(method, params);
    }

    public static WebView getWebView() {
        return LiteWebView.getInstance().getWebView();
    }


    public static void openAvatarSelect() {
        AvatarHelper.showAvatarPickerDialog();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three result values are passed unchanged to AvatarHelper.onActivityResult.
        AvatarHelper.onActivityResult(requestCode, resultCode, data);
    }

    public static void checkUserPrivacy() {
        // checkPrivacy is called with false and the current activity.
        PrivacyDialog.checkPrivacy(false, UnityPlayer.currentActivity, new PrivacyDialog.PrivacyCallback() {
            @Override
            public void onAgree() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }

}
