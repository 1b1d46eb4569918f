package com.norvofen.union.extend.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;

public class FileUtil {

    /**
     * The file path behind a file: uri; for any other uri (content:) a copy of its data in the
     * cache dir. Null when the data cannot be read.
     */
    public static String getFileFromUri(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            byte[] data = FJFile.read(activity.getContentResolver().openInputStream(uri));
            String path = activity.getCacheDir() + File.separator + "uri_" + uri.getLastPathSegment();
            if (data != null && FJFile.write(path, data)) {
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
