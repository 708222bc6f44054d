// Stand-in for Firebase Crashlytics (not served by a registry here): the reports the proxies send
// are kept in memory, custom keys, log lines and recorded exceptions, with nothing uploaded.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class FirebaseCrashlytics {

    public static FirebaseCrashlytics instance;

    public final Hashtable<String, String> keys = new Hashtable<>();
    public final List<String> logs = new ArrayList<>();
    public final List<Throwable> exceptions = new ArrayList<>();

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public synchronized void setCustomKey(String key, String value) {
        keys.put(key, String.valueOf(value));
    }

    public synchronized void log(String message) {
        logs.add(message);
    }

    public synchronized void recordException(Throwable throwable) {
        exceptions.add(throwable);
    }
}
