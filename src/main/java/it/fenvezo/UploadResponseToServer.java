/*
 * Builds a URL-encoded form body and POSTs it with HttpURLConnection, then logs the status code;
 * IO failures are printed, never thrown.
 */
package it.fenvezo;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a crash report to the report page as a form POST with the fields filename and
 * stacktrace.
 */
public   class UploadResponseToServer  {

    public static void send(String url, String filename, String stacktrace) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // URLEncoder percent-encodes newlines and other reserved characters and turns spaces
            // into '+', so a multi-line stack trace survives as one form field.
            String body = "filename=" + URLEncoder.encode(filename, "UTF-8")
                    + "&stacktrace=" + URLEncoder.encode(stacktrace, "UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Reading the response code waits until the server has answered the request.
            Log.d("UploadResponseToServer", "report " + filename + " sent: " + connection.getResponseCode());
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
