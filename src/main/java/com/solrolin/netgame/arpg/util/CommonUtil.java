/*
 * Holds process-wide settings for the game's data directory and code version, plus small Android
 * helpers. getAppVersionState loads factoryVersion, il2cppUpgrade and dirRedirect from the
 * packaged cha.pro asset, then compares them with the CodeVer entry of setting.cfg in the data
 * directory. updateAppVersion writes factoryVersion back into that file. getAppDataDir builds its
 * path from il2cppUpgrade and dirRedirect and caches it on the first call, so those flags must be
 * loaded before that call.
 */
package com.solrolin.netgame.arpg.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.widget.Toast;

import com.solrolin.netgame.arpg.main.GameApplication;
import com.norvofen.union.extend.util.Logger;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;

public class CommonUtil {

    /**
     * Extra subfolder added to the data directory when non-blank; read from DirRedirect in
     * cha.pro.
     */
    public static String dirRedirect = "";
    public static int factoryVersion;
    public static boolean il2cppUpgrade;

    /**
     * Stays -1 until setAppArch is called; getAppArch maps 0, 1 and 2 to ABI folder names.
     */
    public static int appArch = -1;
    public static String appDataDir;

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getAppArch() {
        String arch = "";
        switch(appArch)
        {
            case 0:
                arch = "armeabi-v7a";
                break;
            case 1:
                arch = "arm64-v8a";
                break;
            case 2:
                arch = "x86";
                break;
            // Any other value, including the initial -1, falls back to armeabi-v7a.
            default:
                arch = "armeabi-v7a";
                break;
        }

        Logger.d("arch is " + arch);
        return arch;
    }

    public static int getAppArchInt()
    {
        return appArch;
    }

    public static AssetManager getAppAssetMgr() {
        return GameApplication.instance.getAssets();
    }

    public static String getAppDataDir() {
        // Cached after the first call, so later changes to il2cppUpgrade or dirRedirect no longer
        // change the returned path.
        if (appDataDir != null) {
            return appDataDir;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String externalDir = GameApplication.instance.getExternalFilesDir(null).getPath() + File.separator;


            try {

                // Creating and then deleting a probe file shows the external directory is
                // writable; if either step fails, the internal files directory is used.
                File tempFile = new File(externalDir + System.currentTimeMillis() + ".lock");
                // 外部目录不可写时改用内部目录
                if(tempFile.createNewFile() && tempFile.delete()) {
                    appDataDir = externalDir;
                } else {
                    appDataDir = GameApplication.instance.getFilesDir().getPath() + File.separator;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                appDataDir = GameApplication.instance.getFilesDir().getPath() + File.separator;
            }
        }
        else {
            appDataDir = GameApplication.instance.getFilesDir().getPath() + File.separator;
        }

        if(il2cppUpgrade)
        {
            // Example: an external base ".../files/" becomes ".../files/il/", and with DirRedirect
            // "x" it becomes ".../files/il/x/".
            appDataDir = appDataDir + "il" + File.separator;
        }

        if(dirRedirect.trim().length()>0)
        {
            appDataDir = appDataDir + dirRedirect.trim() + File.separator;
        }

        // 创建bin文件夹
        File binDir = null;
        try {
            // Runs only on the uncached path, so the bin folder is checked once per process.
            binDir = new File(appDataDir + "bin");
            if (!binDir.exists()) {
                binDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appDataDir;
    }

    /**
     * Returns 0 when the packaged data must be extracted again: cha.pro cannot be opened,
     * setting.cfg is missing, or its CodeVer is below FactoryDll. Returns 1 when CodeVer is at
     * least FactoryDll.
     */
    public static int getAppVersionState() {
        try {
            InputStream ins = CommonUtil.getAppAssetMgr().open("cha.pro");
            if (ins != null) {
                Properties prop = new Properties();
                prop.load(ins);
                ins.close();

                // Without a FactoryDll key the value is 999.
                factoryVersion = Integer.valueOf(prop.getProperty("FactoryDll", "999"));

                il2cppUpgrade = (prop.getProperty("IL2CppUpgrade", "0").equals("1"));

                dirRedirect = prop.getProperty("DirRedirect", "");

                // Must come after the three assignments above, because getAppDataDir caches a path
                // built from il2cppUpgrade and dirRedirect.
                File settings = new File(getAppDataDir() + "setting.cfg");
                if (!settings.exists()) {
                    Logger.d("what do you want?");
                    return 0;
                }

                Properties settingValues = new Properties();
                try (FileInputStream fis = new FileInputStream(settings)) {
                    settingValues.load(fis);
                }
                int codeVer = Integer.valueOf(settingValues.getProperty("CodeVer", "0"));
                // Example: CodeVer=5 with FactoryDll=6 returns 0, and CodeVer=6 returns 1.
                if (codeVer < factoryVersion) {
                    Logger.d("what do you want?");
                    return 0;
                }
            }

        } catch (IOException e) {
            Logger.d("what do you want?");
            e.printStackTrace();
            return 0;
        }

        return 1;
    }

    /**
     * Context.getDir creates the app-private directory if needed; a separator is appended so
     * callers can add file names directly.
     */
    public static String getPrivateDataPath(String path) {
        return GameApplication.instance.getDir(path, Context.MODE_PRIVATE).getPath() + File.separator;
    }

    public static void setAppArch(int arch)
    {
        appArch = arch;
    }

    public static void showToast(final String msg) {
        // Nothing is shown when no activity is current; the toast is posted to the UI thread.
        final Activity activity = UnityPlayer.currentActivity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UnityPlayer.currentActivity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Replaces every line starting with CodeVer with the current factoryVersion and keeps all
     * other lines. A file with no CodeVer line gets none added. When the file does not exist, it
     * is created holding only the CodeVer line.
     */
    public static void updateAppVersion() {

        File settings = null;

        try {
            settings = new File(getAppDataDir() + "setting.cfg");
            if (settings.exists()) {
                //not first deploy
                String line = null;
                String newContent = "";
                try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(settings), "UTF-8"))) {
                    while ((line = br.readLine()) != null) {
                        if (line.startsWith("CodeVer")) {
                            line = "CodeVer=" + factoryVersion;
                        }
                        newContent += line + "\n";
                    }
                }

                writeUTF8(settings, newContent);
            } else {
                writeUTF8(settings, "CodeVer=" + factoryVersion + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes and recreates the file so that the UTF-8 content fully replaces the old text.
     */
    public static void writeUTF8(File file, String content) throws IOException {
        file.delete();
        file.createNewFile();

        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))) {
            writer.write(content);
        }
    }
}
