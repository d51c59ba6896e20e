// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService: hands a started intent
// with a "token" extra to onNewToken and a MESSAGING_EVENT intent to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    private static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    /** A new registration token; it is already what FirebaseMessaging.getToken() gives. */
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseMessaging.attach(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String token = intent.getStringExtra("token");
            // Firebase's service calls onNewToken only for its NEW_TOKEN action; this stub takes
            // any start intent with a token extra, whatever its action.
            if (token != null) {
                FirebaseMessaging.storeToken(getApplicationContext(), token);
                onNewToken(token);
            } else if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                onMessageReceived(new RemoteMessage(extras == null ? new Bundle() : extras));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
