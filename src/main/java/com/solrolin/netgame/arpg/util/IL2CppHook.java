/*
 * Prepares the IL2CPP native libraries at startup and lets updated copies take the place of the
 * packaged ones. initialize reads flags from the packaged bin/Data/settings.xml. When IL2CPP is
 * enabled, it loads gamext and may extract the packaged il2cpp assets into il2cpp_update under the
 * data directory. It then puts the private so directory first in the class loaders' native library
 * search path through reflection, copies any updated libil2cpp.so and libunity.so there, and loads
 * il2cpp. extractIL2CppData copies the updated Managed files into a given directory and records it
 * as extractDir.
 */
package com.solrolin.netgame.arpg.util;

import android.content.Context;
import android.os.Build;
import android.util.Xml;

import com.norvofen.union.extend.util.Logger;
import com.unity3d.player.ext.ReflectUtil;
import com.unity3d.player.ext.FieldPathReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IL2CppHook {

    /**
     * Both flags are set from bool entries in settings.xml and stay false when the entry or the
     * file is absent.
     */
    public static boolean useMbe = false;
    public static boolean useIl2Cpp = false;

    /**
     * Trimmed text of the unityVer entry; while empty, the Unity version check reports no change
     * and updateUnityVersion writes nothing.
     */
    public static String unityVersion = "";
    public static Context appContext = null;

    /**
     * Empty until extractIL2CppData records its directory.
     */
    public static String extractDir = "";

    /**
     * True only when setting.cfg exists and its UnityVer differs from unityVersion. A missing
     * file, an empty unityVersion or a read error all give false.
     */
    public static boolean isUnityVersionChanged() {
        if (unityVersion.isEmpty() == true) {
            return false;
        }

        Logger.i("IL2Cpp pkg unity ver = " + unityVersion);

        try {
            File setting = new File(CommonUtil.getAppDataDir() + "setting.cfg");
            String localUnityVer = "";
            if (setting.exists()) {
                Properties settingValues = new Properties();
                try (FileInputStream fis = new FileInputStream(setting)) {
                    settingValues.load(fis);
                }
                localUnityVer = settingValues.getProperty("UnityVer", "");
                Logger.i("IL2Cpp local unity ver = " + localUnityVer);

                // A file without a UnityVer line reads as "", so any non-empty packaged version
                // counts as changed.
                return !localUnityVer.equals(unityVersion);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies from il2cpp_update/So/<arch>/ into the so directory for both libraries; a library
     * with no update source keeps its existing copy.
     */
    public static void copySoFiles() {
        Logger.i("IL2Cpp check copy so!");
        try {
            File il2cppSo = new File(getSoDir() + File.separator + "libil2cpp.so");
            File unitySo = new File(getSoDir() + File.separator + "libunity.so");

            String appArch = CommonUtil.getAppArch();
            copyUpdatedSo(appArch, il2cppSo);

            copyUpdatedSo(appArch, unitySo);

            Logger.i("IL2Cpp check copy so arch is " + appArch);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getExtractDir() {
        return extractDir;
    }

    public static String getSoDir() {
        return CommonUtil.getPrivateDataPath("il2cpp_libs");
    }

    /**
     * The order matters: the XML flags decide whether anything else runs, extraction fills
     * il2cpp_update before the so copy reads from it, and the search path is changed before il2cpp
     * is loaded.
     */
    public static void initialize(Context context) {
        if (context == null) {
            return;
        }

        // only the first call initializes
        if (appContext == null) {
            // Only the first non-null context is kept; later calls return here without parsing
            // again.
            appContext = context;
        } else {
            return;
        }

        // A missing or unreadable asset is caught below, so the flags keep their defaults and the
        // method returns at the useIl2Cpp check.
        try (InputStream ins = context.getAssets().open("bin/Data/settings.xml")) {
            if (ins != null) {
                XmlPullParser pullParser = Xml.newPullParser();
                pullParser.setInput(ins, "UTF-8");
                int event = pullParser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    String nodeName = "";
                    switch (event) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            nodeName = pullParser.getName();
                            // Only <bool name="..."> elements are read, unityVer included;
                            // nextText returns the element text, and the flags are true only for
                            // the exact text "True".
                            if ("bool".equals(nodeName)) {
                                String name = pullParser.getAttributeValue(null, "name");
                                if (name.equals("useMbe")) {
                                    useMbe = pullParser.nextText().equals("True");
                                } else if (name.equals("useIL2Cpp")) {
                                    useIl2Cpp = pullParser.nextText().equals("True");
                                } else if (name.equals("unityVer")) {
                                    unityVersion = pullParser.nextText().trim();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // After nextText the parser sits on the end tag, so next() moves past the
                    // element.
                    event = pullParser.next();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        if (useIl2Cpp == false) {
            return;
        }

        try {
            // Loading errors are Errors rather than Exceptions, so they reach the Throwable catch
            // and skip extraction and the il2cpp load.
            System.loadLibrary("gamext");


            extractAssetData();

            ClassLoader loader = appContext.getClassLoader();
            // The so directory comes from getDir and therefore exists, so it is put at the front
            // of this loader's native path.
            installNativeLibraryPath(loader, getSoDir());
            try {
                // The context's inner package loader is also patched when it is a different
                // object; any failure there is logged and startup goes on.
                ClassLoader classLoader = (ClassLoader) FieldPathReader.read(context, "mBase.mPackageInfo.mClassLoader", true);
                if (classLoader != null && classLoader != loader) {
                    Logger.i("IL2Cpp mBase.mPackageInfo.mClassLoader inject!");
                    installNativeLibraryPath(classLoader, getSoDir());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // loading updated so if have
            copySoFiles();
            // The name resolves through the patched native paths, so a libil2cpp.so copied into
            // the so directory is found before the packaged one.
            System.loadLibrary("il2cpp");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * extractDir is recorded even when no update exists. Otherwise every file under
     * il2cpp_update/Managed is copied with its relative path kept, overwriting existing targets.
     */
    public static void extractIL2CppData(String dir) {
        extractDir = dir;

        String path = CommonUtil.getAppDataDir() + "il2cpp_update" + File.separator + "Managed";
        File updateDir = new File(path);

        if (!updateDir.exists()) {
            return;
        }

        try {
            Logger.i("IL2Cpp copy update managed files.");
            List<File> updateFiles = new ArrayList<>();

            collectFiles(updateFiles, updateDir);

            for (int i = 0; i < updateFiles.size(); ++i) {
                File updateFile = updateFiles.get(i);
                // Example: the file ".../Managed/Metadata/a.dat" gives extractDir + "/" +
                // "/Metadata/a.dat"; the relative part keeps its leading separator.
                String dstFileName = getExtractDir() + File.separator + updateFile.getPath().replace(updateDir.getPath(), "");
                File dstFile = new File(dstFileName);
                if (!dstFile.getParentFile().exists()) {
                    dstFile.getParentFile().mkdirs();
                }

                try (InputStream is = new FileInputStream(updateFile); FileOutputStream fos = new FileOutputStream(dstFile)) {
                    byte[] buffer = new byte[1024 * 1024];
                    int len = -1;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                }
            }


            Logger.i("IL2Cpp copy update managed files end.");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks a helper by API level. SDK 26 and above, or 25 with a preview build, uses V25 with V23
     * as a fallback. Other levels from 23 to 25 use V23 with V14 as a fallback, and anything below
     * 23 uses V14. An exception from a fallback propagates to the caller.
     */
    public static void installNativeLibraryPath(ClassLoader loader, String folderPath) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        File folder = new File(folderPath);
        if (!folder.exists()) {
            // A missing folder only logs and leaves the loader unchanged.
            Logger.i(String.format("installNativeLibraryPath, folder %s is illegal", folder));
            return;
        }

        int sdkInt = Build.VERSION.SDK_INT;
        if ((sdkInt == 25 && Build.VERSION.PREVIEW_SDK_INT != 0) || sdkInt > 25) {
            try {
                NativeLibPathV25.install(loader, folder);
            } catch (Throwable error) {
                Logger.i(String.format(Locale.CHINA, "installNativeLibraryPath, v25 fail, sdk: %d, error: %s, try to fallback to V23", Build.VERSION.SDK_INT, error.getMessage()));
                NativeLibPathV23.install(loader, folder);
            }
        } else if (sdkInt >= 23) {
            try {
                NativeLibPathV23.install(loader, folder);
            } catch (Throwable error) {
                Logger.i(String.format(Locale.CHINA, "installNativeLibraryPath, v23 fail, sdk: %d, error: %s, try to fallback to V14", Build.VERSION.SDK_INT, error.getMessage()));
                NativeLibPathV14.install(loader, folder);
            }
        } else {
            NativeLibPathV14.install(loader, folder);
        }
    }

    /**
     * Works where nativeLibraryDirectories is a File[]. It builds a new array with the folder
     * first and without its other occurrences: [a, F, b] becomes [F, a, b].
     */
    public static final class NativeLibPathV14 {
        public static void install(ClassLoader loader, File folder) throws IllegalAccessException, NoSuchFieldException {
            applyNativeDirs(loader, folder);
        }

        public static void applyNativeDirs(ClassLoader loader, File folder) throws IllegalAccessException, NoSuchFieldException {
            Object pathList = ReflectUtil.findField(loader, "pathList").get(loader);
            Field nativeLibraryDirectories = ReflectUtil.findField(pathList, "nativeLibraryDirectories");
            File[] dirs = (File[]) nativeLibraryDirectories.get(pathList);
            List<File> newDirs = new ArrayList<File>(dirs.length + 1);
            newDirs.add(folder);
            for (File dir : dirs) {
                if (!folder.equals(dir)) {
                    newDirs.add(dir);
                }
            }
            File[] result = newDirs.toArray(new File[0]);
            nativeLibraryDirectories.set(pathList, result);
        }
    }

    /**
     * Works where the directories are Lists. The app list is edited in place with the folder moved
     * to the front. nativeLibraryPathElements is then rebuilt from the app directories followed by
     * the system directories, because the search reads those elements rather than the lists.
     */
    public static final class NativeLibPathV23 {
        public static void install(ClassLoader loader, File folder) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
            applyNativeDirs(loader, folder);
        }


        public static void applyNativeDirs(ClassLoader loader, File folder) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
            Object pathList = ReflectUtil.findField(loader, "pathList").get(loader);
            // #nativeLibraryDirectories
            List<File> nativeLibraryDirectories = (List<File>) ReflectUtil.findField(pathList, "nativeLibraryDirectories").get(pathList);
            if (nativeLibraryDirectories == null) {
                // A null field is treated as an empty list; the new list is used only to build the
                // elements.
                nativeLibraryDirectories = new ArrayList<File>(2);
            }

            Iterator<File> it = nativeLibraryDirectories.iterator();
            while (it.hasNext()) {
                File dir = it.next();
                if (folder.equals(dir)) {
                    it.remove();
                    // Only the first match is removed, and the break also ends the iteration
                    // before the list is changed again.
                    break;
                }
            }
            nativeLibraryDirectories.add(0, folder);
            // #systemNativeLibraryDirectories
            List<File> systemNativeLibraryDirectories = (List<File>) ReflectUtil.findField(pathList, "systemNativeLibraryDirectories").get(pathList);
            if (systemNativeLibraryDirectories == null) {
                systemNativeLibraryDirectories = new ArrayList<File>(2);
            }

            List<File> allNativeLibraryDirectories = new ArrayList<File>(nativeLibraryDirectories.size() + systemNativeLibraryDirectories.size() + 1);
            allNativeLibraryDirectories.addAll(nativeLibraryDirectories);
            allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories);

            // #nativeLibraryPathElements
            Object[] elements = (Object[]) ReflectUtil.findMethod(pathList, "makePathElements", List.class, File.class, List.class).invoke(pathList, allNativeLibraryDirectories, null, new ArrayList<IOException>());
            ReflectUtil.findField(pathList, "nativeLibraryPathElements").set(pathList, elements);

        }
    }

    /**
     * Same steps as NativeLibPathV23, except that makePathElements takes only the directory list.
     */
    public static final class NativeLibPathV25 {
        public static void install(ClassLoader loader, File folder) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
            applyNativeDirs(loader, folder);
        }

        public static void applyNativeDirs(ClassLoader loader, File folder) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
            Object pathList = ReflectUtil.findField(loader, "pathList").get(loader);
            // #nativeLibraryDirectories
            List<File> nativeLibraryDirectories = (List<File>) ReflectUtil.findField(pathList, "nativeLibraryDirectories").get(pathList);
            if (nativeLibraryDirectories == null) {
                nativeLibraryDirectories = new ArrayList<File>(2);
            }
            Iterator<File> it = nativeLibraryDirectories.iterator();
            while (it.hasNext()) {
                File dir = it.next();
                if (folder.equals(dir)) {
                    it.remove();
                    break;
                }
            }
            nativeLibraryDirectories.add(0, folder);
            // #systemNativeLibraryDirectories
            List<File> systemNativeLibraryDirectories = (List<File>) ReflectUtil.findField(pathList, "systemNativeLibraryDirectories").get(pathList);
            if (systemNativeLibraryDirectories == null) {
                systemNativeLibraryDirectories = new ArrayList<File>(2);
            }

            List<File> allNativeLibraryDirectories = new ArrayList<File>(nativeLibraryDirectories.size() + systemNativeLibraryDirectories.size() + 1);
            allNativeLibraryDirectories.addAll(nativeLibraryDirectories);
            allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories);

            // #nativeLibraryPathElements
            Object[] elements = (Object[]) ReflectUtil.findMethod(pathList, "makePathElements", List.class).invoke(pathList, allNativeLibraryDirectories);
            ReflectUtil.findField(pathList, "nativeLibraryPathElements").set(pathList, elements);
        }
    }

    /**
     * Recursive. A path whose list() returns null or nothing is added as a file, so empty asset
     * folders are added too. Example: "il2cpp" yields entries such as "il2cpp/So/x86/libunity.so".
     */
    public static void listAssetFiles(List<String> assetPaths, String path) throws IOException {
        String[] files = IL2CppHook.appContext.getAssets().list(path);
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; ++i) {
                listAssetFiles(assetPaths, path + File.separator + files[i]);
            }
        } else {
            assetPaths.add(path);
        }

    }

    /**
     * Depth-first. Files are added in listFiles order, and empty or unreadable directories add
     * nothing.
     */
    public static void collectFiles(List<File> found, File path) {
        if (path.isFile()) {
            found.add(path);
        } else {
            File[] files = path.listFiles();

            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; ++i) {
                    collectFiles(found, files[i]);
                }
            }
        }
    }

    /**
     * Re-extracts when getAppVersionState returns 0, when il2cpp_update is missing, or when the
     * Unity version changed. Each later check runs only if the earlier ones passed.
     */
    public static void extractAssetData() {
        int appVersionState = CommonUtil.getAppVersionState();

        if (appVersionState != 0) {
            String path = CommonUtil.getAppDataDir() + "il2cpp_update" + File.separator;
            File updateDir = new File(path);
            if (!updateDir.exists()) {
                appVersionState = 0;
            }
        }

        if (appVersionState != 0) {
            if (isUnityVersionChanged()) {
                appVersionState = 0;
            }
        }

        if (appVersionState == 0) {
            Logger.i("IL2Cpp appVersionState == 0 extract asset data.");
            try {
                List<String> assetPaths = new ArrayList<String>();
                final String desDir = CommonUtil.getAppDataDir() + "il2cpp_update" + File.separator; //文件夹路径
                listAssetFiles(assetPaths, "il2cpp");

                for (int i = 0; i < assetPaths.size(); ++i) {
                    String assetPath = assetPaths.get(i);
                    // substring(6) removes the six characters of "il2cpp" and keeps the separator:
                    // "il2cpp/So/x86/libunity.so" becomes desDir + "/So/x86/libunity.so".
                    File dstFile = new File(desDir + assetPath.substring(6));
                    if (!dstFile.getParentFile().exists()) {
                        dstFile.getParentFile().mkdirs();
                    }
                    try (InputStream is = IL2CppHook.appContext.getAssets().open(assetPath); FileOutputStream fos = new FileOutputStream(dstFile)) {
                        byte[] buffer = new byte[1024 * 1024];
                        int len = -1;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    }
                }

                // Markers are written only after every asset has been copied, so a failure part
                // way through leaves setting.cfg stale and the next start extracts again.
                // updateAppVersion runs first, so on a first deploy it creates the file with
                // CodeVer and updateUnityVersion then appends UnityVer.
                CommonUtil.updateAppVersion();
                updateUnityVersion();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns true whenever the source exists, even if the copy then fails; returns false when
     * there is no update for that library.
     */
    public static boolean copyUpdatedSo(String arch, File dstFile) {
        // Example: arch arm64-v8a and target libunity.so give
        // <dataDir>il2cpp_update/So/arm64-v8a/libunity.so.
        File srcFile = new File(CommonUtil.getAppDataDir() + "il2cpp_update" + File.separator + "So" + File.separator + arch + File.separator + dstFile.getName());
        if (srcFile.exists()) {
            try (FileInputStream fis = new FileInputStream(srcFile); FileOutputStream fos = new FileOutputStream(dstFile)) {
                byte[] buffer = new byte[1024 * 1024];
                int len = -1;
                while ((len = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }

                fos.flush();

                Logger.i("IL2Cpp find update so " + srcFile.getPath());

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return true;
        }

        return false;
    }

    /**
     * Like updateAppVersion, but when no line starts with UnityVer, one is appended instead of
     * being left out.
     */
    public static void updateUnityVersion() {
        if (unityVersion.isEmpty() == true) {
            return;
        }

        File dstFile = null;

        try {
            dstFile = new File(CommonUtil.getAppDataDir() + "setting.cfg");
            if (dstFile.exists()) {
                //not first deploy
                String line = null;
                String newContent = "";

                boolean changed = false;

                try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(dstFile), "UTF-8"))) {
                    while ((line = br.readLine()) != null) {
                        if (line.startsWith("UnityVer")) {
                            line = "UnityVer=" + unityVersion;
                            changed = true;
                        }
                        newContent += line + "\n";
                    }
                }

                if (changed == false) {
                    newContent += "UnityVer=" + unityVersion + "\n";
                }

                CommonUtil.writeUTF8(dstFile, newContent);
            } else {
                CommonUtil.writeUTF8(dstFile, "UnityVer=" + unityVersion + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
