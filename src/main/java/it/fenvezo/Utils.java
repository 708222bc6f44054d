package it.fenvezo;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

public class Utils {

    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "2G", "3G", "4G", "5G", the type name of any other connection, or "NONE".
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
            return "WIFI";
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return info.getTypeName();
        }
    }

    /**
     * The duration is a Snackbar one (LENGTH_*, or milliseconds), except that Toast.LENGTH_LONG
     * (1, which as milliseconds would hide the bar at once) means Snackbar.LENGTH_LONG.
     */
    public static Snackbar makeSnackbar(View view, String text, int duration) {
        return Snackbar.make(view, text, duration == Toast.LENGTH_LONG ? Snackbar.LENGTH_LONG : duration);
    }

    public static void showAlert(Context context, int title, int message) {
        showAlertWithDetail(context, title, message, "");
    }

    /** A dialog with the title, the message followed by the detail, and an OK button. */
    public static void showAlertWithDetail(Context context, int title, int message, String detail) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(context.getString(message) + detail)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** True when the path ends with one of the extensions (".docx"), in any case; false for null. */
    public static boolean hasExtension(String path, String[] extensions) {
        if (path == null)
            return false;
        String lower = path.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (lower.endsWith(extension.toLowerCase(Locale.ROOT)))
                return true;
        }
        return false;
    }

    /**
     * A date saved as "yyyy-MM-dd HH:mm:..." becomes "today HH:mm" or "yesterday HH:mm" with the
     * given words, and "yyyy-MM-dd HH:mm" when older.
     */
    public static String formatDate(String date, String today, String yesterday) {
        if (date == null || date.length() < 16)
            return date;
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        String time = date.substring(11, 16);
        if (date.startsWith(dayFormat.format(day.getTime())))
            return today + " " + time;
        day.add(Calendar.DAY_OF_YEAR, -1);
        if (date.startsWith(dayFormat.format(day.getTime())))
            return yesterday + " " + time;
        return date.substring(0, 16);
    }

    /**
     * The text as part of a file name: characters that file systems refuse, and spaces, become
     * "_", and it is cut to 40 characters.
     */
    public static String sanitizeFileName(String text) {
        String name = text.trim().replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}\\s]+", "_");
        if (name.length() > 40)
            name = name.substring(0, Character.isHighSurrogate(name.charAt(39)) ? 39 : 40);
        return name;
    }

    public static void copyFile(File source, File destination) throws IOException {
        InputStream in = new FileInputStream(source);
        OutputStream out = null;
        try {
            out = new FileOutputStream(destination);
            copyStream(in, out);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Keeps the codes of the downloaded offline models, comma separated, in "offline_languages". */
    public static void saveOfflineLanguages(Context context, SharedPreferences.Editor editor, Vector languages) {
        editor.putString("offline_languages", TextUtils.join(",", languages)).apply();
    }
}
