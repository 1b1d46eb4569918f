/*
 * Resolves one lasting device id and caches several device and network identifiers in static
 * fields, sending async results to one registered callback. init must run first: it loads the
 * optional OAID helper by reflection and stores the context, callback and logging choice. It then
 * calls resolveUuid, which walks a chain of stores and writes the chosen id back to the sd-card
 * file and shared preferences, so later runs find it earlier in the chain. The identifier getters
 * read lazily through appContext and cache their first answer, including "". fetchIp and fetchOaid
 * deliver their values as JSON through dispatchEvent, tagged with a "what" key.
 */
package com.norvofen.union.extend.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norvofen.union.util.PropertyUtil;
import com.unity3d.player.ext.DeviceRecords;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UTDid {
    /**
     * Each identifier is null until it is first looked up. The lazy getters store "" before
     * trying, so a failed lookup is cached and not retried.
     */
    public static volatile String imei;
    public static volatile String macAddress;
    public static volatile String androidId;
    public static volatile String oaid;
    public static volatile String userAgent;
    public static volatile String httpAgent;
    /**
     * fetchIp writes this from a worker thread, and volatile makes that write visible to getIp and
     * getIpOrNil callers on other threads.
     */
    public static volatile String ip;
    /**
     * Set by init. The getters that use it inside their try blocks catch the NullPointerException
     * raised before init and keep "".
     */
    public static Context appContext;
    public static boolean initialized = false;
    /**
     * getUuid returns this placeholder before init. isInvalidUuid rejects this exact string, so no
     * store can supply it as a real id.
     */
    public static String uuid = "0000000000000000000000";
    public static UTDidCallback callback;
    /**
     * The file sits at the root of external storage, and the leading dot hides it on Unix-like
     * file systems.
     */
    public static String configFileName = ".UTSystemConfigForJoyGame";
    public static boolean logToFile;
    /**
     * Null unless init asked for file logging and an external files directory existed. writeLog
     * then writes only to Logger.
     */
    public static File logFile;

    /**
     * Every message goes to Logger. When logFile is set, the message is also appended with a
     * timestamp, opening and closing the file on each call. Errors are printed and dropped, so
     * logging never throws to callers.
     */
    public static void
    writeLog(String text) {
        Logger.i("UTDid " + text);
        if (logFile != null) {
            try {
                FileWriter out = new FileWriter(logFile, true);
                Date date = new Date();
                // "HH" is the 24-hour clock, so morning and evening entries differ.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String now = formatter.format(date);
                out.write(now + " >> " + text + System.getProperty("line.separator"));
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void log(String text) {
        writeLog(text);
    }

    /**
     * Returns its argument so the call can be used inline.
     */
    public static String setOaid(String pOaid) {
        oaid = pOaid;
        return pOaid;
    }

    public static void fireEvent(String what, JSONObject data) {
        dispatchEvent(what, data);
    }

    public static String getIp() {
        return ip;
    }

    public static String setIp(String pIp) {
        ip = pIp;
        return pIp;
    }

    /**
     * Adds the event name under "what" to the caller's object, changing that object, and passes
     * the JSON text to the callback. For example, fetchIp sends text holding both "ip" and
     * "what":"ip". With no callback set, the event is dropped after the put.
     */
    public static void dispatchEvent(String what, JSONObject data) {
        try {
            data.put("what", what);
            if (callback != null) {
                callback.onCall(data.toString());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    /**
     * Before init this logs an error and returns the all-zero placeholder instead of failing.
     */
    public static String getUuid() {
        if (!initialized) {
            Log.e("UTDid", "Before init function call, uuid => " + uuid);
        }
        return uuid;
    }

    // Lookup order: quick sdk id, sd card file, shared preferences, device-record id, random UUID.
    public static String resolveUuid(Context context) {
        // A missing "useQkDid" config falls back to "1", so the quick sdk source is on by default.
        // A quick id is returned without being copied to the other two stores.
        boolean useQk = PropertyUtil.getConfig(context, "useQkDid", "1").equals("1");
        if (useQk) {
            String candidate = readQuickUuid(context);
            if (!isInvalidUuid(candidate)) {
                return candidate;
            }
        }
        String candidate;
        // An sd-card hit is copied into preferences, so either store alone can restore the same id
        // later. For example, the file still brings the id back after app data is cleared.
        candidate = readUuidFromSdCard();
        if (!isInvalidUuid(candidate)) {
            writeUuidToPrefs(context, candidate);
            return candidate;
        }
        // A preferences hit is copied to the sd-card file for the same reason, so a deleted file
        // is recreated.
        candidate = readUuidFromPrefs(context);
        if (!isInvalidUuid(candidate)) {
            writeUuidToSdCard(candidate);
            return candidate;
        }
        // The device-record id is a name-based UUID of cached content, so the same content gives
        // the same id. A random UUID is made only when that fails, and either value is written to
        // both stores.
        candidate = readUuidFromDeviceRecord(context);
        if (isInvalidUuid(candidate)) {
            candidate = UUID.randomUUID().toString();
        }
        writeUuidToSdCard(candidate);
        writeUuidToPrefs(context, candidate);
        return candidate;
    }

    /**
     * The lookup is cached as "" first, so an exception or a null result is remembered. One fixed
     * id value is also treated as no id.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        if (androidId != null) {
            return androidId;
        }
        androidId = "";
        try {
            androidId = Settings.Secure.getString(appContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (androidId == null || "9774d56d682e549c".equals(androidId)) {
                androidId = "";
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return androidId;

    }

    /**
     * Returns "" unless the config use_humesdk is "true". It then calls a static
     * getChannel(Context) on a class found by name. A missing class or method is printed and gives
     * "", and whatever the call returns, null included, is passed straight back.
     */
    public static String getHumeChannel() {
        boolean humeEnable = PropertyUtil.getConfig(appContext, "use_humesdk", "false").equals
                ("true");
        if (!humeEnable) {
            return "";
        }
        try {
            Class<?> humeSdk = Class.forName("com.bytedance.hume.readapk.HumeSDK");
            Method method = humeSdk.getMethod("getChannel",Context.class);
            String channel = (String) method.invoke(null,appContext);
            return channel;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return "";

    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        if (imei != null) {
            return imei;
        }
        imei = "";
        try {
            imei = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (imei == null) {
                imei = "";
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return imei;

    }

    /**
     * Returns "nil" only before fetchIp runs. fetchIp sets "" first, so this returns "" while the
     * request is still pending.
     */
    public static String getIpOrNil() {

        if (ip == null) {
            writeLog("ip is not callback");
            return "nil";
        }
        return ip;

    }

    @SuppressLint("MissingPermission")
    public static String getMacAddress() {
        if (macAddress != null) {
            return macAddress;
        }
        macAddress = "";
        try {
            // The source depends on the API level. Below M it is the Wi-Fi manager, below N the
            // wlan0 sysfs file, and otherwise the wlan0 network interface.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                WifiManager wifiManager = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info;
                if (wifiManager != null && (info = wifiManager.getConnectionInfo()) != null) {
                    macAddress = info.getMacAddress();
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
                macAddress = reader.readLine();
                reader.close();
            } else {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

                while (interfaces != null && interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    if ("wlan0".equals(networkInterface.getName())) {
                        byte[] addr = networkInterface.getHardwareAddress();
                        if (addr != null && addr.length > 0) {
                            // Each byte is written as two lowercase hex digits and a colon, then
                            // the trailing colon is removed. Bytes {0x1a, -1} give "1a:ff",
                            // because a negative Byte prints in its unsigned two-digit form.
                            StringBuilder buf = new StringBuilder();
                            for (int index = 0; index < addr.length; ++index) {
                                byte b = addr[index];
                                buf.append(String.format("%02x:", b));
                            }

                            if (buf.length() > 0) {
                                buf.deleteCharAt(buf.length() - 1);
                            }

                            if (buf.length() > 0) {
                                macAddress = buf.toString();
                            }
                            // Stops at the first wlan0 interface with a non-empty address. A wlan0
                            // with no address lets the loop keep scanning.
                            break;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // Both getMacAddress and readLine can return null, so the result is normalised to "".
        if (macAddress == null) {
            macAddress = "";
        }

        // This fixed address counts as no address, so callers get "" and not a shared constant.
        if (macAddress != null && macAddress.equals("02:00:00:00:00:00")) {
            macAddress = "";
        }
        return macAddress;

    }

    /**
     * Returns "nil" until fetchOaid stores a value. After an unsupported or failed lookup, the
     * stored value is "".
     */
    public static String getOaid() {
        if (oaid == null) {
            writeLog("oaid is not callback");
            return "nil";
        }
        return oaid;

    }

    /**
     * The system property can be null. In that case httpAgent is null again and the next call
     * repeats the lookup.
     */
    public static String getHttpAgent() {
        if (httpAgent != null) {
            return httpAgent;
        }
        httpAgent = "";
        try {
            httpAgent = System.getProperty("http.agent");
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return httpAgent;

    }

    /**
     * Below KITKAT the string is read from a new WebView's settings, otherwise from the static
     * default. A failure on either path leaves "".
     */
    public static String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        }
        userAgent = "";

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                WebView webview = new WebView(appContext);
                WebSettings settings = webview.getSettings();
                userAgent = settings.getUserAgentString();
            } else {
                userAgent = WebSettings.getDefaultUserAgent(appContext);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return userAgent;

    }

    /**
     * Runs once, and a second call only logs the current uuid. The OAID library is loaded with the
     * passed context before appContext is set. A failure here is only printed, and fetchOaid later
     * reports it as unsupported.
     */
    public static void init(Context context, boolean pLogToFile, UTDidCallback pCallback) {
        if (initialized) {
            writeLog("Already init before, uuid => " + uuid);
            return;
        }
        try {
            Class<?> oaidClass = Class.forName("com.norvofen.union.extend.util.Oaid");
            Method loadLibMethod = oaidClass.getMethod("loadLib", Context.class);
            loadLibMethod.invoke(null, context);
            writeLog("loadOaid lib invoke Ok");
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // These must be set before resolveUuid, so that logFile exists and its store steps reach
        // the log file.
        callback = pCallback;
        appContext = context;
        logToFile = pLogToFile;
        // The log file path depends on getExternalFilesDir, so it is set only when file logging is
        // requested and external storage is there. writeLog checks logFile for null before
        // appending.
        if (logToFile) {
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                logFile = new File(externalFilesDir.getPath() + File.separator + "uuid_log.txt");
            }
        }
        uuid = resolveUuid(context);
        // The flag is set only after uuid holds the resolved id, so getUuid warns until a real id
        // is in place.
        initialized = true;
        writeLog("final uuid => " + uuid);
    }

    /**
     * An id is invalid if it is null, blank after trimming or the all-zero placeholder. For
     * example, "  " is invalid and "qk_abc" is valid.
     */
    public static boolean isInvalidUuid(String uuid) {
        if (uuid == null || uuid.trim().length() == 0 || uuid.equals("0000000000000000000000")) {
            return true;
        }
        return false;
    }

    /**
     * A known ip is reported at once on the calling thread. Otherwise a new thread sets ip to ""
     * first, so getIpOrNil stops returning "nil" and a second fetchIp reports "" instead of
     * starting another request.
     */
    public static void fetchIp() {
        if (ip != null) {
            try {
                JSONObject data = new JSONObject();
                data.put("ip", ip);
                dispatchEvent("ip", data);
            } catch (Throwable e) {
            }
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                setIp("");
                try {
                    String url = "http://pv.sohu.com/cityjson?ie=utf-8";
                    // A network failure goes to the outer catch, which still fires an "ip" event
                    // with "", so listeners always hear back.
                    String ipResponse = FJHttp.request(url, "", "get", "UTF-8", 5000, 10000);
                    try {
                        String regEx = "\"cip\":.*?\"(.*?)\"";
                        Pattern pattern = Pattern.compile(regEx);
                        Matcher matcher = pattern.matcher(ipResponse);
                        if (matcher.find()) {
                            setIp(matcher.group(1));
                        } else {
                            setIp("");
                        }
                        JSONObject data = new JSONObject();
                        data.put("ip", getIp());
                        fireEvent("ip", data);
                    } catch (Throwable ignored) {

                    }
                } catch (Throwable err) {
                    err.printStackTrace();
                    try {
                        setIp("");
                        JSONObject data = new JSONObject();
                        data.put("ip", getIp());
                        fireEvent("ip", data);
                    } catch (Throwable ignored) {

                    }
                }
            }
        });
        thread.start();

    }

    /**
     * A known oaid is reported at once with support false and empty vaid and aaid, whatever the
     * earlier lookup returned. Otherwise the static Oaid.init(Context, boolean, OaidCallback) is
     * called by reflection with logToFile, and the result arrives through the callback.
     */
    public static void fetchOaid() {
        if (oaid != null) {
            try {
                JSONObject data = new JSONObject();
                data.put("support", false);
                data.put("oaid", oaid);
                data.put("vaid", "");
                data.put("aaid", "");
                dispatchEvent("oaid", data);
            } catch (Throwable th) {
            }
            return;
        } else {
            try {
                Class<?> oaidClass = Class.forName("com.norvofen.union.extend.util.Oaid");
                Method loadOaidMethod = oaidClass.getMethod("init", Context.class, boolean.class, OaidCallback.class);

                OaidCallback oaidcallback = new OaidCallback() {
                    @Override
                    public void onResult(boolean support, String oaid, String vaid, String aaid) {
                        log("Oaid callback support:" + support + ", oaid:" + oaid + ", vaid:" + vaid + ", aaid:" + aaid);
                        // The value is kept only when it is supported and not blank, otherwise "".
                        // The event still carries the raw values exactly as received.
                        if (!support || oaid == null || oaid.trim().length() <= 0) {
                            setOaid("");
                        } else {
                            setOaid(oaid);
                        }
                        try {
                            JSONObject data = new JSONObject();
                            data.put("support", support);
                            data.put("oaid", oaid);
                            data.put("vaid", vaid);
                            data.put("aaid", aaid);
                            fireEvent("oaid", data);
                        } catch (Throwable th) {

                        }
                    }
                };
                loadOaidMethod.invoke(null, appContext, logToFile, oaidcallback);
                writeLog("loadOaid invoke Ok");
            } catch (Throwable th) {
                th.printStackTrace();
                try {
                    // A reflection failure caches "", so later calls report unsupported at once
                    // without retrying.
                    oaid = "";
                    JSONObject data = new JSONObject();
                    data.put("support", false);
                    data.put("oaid", "");
                    data.put("vaid", "");
                    data.put("aaid", "");
                    dispatchEvent("oaid", data);
                } catch (Throwable e) {

                }
            }
        }

    }

    /**
     * Reads the "uuid" key from the private preferences file shared with readQuickUuid and the
     * writers. Returns null when the key is absent or reading fails.
     */
    public static String readUuidFromPrefs(Context context) {
        String resolveUuid = null;
        try {
            SharedPreferences sharedPref = context.getSharedPreferences("UTSystemConfigForJoyGame", Context.MODE_PRIVATE);
            resolveUuid = sharedPref.getString("uuid", null);
            if (resolveUuid != null) {
                writeLog("read uuid from shared preferences => " + resolveUuid);
            }
        } catch (Exception e) {
            e.printStackTrace();
            writeLog("read uuid from shared preferences error: " + e.getMessage());
        }
        return resolveUuid;
    }

    /**
     * Builds a name-based UUID from the record's cache content, encoded with the default charset.
     * Any exception, including a null record, returns null.
     */
    public static String readUuidFromDeviceRecord(Context context) {
        String resolveUuid = null;
        try {
            resolveUuid = UUID.nameUUIDFromBytes(DeviceRecords.getRecord(context).getCacheContent().getBytes()).toString();
            writeLog("read uuid from jar =>" + resolveUuid);
        } catch (Exception e) {
            e.printStackTrace();
            writeLog("read uuid from jar error: " + e.getMessage());
        }
        return resolveUuid;
    }

    /**
     * A cached "qk_uuid" in preferences wins. Otherwise the id comes by reflection from
     * NorvofenQuick.getQuickUuid, gets the prefix "qk_" and is cached. For example, "abc" becomes
     * "qk_abc", and since the stored value already has the prefix, it is never prefixed twice.
     */
    public static String readQuickUuid(Context context) {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences("UTSystemConfigForJoyGame", Context.MODE_PRIVATE);
            String resolveUuid = sharedPref.getString("qk_uuid", null);
            if (!isInvalidUuid(resolveUuid)) {
                writeLog("read qk_uuid from shared preferences => " + resolveUuid);
                return resolveUuid;
            }
        } catch (Exception e) {
            e.printStackTrace();
            writeLog("read qk_uuid from shared preferences error: " + e.getMessage());
        }

        try {
            Class<?> norvofenQuick = Class.forName("com.norvofen.union.platform.NorvofenQuick");
            Method getQuickUuid = norvofenQuick.getMethod("getQuickUuid", Context.class);
            String resolveUuid = (String) getQuickUuid.invoke(null, context);
            // An invalid quick sdk id returns null without being cached, so the next call asks the
            // sdk again.
            if (isInvalidUuid(resolveUuid)) {
                return null;
            }
            resolveUuid = "qk_" + resolveUuid;
            writeLog("read uuid from from quick sdk => " + resolveUuid);
            try {
                SharedPreferences sharedPref = context.getSharedPreferences("UTSystemConfigForJoyGame", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("qk_uuid", resolveUuid);
                editor.apply();
                writeLog("write qk_uuid to shared preferences => " + resolveUuid);
            } catch (Exception e) {
                e.printStackTrace();
                writeLog("write qk_uuid to shared preferences error: " + e.getMessage());
            }
            return resolveUuid;
        } catch (ClassNotFoundException e) {
            writeLog(e.getMessage());
        } catch (NoSuchMethodException e) {
            writeLog(e.getMessage());
        } catch (IllegalAccessException e) {
            writeLog(e.getMessage());
        } catch (InvocationTargetException e) {
            writeLog(e.getMessage());
        }
        return null;
    }

    /**
     * Reads only while external storage is mounted, and returns just the first line of the hidden
     * file. A missing file gives null, and an empty first line gives "", which isInvalidUuid
     * rejects.
     */
    public static String readUuidFromSdCard() {
        String resolveUuid = null;
        try {
            String sdCardState = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(sdCardState)) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                String resolvedFilePath = sdCardDir.getPath() + File.separator + configFileName;
                File uuidFile = new File(resolvedFilePath);
                if (uuidFile.exists()) {
                    FileReader fileReader = new FileReader(uuidFile);
                    BufferedReader reader = new BufferedReader(fileReader);
                    resolveUuid = reader.readLine();
                    reader.close();
                    fileReader.close();
                    writeLog("read uuid from sd config file => " + resolveUuid);
                }
            }
        } catch (Exception e) {
            writeLog("read uuid from sd config file error: " + e.getMessage());
        }

        return resolveUuid;
    }

    /**
     * apply writes to disk in the background, but the value is visible to later reads in this
     * process at once.
     */
    public static void writeUuidToPrefs(Context context, String uuid) {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences("UTSystemConfigForJoyGame", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("uuid", uuid);
            editor.apply();
            writeLog("write uuid to shared preferences => " + uuid);
        } catch (Exception e) {
            e.printStackTrace();
            writeLog("write uuid to shared preferences error: " + e.getMessage());
        }
    }

    /**
     * Creates the file if it is missing, then overwrites its whole content with the id and no
     * newline, so readLine in readUuidFromSdCard gets exactly the same text back. Errors such as
     * missing storage access are only logged.
     */
    public static void writeUuidToSdCard(String uuid) {
        try {
            String sdCardState = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(sdCardState)) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                String resolvedFilePath = sdCardDir.getPath() + File.separator + configFileName;
                File uuidFile = new File(resolvedFilePath);
                if (!uuidFile.exists()) {
                    uuidFile.createNewFile();
                }
                if (uuidFile.exists()) {
                    FileWriter fileWriter = new FileWriter(uuidFile);
                    BufferedWriter writer = new BufferedWriter(fileWriter);
                    writer.write(uuid);
                    writer.flush();
                    writer.close();
                    fileWriter.close();
                    writeLog("write uuid to sd config file => " + uuid);
                }
            }
        } catch (Exception e) {
            writeLog("write uuid to sd config file error: " + e.getMessage());
        }
    }

    /**
     * Oaid.init is looked up by reflection with this exact interface as a parameter type, so
     * changing its name or nesting breaks that lookup.
     */
    public interface OaidCallback {
        void onResult(boolean support, String oaid, String vaid, String aaid);
    }

    /**
     * Receives the JSON text of each event, whose "what" key names it as "ip" or "oaid".
     */
    public interface UTDidCallback {
        void onCall(String data);
    }
}
