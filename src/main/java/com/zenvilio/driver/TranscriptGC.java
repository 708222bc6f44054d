package com.zenvilio.driver;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import it.fenvezo.Utils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Transcribes an audio file through Google Cloud Speech-to-Text (REST v1, speech:recognize): the
 * whole file goes base64 in the JSON request, and the best alternative of each result comes back,
 * joined. Silent audio gives no result: transcribe returns null with no error. Needs API 26 for
 * java.util.Base64; Transcript is the same for older devices.
 */
public class TranscriptGC {

    public static final String recognizeUrl = "https://speech.googleapis.com/v1/speech:recognize";

    /**
     * The languages the service transcribes, as BCP-47 tags.
     */
    public static final String[] supportedLanguages = {"af-ZA", "ar-AR", "bg-BG", "bn-IN", "ca-ES",
            "zh", "zh-TW", "cs-CZ", "da-DK", "de-DE", "el-GR", "en-GB", "en-US", "es-ES",
            "eu-ES", "fa-IR", "fi-FI", "fil-PH", "fr-FR", "gl-ES", "he-IL", "hi-IN", "hr-HR", "hu-HU",
            "id-ID", "it-IT", "ja-JP", "ko-KR", "ms-MY", "nb-NO", "nl-NL", "pl-PL", "pt-BR", "pt-PT",
            "ro-RO", "ru-RU", "sk-SK", "sl-SI", "sr-RS", "sv-SE", "sw-KE", "ta-IN", "te-IN", "th-TH",
            "tr-TR", "uk-UA", "ur-PK", "vi-VN", "yue-Hant-HK", "zu-ZA"};

    public Vector<String> languages = new Vector<>();
    public String userAgent;
    public OkHttpClient httpClient;
    public boolean failed = false;
    public String errorMessage = null;

    public void init(Context context, String userAgent) {
        this.userAgent = userAgent;
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        languages.clear();
        languages.addAll(Arrays.asList(supportedLanguages));
    }

    /**
     * The text spoken in the file, null when nothing was recognised or the request failed
     * (hasFailed and getErrorMessage tell which). Runs on the calling thread.
     */
    public String transcribe(String language, File audio) {
        failed = false;
        errorMessage = null;
        try {
            JsonObject config = new JsonObject();
            config.addProperty("languageCode", language);
            // WAV and FLAC carry their encoding and rate in their header
            String name = audio.getName().toLowerCase(Locale.ROOT);
            if (name.endsWith(".amr")) {
                config.addProperty("encoding", "AMR");
                config.addProperty("sampleRateHertz", 8000);
            } else if (name.endsWith(".ogg") || name.endsWith(".opus")) {
                config.addProperty("encoding", "OGG_OPUS");
                config.addProperty("sampleRateHertz", 48000);
            } else if (name.endsWith(".mp3")) {
                config.addProperty("encoding", "MP3");
            }
            JsonObject content = new JsonObject();
            content.addProperty("content", encode(readFile(audio)));
            JsonObject body = new JsonObject();
            body.add("config", config);
            body.add("audio", content);

            Request request = new Request.Builder().url(recognizeUrl).header("User-Agent", userAgent)
                    .post(RequestBody.create(body.toString(), MediaType.get("application/json; charset=utf-8")))
                    .build();
            try (Response response = httpClient.newCall(request).execute()) {
                String reply = response.body().string();
                // a gateway's error page is not JSON: then the status tells
                JsonObject answer = reply.trim().startsWith("{") ? JsonParser.parseString(reply).getAsJsonObject() : new JsonObject();
                if (!response.isSuccessful()) {
                    failed = true;
                    errorMessage = answer.has("error") ? answer.getAsJsonObject("error").get("message").getAsString() : "HTTP " + response.code();
                    return null;
                }
                StringBuilder text = new StringBuilder();
                if (answer.has("results")) {
                    for (JsonElement result : answer.getAsJsonArray("results")) {
                        JsonArray alternatives = result.getAsJsonObject().getAsJsonArray("alternatives");
                        if (alternatives != null && alternatives.size() > 0)
                            text.append(text.length() > 0 ? " " : "").append(alternatives.get(0).getAsJsonObject().get("transcript").getAsString().trim());
                    }
                }
                return text.length() > 0 ? text.toString() : null;
            }
        } catch (Exception e) {
            failed = true;
            errorMessage = e.toString();
            return null;
        }
    }

    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Utils.copyStream(in, out);
            return out.toByteArray();
        }
    }

    public boolean hasFailed() {
        return failed;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
