package com.zenvilio.driver;

import android.util.Base64;

/**
 * TranscriptGC for devices before API 26, which have no java.util.Base64.
 */
public class Transcript extends TranscriptGC {

    @Override
    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
