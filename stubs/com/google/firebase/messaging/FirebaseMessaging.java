// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging: getToken() gives the last
// token delivered to FirebaseMessagingService, kept in the app's preferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {

    private static final String PREFERENCES = "com.google.firebase.messaging";
    private static final String TOKEN = "token";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static Context appContext;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The current token, or a failed task when no token has been delivered yet. */
    public Task<String> getToken() {
        String token = null;
        synchronized (FirebaseMessaging.class) {
            if (appContext != null) {
                token = preferences(appContext).getString(TOKEN, null);
            }
        }
        // Firebase fetches a token from its servers when none is cached; this stub fails until the
        // service has stored one.
        if (token == null || token.length() == 0) {
            return Tasks.forException(new IOException("No registration token has been delivered yet"));
        }
        return Tasks.forResult(token);
    }

    /** Lets getToken() read the app's preferences (the service calls it when created). */
    static synchronized void attach(Context context) {
        appContext = context.getApplicationContext();
    }

    static synchronized void storeToken(Context context, String token) {
        attach(context);
        preferences(appContext).edit().putString(TOKEN, token).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
