/*
 * An Application subclass that installs MultiDex when its base context is attached, and works out
 * whether it is running in the app's main process by matching the process name to the package
 * name. Only the main process publishes the static instance and adds a native library path to the
 * class loader.
 */
package com.solrolin.netgame.arpg.main;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDex;

import com.solrolin.netgame.arpg.util.IL2CppHook;
import com.norvofen.union.NorvofenApplication;

import java.util.List;

public class GameApplication extends NorvofenApplication {

    /**
     * Non-null only in the main process, between onCreate and onTerminate; GameActivity skips
     * initApp when it is null.
     */
    public static GameApplication instance = null;

    public boolean mainProcess = false;

    /**
     * 获取当前运行的进程名
     * @param context 上下文
     * @param pid 对应的进程pid
     */
    public final String getProcessName(Context context, int pid) {
        // Searches the running processes for the given pid and returns null if none matches.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files can be loaded
        // before onCreate runs.
        MultiDex.install(this);
    }

    public final boolean isMainProcess() {
        String processName = getProcessName(this, Process.myPid());
        if (processName != null) {
            // Any other process, or an unknown process name, is treated as secondary.
            return processName.equals(getPackageName());
        }
        return false;
    }

    @Override
    public void onCreate() {
        mainProcess = isMainProcess();
        if (mainProcess) {
            // The instance is published before super.onCreate runs.
            instance = this;
        }
        super.onCreate();

        if (mainProcess) {
            try {
                // Failures are only logged, so startup continues either way.
                IL2CppHook.installNativeLibraryPath(getClassLoader(), IL2CppHook.getSoDir());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTerminate() {
        if (mainProcess) {
            instance = null;
        }
        super.onTerminate();
    }
}
