/*
 * Receives Firebase Cloud Messaging callbacks and turns them into app events or local
 * notifications. A token refresh fetches the current registration token and posts it on the
 * default EventBus as GcmRegistrationComplete. An incoming message with a non-empty notification
 * body is shown as a notification. Tapping it opens SplashScreen with the body under the
 * "notification" extra. On Android O and later the notification is posted through the "Default"
 * channel, which generateNotification creates before each notify.
 */
package com.prilalia.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.prilalia.R;
import com.prilalia.SplashScreen;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        // The token passed in is not forwarded; the listener below asks FirebaseMessaging for the
        // current token and hands it on only when that task succeeds, so subscribers hear nothing
        // when fetching fails.
        super.onNewToken(s);
        Log.d("onNewToken: ", "token refreshed");
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        try {
                            Log.e("TAG", "Get fcm token");
                            // Any exception raised while posting, for example by a subscriber, is
                            // caught so this callback returns normally.
                            EventBus.getDefault().post(new GcmRegistrationComplete(token));
                        } catch (Exception e) {
                        }
                    }
                });
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message with no notification payload (data only) or an empty body is ignored.
        if (remoteMessage.getNotification() != null
                && !TextUtils.isEmpty(remoteMessage.getNotification().getBody())) {
            // Below Android 6.0 (M) a received message produces no notification at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                generateNotification(this, remoteMessage.getNotification().getBody());
            }
        }
    }

    private void generateNotification(Context context, String message) {
        Intent notificationIntent = new Intent(context, SplashScreen.class);
        notificationIntent.putExtra("notification", message);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent intent = null;
        // Each notification gets its own request code, so its PendingIntent keeps its own message
        // instead of reusing the first one's. From Android 12 a PendingIntent must declare its
        // mutability, so the immutable flag is required there.
        int requestCode = (int) System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent = PendingIntent.getActivity(this, requestCode, notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            intent = PendingIntent.getActivity(this, requestCode, notificationIntent, 0);
        }
        // The builder names the "Default" channel. Auto-cancel removes the notification once it is
        // tapped, and only the default sound is requested.
        NotificationCompat.Builder notificBuilder = new NotificationCompat.Builder(this, "Default")
                .setSmallIcon(getNotificationIcon())
                .setContentTitle("Field Guide")
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(intent)
                .setDefaults(Notification.DEFAULT_SOUND);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is high importance, with red lights and vibration. Creating a channel
            // whose id already exists keeps one channel rather than adding another, so repeating
            // this for every message leaves a single "Default" channel.
            NotificationChannel notificationChannel = new NotificationChannel("Default", "Default", NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificBuilder.setChannelId("Default");
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        if (notificationManager != null) {
            // The id is the current time in milliseconds truncated to an int, so each message gets
            // its own notification instead of replacing the last. When the manager is null nothing
            // is posted.
            notificationManager.notify((int) System.currentTimeMillis(), notificBuilder.build());
        }

    }

    private int getNotificationIcon() {
        return R.drawable.ic_notification;
    }

}
