package it.fenvezo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Sends the stack trace of an uncaught exception to uploadUrl, then hands the exception on to the
 * handler that was in place before (the one before any other CustomExceptionHandler, so that
 * setting it again sends one report).
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final String uploadUrl;
    private final String tag;

    /** localPath, a folder for a copy of each report, is null for every caller and not used. */
    public CustomExceptionHandler(String localPath, String uploadUrl, String tag) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        this.defaultHandler = current instanceof CustomExceptionHandler ? ((CustomExceptionHandler) current).defaultHandler : current;
        this.uploadUrl = uploadUrl;
        this.tag = tag;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        final String stacktrace = com.zenvilio.driver.Utils.stackTraceToString(throwable);
        final String filename = tag + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".stacktrace";
        // The upload runs on its own thread (the crash may be on the main one) and has five
        // seconds before the process goes on to end.
        Thread upload = new Thread(new Runnable() {
            @Override
            public void run() {
                UploadResponseToServer.send(uploadUrl, filename, stacktrace);
            }
        });
        upload.start();
        try {
            upload.join(5000);
        } catch (InterruptedException ignored) {
        }
        if (defaultHandler != null)
            defaultHandler.uncaughtException(thread, throwable);
    }
}
