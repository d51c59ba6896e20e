/*
 * Receives GCM callbacks and reports each one through CommonUtilities.displayMessage; an incoming
 * message also becomes a system notification. generateNotification builds a notification whose tap
 * opens SplashScreen with the message in the "notification" extra. On API 26 and later it attaches
 * a high-importance channel, and it always posts under a fixed id. The error, deletion,
 * registration and unregistration callbacks format a string resource for displayMessage, and
 * onRecoverableError defers its retry decision to the superclass.
 */
package com.prilalia;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.prilalia.helper.CommonUtilities;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

public class GCMIntentService extends GCMBaseIntentService {

    public GCMIntentService() {
        // The superclass is given the sender id whose messages this service accepts.
        super("YOUR_GCM_SENDER_ID");
    }

    private static final String TAG = "GcmTest";

    @Override
    protected void onError(Context context, String errorId) {
        CommonUtilities.displayMessage(context, getString(R.string.gcm_error, errorId));
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        super.onDeletedMessages(context, total);
        // total, the number of messages the server discarded, is formatted into the gcm_deleted
        // string.
        CommonUtilities.displayMessage(context, getString(R.string.gcm_deleted, total));
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        this.context = context;
        // A missing "message" extra yields null, which then reaches both displayMessage and the
        // notification text.
        String message = intent.getStringExtra("message");
        CommonUtilities.displayMessage(context, message);
        generateNotification(context, message);

    }

    private Context context;

    @Override
    protected void onRegistered(Context context, String registrationId) {
        CommonUtilities.displayMessage(context, getString(R.string.gcm_registered));
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        CommonUtilities.displayMessage(context, getString(R.string.gcm_unregistered));
        if (GCMRegistrar.isRegisteredOnServer(context)) {
        } else {
            Log.i(TAG, "Ignoring unregister callback");
        }
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        CommonUtilities.displayMessage(context, getString(R.string.gcm_recoverable_error, errorId));
        // The library retries when this returns true, so returning the superclass result keeps its
        // default retry behaviour.
        return super.onRecoverableError(context, errorId);
    }

    private static void generateNotification(Context context, String message) {
        String app_name = context.getString(R.string.app_name);
        // Built without a channel id; on API 26 and later the channel is set below, before build
        // is called.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(app_name);
        builder.setContentText(message);
        Intent notificationIntent = new Intent(context, SplashScreen.class);
        // SplashScreen gets the text through the "notification" extra when the notification is
        // tapped.
        notificationIntent.putExtra("notification",message);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = null;
        // FLAG_IMMUTABLE exists only from API 23. UPDATE_CURRENT puts this message into the
        // PendingIntent, which an earlier message's notification created with the same code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            contentIntent = PendingIntent.getActivity(context, 1,notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        } else {
            contentIntent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);

        // Only the default sound is requested here; on API 26 and later lights and vibration come
        // from the channel.
        builder.setDefaults(Notification.DEFAULT_SOUND);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "1001";
            // Creating a channel whose id already exists does not change its importance or light
            // and vibration settings, so these values apply only when "1001" is first created.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            builder.setChannelId(channelId);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The fixed id 5 makes each new message replace the previous notification instead of
        // adding another.
        notificationManager.notify(5, builder.build());

    }
}
