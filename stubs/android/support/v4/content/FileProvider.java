// Stand-in for the support library's FileProvider: maps a file onto the roots named in the
// provider's android.support.FILE_PROVIDER_PATHS xml and gives its content:// uri.
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Never reads the path xml here; paths are mapped to uris only through getUriForFile.
 */
public class FileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null || info.metaData == null) throw new IllegalArgumentException("No provider for " + authority);
        int paths = info.metaData.getInt("android.support.FILE_PROVIDER_PATHS");
        try {
            String path = file.getCanonicalPath();
            String bestName = null;
            String bestRoot = null;
            XmlResourceParser parser = context.getResources().getXml(paths);
            for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlResourceParser.START_TAG) continue;
                File root = root(context, parser.getName());
                if (root == null) continue;
                String sub = parser.getAttributeValue(null, "path");
                String rootPath = new File(root, sub == null ? "" : sub).getCanonicalPath();
                if ((path.equals(rootPath) || path.startsWith(rootPath + "/"))
                        && (bestRoot == null || rootPath.length() > bestRoot.length())) {
                    bestRoot = rootPath;
                    bestName = parser.getAttributeValue(null, "name");
                }
            }
            if (bestRoot == null) throw new IllegalArgumentException("No root for " + path);
            String rest = path.substring(bestRoot.length()).replaceFirst("^/", "");
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath(Uri.encode(bestName) + "/" + Uri.encode(rest, "/")).build();
        } catch (IOException | org.xmlpull.v1.XmlPullParserException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static File root(Context context, String tag) {
        switch (tag) {
            case "root-path": return new File("/");
            case "files-path": return context.getFilesDir();
            case "cache-path": return context.getCacheDir();
            case "external-path": return Environment.getExternalStorageDirectory();
            case "external-files-path": return context.getExternalFilesDir(null);
            case "external-cache-path": return context.getExternalCacheDir();
            default: return null;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Returns null in this stub, whereas the library's FileProvider answers with a cursor of
        // the file's display name and size.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub; the library's FileProvider gives a MIME type taken from the
        // file's extension.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and gives 0, unlike the library's FileProvider, which deletes the mapped
        // file and gives 1 when it succeeds.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
