// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: a working client of the Remote Config
// back end's stand-in (the content server in stubs/, GET <base>/remote-config, a flat JSON object of
// values). The base address is the system property content.server.url, else the environment
// variable CONTENT_SERVER_URL, else http://127.0.0.1:8089.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final Pattern TRUE_VALUES =
            Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> fetched;          // last successful fetch, null when none
    private String fetchedFrom;                   // base address it came from
    private long fetchedAtMillis = -1;
    private boolean fetchedIsActive;
    private Map<String, String> active = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /** The back end's base address, read on each fetch. */
    static String backEndUrl() {
        String url = System.getProperty("content.server.url");
        if (url == null || url.isEmpty()) url = System.getenv("CONTENT_SERVER_URL");
        if (url == null || url.isEmpty()) url = "http://127.0.0.1:8089";
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * Loads the published values, unless the last successful fetch from the same back end is
     * younger than cacheExpirationSeconds. The task completes on the main thread.
     */
    public Task<Void> fetch(final long cacheExpirationSeconds) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final String base = backEndUrl();
        synchronized (this) {
            if (fetched != null && base.equals(fetchedFrom)
                    && System.currentTimeMillis() - fetchedAtMillis < cacheExpirationSeconds * 1000L) {
                mainHandler.post(() -> source.setResult(null));
                return source.getTask();
            }
        }
        Thread worker = new Thread(() -> {
            try {
                Map<String, String> values = download(base + "/remote-config");
                synchronized (FirebaseRemoteConfig.this) {
                    fetched = values;
                    fetchedFrom = base;
                    fetchedAtMillis = System.currentTimeMillis();
                    fetchedIsActive = false;
                }
                mainHandler.post(() -> source.setResult(null));
            } catch (Exception e) {
                final Exception failure = new IOException("Remote Config fetch from " + base + " failed", e);
                mainHandler.post(() -> source.setException(failure));
            }
        }, "remote-config-fetch");
        worker.setDaemon(true);
        worker.start();
        return source.getTask();
    }

    private static Map<String, String> download(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code + " from " + address);
            Map<String, String> values = new HashMap<>();
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                    JsonElement value = entry.getValue();
                    values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Makes the last fetched values the active ones. False when nothing was fetched or the fetched
     * values are already active.
     */
    public synchronized boolean activateFetched() {
        if (fetched == null || fetchedIsActive) return false;
        active = fetched;
        fetchedIsActive = true;
        Log.d(TAG, "activated " + active.size() + " values");
        return true;
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    public synchronized boolean getBoolean(String key) {
        String value = active.get(key);
        return value != null && TRUE_VALUES.matcher(value.trim().toLowerCase(Locale.ROOT)).matches();
    }
}
