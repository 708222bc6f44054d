/*
 * Resolves Android Uris of the document, content and file kinds to filesystem path strings, and
 * can copy content into the app's private files folder when no path is found. getInstance keeps
 * one shared instance and sets its ContentResolver on each call. getPath hands every Uri to
 * getDocumentPath, which picks a strategy by scheme and authority: a MediaStore query through
 * getPathFromQuery, building a path under external storage, or looking up the Downloads provider.
 * The static helpers use the resolver of the Context they are given, while the instance methods
 * use the stored resolver, so getInstance or setContentResolver must run before any lookup. A
 * missing path is usually returned as "", but the copy fallback returns null, so callers must
 * handle both.
 */
package it.fenvezo;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Created only when null; each getInstance call overwrites its resolver, so the last caller's
     * resolver is the one in use.
     */
    public static FileUtils instance = null;
    public ContentResolver contentResolver;

    private FileUtils(){

    }

    /**
     * Returns the path of the copy, or null when the API level is below O, the provider returns no
     * row or no name column, the name would land outside the files folder, or IO fails; a file
     * with the same name is overwritten.
     */
    public static String copyContentToFile(Context context, Uri uri) {
        // The four-argument query overload with a Bundle of query arguments exists only from API
        // 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Cursor returnCursor = context.getContentResolver().query(uri, new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE }, null, null);
            if (returnCursor == null || !returnCursor.moveToFirst()) {
                if (returnCursor != null) returnCursor.close();
                return null;
            }
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            String name = nameIndex >= 0 ? returnCursor.getString(nameIndex) : null;
            returnCursor.close();
            if (nameIndex >= 0) {
                // The display name comes from the provider and may hold separators such as "../",
                // so the resolved location is checked before writing.
                File file = new File(context.getFilesDir() + "/" + name);
                if (!isInsideDir(context.getFilesDir(), file)) {
                    return null;
                }
                try (FileOutputStream outputStream = new FileOutputStream(file);
                     InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                    int read;
                    int maxBufferSize = 1024;
                    byte[] buffers = new byte[maxBufferSize];
                    while ((read = inputStream.read(buffers)) != -1) {
                        outputStream.write(buffers, 0, read);
                    }
                    return file.getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            } else
                return null;
        }
        return null;
    }

    /**
     * Compares canonical paths with a trailing separator added, so for a base of /data/files, a
     * name of "../x" resolves to /data/x and is rejected, and /data/files2/x is rejected too; the
     * base folder itself also gives false.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * Reads one column from the first row; any exception, such as getColumnIndexOrThrow failing on
     * an unknown column, is swallowed and gives null, and the cursor is closed in every case.
     */
    public static String getDataColumn(Context context, Uri uri,String column,String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     *
     * @param context the {@link Context}
     * @param uri the {@link Uri} to query
     * @param selection a selection for where clause
     * @param selectionArgs an array of string params
     * @return the columns _DISPLAY_NAME for the specified uri, selection and selection args
     */
    public static String getDisplayName(Context context, Uri uri,String selection, String[] selectionArgs) {
        return getDataColumn(context, uri,MediaStore.MediaColumns.DISPLAY_NAME,selection, selectionArgs);
    }
    public static FileUtils getInstance(ContentResolver contentResolver) {
        if(FileUtils.instance == null)
            FileUtils.instance = new FileUtils();
        FileUtils.instance.setContentResolver(contentResolver);
        return FileUtils.instance;
    }

    public final ContentResolver getContentResolver() {
        return contentResolver;
    }

    /**
     * Returns the DATA column of the first row, "" when the query throws, returns no rows or has
     * no DATA column, and null when that cell is null.
     */
    public final String getPathFromQuery(ContentResolver contentResolver, Uri uri,String selection) {
        Cursor cursor = null;

        try {
            cursor = contentResolver.query(uri, null, selection, null, null);
        } catch (Exception e) {
        }

        String path = "";

        if (cursor != null && cursor.moveToFirst()) {
            if (uri != MediaStore.Images.Media.EXTERNAL_CONTENT_URI && uri != MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) {
                Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }

            // getColumnIndex gives -1 when the provider exposes no DATA column.
            final int pathIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            if (pathIndex == -1) {
                cursor.close();
                return "";
            }
            path = cursor.getString(pathIndex);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        return path;
    }
    /**
     * Tells whether paths are resolved through the document-aware lookup.
     * @return always true.
     */
    public final boolean isNewApi(){
        return true;
    }

    /**
     * Because isNewApi returns true, every call goes through getDocumentPath.
     */
    public String getPath(Context context,Uri uri){
        return this.isNewApi() ? getDocumentPath(context,uri) : getPathFromQuery(contentResolver,uri,null);
    }

    /**
     * A null context or uri returns "" at once; the branches below are tried as document, then
     * content, then file Uri.
     */
    public final String getDocumentPath(Context appContext,Uri uri) {
        String path = "";
        if (appContext == null || uri == null){
            return path;
        }
        if (isDocumentUri(appContext, uri)) {
            String uriAuthority = uri.getAuthority();
            String documentId = DocumentsContract.getDocumentId(uri);

            if (isMediaDocument(uriAuthority)) {
                // A media document id has the form "type:id", for example "image:42", which
                // queries the Images table with "_id = 42"; an unknown type also queries the
                // Images table.
                String docArr[] = documentId.split(":");
                if(docArr.length==2){
                    String docType = docArr[0];
                    String realDocId = docArr[1];
                    Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    if ("image".equals(docType)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    }else if ("video".equals(docType)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    }else if ("audio".equals(docType)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    // The id column name is shared by the image, video and audio tables, so the
                    // Images constant serves all three.
                    String selection = MediaStore.Images.Media._ID + " = " + realDocId;
                    path = getPathFromQuery(this.getContentResolver(), contentUri, selection);

                }
            }else if (isExternalStorageDocument(uriAuthority)) {
                // For example, "primary:DCIM/a.jpg" becomes <external root>/DCIM/a.jpg; ids for
                // other volumes leave the path as "".
                String docArr[] = documentId.split(":");
                if(docArr.length==2){
                    String docType = docArr[0];
                    String realDocId = docArr[1];
                    if ("primary".equalsIgnoreCase(docType)) {
                        path = Environment.getExternalStorageDirectory() + "/" + realDocId;
                    }
                }
            } else if (isDownloadsDocument(uriAuthority)) {
                try {
                    // Tries each prefix in order and stops at the first non-blank path; a
                    // non-numeric id makes Long.valueOf throw, and the catch sends control to the
                    // display-name fallback.
                    String downloadPrefixArr[] = new String[]{"content://downloads/public_downloads", "content://downloads/my_downloads", "content://downloads/all_downloads"};
                    for (String downloadPrefix : downloadPrefixArr) {
                        Uri downloadUriPreFix = Uri.parse(downloadPrefix);
                        Uri contentUri = ContentUris.withAppendedId(downloadUriPreFix, Long.valueOf(documentId));
                        path = getPathFromQuery(this.getContentResolver(), contentUri, null);
                        if (path != null && path.trim().length() > 0) {
                            break;
                        } else {
                            continue;
                        }
                    }
                } catch (NumberFormatException e) {

                }
                // Looks for a file of the same display name in the public Downloads folder and
                // uses it only if it exists and stays inside that folder.
                if (path == null || path.trim().length() == 0) {
                    String fileName = getDisplayName(appContext, uri, null, null);
                    if (fileName != null) {
                        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        File file = new File(downloadDir, fileName);
                        if (file.exists() && isInsideDir(downloadDir, file)) {
                            path = file.getAbsolutePath();
                        }
                    }
                }
            }
        } else if (isContentUri(uri)) {
            if (isGooglePhotosUri(uri.getAuthority())) {
                // For this authority, the last path segment is taken as the path without a query.
                path = uri.getLastPathSegment();
            } else {
                path = getPathFromQuery(this.getContentResolver(), uri,null);
            }
            // A blank result falls back to copying the content into private storage, and path
            // becomes null if that copy fails.
            if(path==null || path.trim().length()==0){
                String fileName = uri.getPath();
                path = copyContentToFile(appContext,uri);
            }
        } else if (isFileUri(uri)) {
            path = uri.getPath();
        }
        return path;
    }
    /**
     * The scheme comparison ignores case; a null uri or scheme gives false.
     */
    public final boolean isContentUri(Uri uri){
        boolean ret = false;
        if(uri    != null)
        {
            String uriSchema = uri.getScheme();
            if(ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uriSchema))
            {
                ret = true;
            }
        }
        return ret;
    }
    public final boolean isFileUri(Uri uri){
        boolean ret = false;
        if(uri != null)
        {
            String uriSchema = uri.getScheme();
            if(ContentResolver.SCHEME_FILE.equalsIgnoreCase(uriSchema))
            {
                ret = true;
            }
        }
        return ret;
    }
    public final boolean isDocumentUri(Context ctx, Uri uri)
    {
        boolean ret = false;
        if(ctx != null && uri != null) {
            ret = DocumentsContract.isDocumentUri(ctx, uri);
        }
        return ret;
    }

    /**
     * These authority checks use exact, case-sensitive matches, and a null authority gives false.
     */
    public final boolean isGooglePhotosUri(String uriAuthority)
    {
        boolean ret = false;

        if("com.google.android.apps.photos.content".equals(uriAuthority))
        {
            ret = true;
        }

        return ret;
    }

    public final boolean isExternalStorageDocument(String uriAuthority)
    {
        boolean ret = false;

        if("com.android.externalstorage.documents".equals(uriAuthority))
        {
            ret = true;
        }

        return ret;
    }
    public final boolean isMediaDocument(String uriAuthority)
    {
        boolean ret = false;

        if("com.android.providers.media.documents".equals(uriAuthority))
        {
            ret = true;
        }

        return ret;
    }
    public final boolean isDownloadsDocument(String uriAuthority)
    {
        boolean ret = false;

        if("com.android.providers.downloads.documents".equals(uriAuthority))
        {
            ret = true;
        }

        return ret;
    }
    /**
     * Called by getInstance; instance lookups read this resolver.
     */
    public final void setContentResolver(ContentResolver cr){
        this.contentResolver = cr;
    }
}
