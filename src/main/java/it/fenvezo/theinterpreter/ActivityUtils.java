/*
 * Keeps one shared helper for sending text to other apps, copying text to the clipboard, checking
 * whether packages are installed and opening local files in an external viewer. Each per-app share
 * method calls shareText with a fixed package, and each isXInstalled method calls
 * isPackageInstalled and caches the answer in a public flag. Results are reported to the user
 * through Toasts, and openAudioFile retries with a generic audio type when the first attempt finds
 * no handler.
 */
package it.fenvezo.theinterpreter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class ActivityUtils {

    /**
     * Created on first getInstance call; clearInstance sets it to null, so the next getInstance
     * builds a fresh object with every cached flag false again.
     */
    public static ActivityUtils instance;
    /**
     * These flags start false and each is written only by its matching isXInstalled method, so
     * they hold the last check's result rather than the current device state.
     */
    public boolean whatsappInstalled;
    public boolean messengerInstalled;
    public boolean wechatInstalled;
    public boolean qqInstalled;
    public boolean googleSearchInstalled;
    public boolean facebookInstalled;

    private ActivityUtils() {
    }

    public static void clearInstance() {
        instance = null;
    }

    public static synchronized ActivityUtils getInstance() {
        if (instance == null) {
            instance = new ActivityUtils();
        }
        return instance;
    }

    public void shareViaQq(Context context, String url) {
        shareText(url, context, "com.tencent.mobileqq", "text/plain", "QQ not Installed");
    }

    /**
     * Sends url as EXTRA_TEXT through a system chooser. A non-null packageName is first looked up,
     * which throws when the app is missing, and then limits the chooser to that app; a null
     * packageName lets every matching app appear. Any exception, from the lookup or from starting
     * the activity, ends in the notInstalledMsg Toast.
     */
    public void shareText(String url, Context context, String packageName, String type, String notInstalledMsg) {
        PackageManager pm = context.getPackageManager();
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType(type);
            if (packageName != null) {
                // Throws if the target app is not installed
                pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                sendIntent.setPackage(packageName);
            }
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);
            context.startActivity(Intent.createChooser(sendIntent, "Share with"));
        } catch (Exception e) {
            // The Toast is guarded too, and a failure there is dropped.
            try {
                Toast.makeText(context, notInstalledMsg, Toast.LENGTH_SHORT).show();
            } catch (Exception e1) {
            }
        }
    }

    public void shareViaWechat(Context context, String url) {
        shareText(url, context, "com.tencent.mm", "text/plain", "Wechat not Installed");
    }

    public void shareViaWhatsapp(Context context, String url) {
        shareText(url, context, "com.whatsapp", "text/plain", "WhatsApp not Installed");
    }

    /**
     * Posts the work to the main looper, so the clipboard write and the Toast run on the UI thread
     * whatever thread the caller is on.
     */
    public void copyToClipboard(Context context, String url) {
        int sdk = Build.VERSION.SDK_INT;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                // From HONEYCOMB on, the content clipboard API is used with a fixed "label"
                // description; older releases use the text-only ClipboardManager.
                if (sdk >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);

                    android.content.ClipData clip = android.content.ClipData
                            .newPlainText("label", url);
                    clipboard.setPrimaryClip(clip);
                } else {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(url);
                }
                // If the Toast throws, it is retried through runOnUiThread, which needs context to
                // be an Activity; any failure there, including the cast, is ignored.
                try {
                    Toast.makeText(context, context.getString(R.string.translation_copied_to_clipboard), Toast.LENGTH_SHORT).show();
                } catch (Exception e1) {
                    // try again on the UI THREAD
                    try {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, context.getString(R.string.translation_copied_to_clipboard), Toast.LENGTH_SHORT).show();

                        }
                    });
                    }catch(Exception e2){

                    }
                }
            }
        });
    }

    public void shareViaMessenger(Context context, String url) {
        shareText(url, context, "com.facebook.orca", "text/plain", "Messenger not Installed");
    }

    public boolean isFacebookInstalled(Context context) {
        this.facebookInstalled = isPackageInstalled(context, "com.facebook.katana");
        return this.facebookInstalled;
    }

    /**
     * getPackageInfo is tried only after getApplicationInfo throws NameNotFoundException, and true
     * is returned if either lookup succeeds. Only that exception is caught.
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e2) {
                return false;
            }
        }
    }

    public boolean isGoogleSearchInstalled(Context context) {
        this.googleSearchInstalled = isPackageInstalled(context, "com.google.android.googlequicksearchbox");
        return this.googleSearchInstalled;
    }

    public boolean isMessengerInstalled(Context context) {
        this.messengerInstalled = isPackageInstalled(context, "com.facebook.orca");
        return this.messengerInstalled;
    }

    public boolean isQqInstalled(Context context) {
        this.qqInstalled = isPackageInstalled(context, "com.tencent.mobileqq");
        return this.qqInstalled;
    }

    public boolean isWechatInstalled(Context context) {
        this.wechatInstalled = isPackageInstalled(context, "com.tencent.mm");
        return this.wechatInstalled;
    }

    public boolean isWhatsappInstalled(Context context) {
        this.whatsappInstalled = isPackageInstalled(context, "com.whatsapp");
        return this.whatsappInstalled;
    }

    /**
     * Returns false only when no activity handles ACTION_VIEW, after showing the missing-player
     * Toast. From N onward the file goes out as a FileProvider content URI whose authority is the
     * package name plus ".it.fenvezo.theinterpreter", with read access granted; earlier releases
     * pass a file URI.
     */
    public boolean openFile(File file, Context ctx, String fileType) {
        boolean success = true;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("oneshot", 0);
            intent.putExtra("configchange", 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri mfile = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".it.fenvezo.theinterpreter", file);
                intent.setDataAndType(mfile, fileType);
            } else {
                intent.setDataAndType(Uri.fromFile(file), fileType);
            }
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, ctx.getString(R.string.audio_player_missing), Toast.LENGTH_SHORT).show();
            success = false;
        }
        return success;
    }

    public void openAudioFile(File file, Context ctx) {
        // Takes the text after the last dot, so "clip.mp3" gives "mp3"; with no dot, lastIndexOf
        // returns -1 and the whole name is used.
        String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);

        if (!openFile(file, ctx, type)) {
            openFile(file, ctx, "audio/*");
        }
    }
}
