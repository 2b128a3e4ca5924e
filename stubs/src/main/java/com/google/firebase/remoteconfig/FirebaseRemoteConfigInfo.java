// Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo: the state of the shared client
// (its settings and when it last fetched successfully).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
    private final FirebaseRemoteConfigSettings configSettings;
    private final long fetchTimeMillis;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings, long fetchTimeMillis) {
        this.configSettings = configSettings;
        this.fetchTimeMillis = fetchTimeMillis;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }

    /** Wall-clock time of the last successful fetch, or -1 when none has succeeded. */
    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }
}
