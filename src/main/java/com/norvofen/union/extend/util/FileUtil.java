package com.norvofen.union.extend.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileUtil {

    /**
     * The file path behind a file: uri or a content: uri that names a readable file; else a copy
     * of the uri's data in the cache dir. Null when the data cannot be read.
     */
    public static String getFileFromUri(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already holds the path, so nothing is copied.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                // The DATA column may be missing or null for providers other than media. Then the
                // bytes are copied below.
                String path = cursor.moveToFirst() ? cursor.getString(0) : null;
                cursor.close();
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            // A failed query falls through to the copy.
            e.printStackTrace();
        }
        try {
            byte[] data = FJFile.read(activity.getContentResolver().openInputStream(uri));
            // The copy is named after the last path segment, so two uris with the same last
            // segment share one cache file.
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
