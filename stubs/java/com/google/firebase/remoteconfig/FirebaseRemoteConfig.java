// Stand-in for Firebase Remote Config, which is not available to this build. It fetches nothing
// and answers every key with Remote Config's defaults: "" for strings, false for booleans.
package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config: no values are ever fetched, so every read gives the default.
 */
public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public String getString(String key) {
        return "";
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
