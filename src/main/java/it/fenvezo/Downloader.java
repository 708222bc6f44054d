/*
 * Downloads a URL with OkHttp into a "download" folder under the external storage root and keeps
 * the resulting File in static state. downloadFile asks prepareDownloadFile for the target,
 * streams the response body into it, and leaves the File in the static field that getFile returns
 * afterwards. Errors are logged and never thrown, so callers learn about a failed download only
 * through getFile returning null. updateExternalStorageState refreshes two static flags from the
 * storage state, and prepareDownloadFile prints them without acting on them. All fields are
 * static, so every caller shares the same file and context.
 */
package it.fenvezo;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Downloader {


    public static Context context;
    public static boolean mExternalStorageWriteable = false;
    public static boolean mExternalStorageAvailable  = false;
    public static File file;


    /**
     * Blocks on the network call, so it must run off the main thread; on return, getFile holds the
     * written file, or null if no successful response arrived.
     */
    public static void downloadFile(String URL,String fileName) {
        InputStream in = null;
        FileOutputStream out = null;
        // An unsuccessful response leaves no file, so getFile() doesn't hand on the previous one.
        file = null;
        try {

            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(new Request.Builder().url(URL).build()).execute();
            // Only a successful HTTP status creates and writes a file; any other status leaves
            // file null.
            if (response != null && response.isSuccessful()) {

                int byteReaded;
                 in = response.body().byteStream();
                file = prepareDownloadFile(fileName);
                try {
                    // A failure here is ignored because the FileOutputStream below creates the
                    // file anyway, or throws into the outer catch.
                    file.createNewFile();
                } catch (IOException e) {
                }
                out = new FileOutputStream(file);

                byte[] buffer = new byte[32768];
                // Copies in 32 KB chunks until read reports no more bytes (-1 at end of stream).
                while ((byteReaded = in.read(buffer)) > 0) {
                    out.write(buffer, 0, byteReaded);
                }
            }
        }catch (IOException e){
            Log.d("###  Downloader"," DownloadFile error "+e.getMessage());
            e.printStackTrace();
        }  catch (Exception e){
            Log.d("###  Downloader"," Crash DownloadFile error "+e.getMessage());
            e.printStackTrace();
        }  finally {
            Utils.closeQuietly(in);
            Utils.closeQuietly(out);

            // After an error partway through the copy, the logged size is that of the partial
            // file.
            if (file != null) {

                Log.w("###  Downloader", "File :" + file.getAbsolutePath() + " size:" + file.length());
            }
        }
    }

    /**
     * Builds <external root>/download/<filename>, creating the folder if it is absent; the file
     * itself is not created here.
     */
    public static File prepareDownloadFile(String filename) {
        System.out.println("mExternalStorageAvailable:" + mExternalStorageAvailable);
        System.out.println("mExternalStorageWriteable:" + mExternalStorageWriteable);
        File rootPath = Environment.getExternalStorageDirectory();
        File dir = new File(rootPath.getAbsolutePath() + "/download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, filename);
    }


    /**
     * Maps MEDIA_MOUNTED to available and writeable, MEDIA_MOUNTED_READ_ONLY to available only,
     * and any other state to neither, then returns the writeable flag.
     */
    public static boolean updateExternalStorageState() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }
        return mExternalStorageWriteable;
    }

    public static File getFile() {
        return file;
    }

    public static void setContext(Context context) {
        Downloader.context = context;
    }
}
