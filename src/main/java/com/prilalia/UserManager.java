/*
 * Holds one lazily created instance that stores a push token in the default shared preferences.
 * The preferences come from the application context rather than the caller's context.
 */
package com.prilalia;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class UserManager {

    private static String PUSH_TOKEN = "com.PrilaLia.fieldguide.PUSH_TOKEN";
    private static UserManager instance = null;

    private SharedPreferences prefs;

    private UserManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    static UserManager getInstance(Context context) {
        if (instance == null)
            instance = new UserManager(context);
        return instance;
    }

    void setPushToken(String token) {
        prefs.edit().putString(PUSH_TOKEN, token).apply();
    }

    String getPushToken() {
        // Returns an empty string when no token has been stored.
        return prefs.getString(PUSH_TOKEN, "");
    }

}
