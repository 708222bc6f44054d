package com.zenvilio.driver;

/**
 * Tells a blocked request from a translation: the service answers a blocked or throttled request
 * with status 200 and an HTML page where the JSON reply should be.
 */
public class RequestBlockDetector {

    public static boolean isBlocked(String body) {
        return body.trim().startsWith("<");
    }
}
