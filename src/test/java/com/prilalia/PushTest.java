/*
 * Drives the two push paths. GCMIntentService receives GCM intents and must broadcast a text
 * through CommonUtilities for each one; for a message it also posts notification 5 on channel
 * 1001. MyFirebaseMessagingService must publish a new token on EventBus and post a notification on
 * channel Default for a non-empty body. Every notification tap opens SplashScreen with the text in
 * its notification extra.
 */
package com.prilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.prilalia.fcm.GcmRegistrationComplete;
import com.prilalia.fcm.MyFirebaseMessagingService;
import com.prilalia.helper.CommonUtilities;
import com.prilalia.host.Host;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow of the system notification manager, which lets tests read what the services
	 * posted, by id or in order.
	 */
	private final ShadowNotificationManager notifications = Shadows.shadowOf(
			(NotificationManager) app.getSystemService(NotificationManager.class));
	/**
	 * Tokens this test received from EventBus while it was registered.
	 */
	private final List<String> tokens = new ArrayList<>();

	@Subscribe
	public void onEvent(GcmRegistrationComplete event) {
		// The token field is package-private in another package, so it is read by reflection.
		tokens.add(ReflectionHelpers.getField(event, "token"));
	}

	/** Delivers intents to GCMIntentService as GCM does; returns the texts it broadcast. */
	private List<String> gcm(Intent... intents) {
		List<String> shown = new ArrayList<>();
		for (Intent intent : intents) {
			Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
			// Broadcasts accumulate on the application, so the next intent's broadcast is the one
			// at index shown.size(); the wait allows for a service that broadcasts from its own
			// thread.
			Host.idleUntil(() -> Shadows.shadowOf(app).getBroadcastIntents().size() > shown.size());
			Intent broadcast = Shadows.shadowOf(app).getBroadcastIntents().get(shown.size());
			assertEquals(CommonUtilities.DISPLAY_MESSAGE_ACTION, broadcast.getAction());
			shown.add(broadcast.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
		}
		return shown;
	}

	private static Intent receive(String key, String value) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra(key, value);
	}

	private static Intent registration(String key, String value) {
		return new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra(key, value);
	}

	private static void assertOpensSplash(Notification notification, String text) {
		// The saved intent is the one wrapped by the notification's PendingIntent.
		Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
		assertEquals(text, tap.getStringExtra("notification"));
	}

	@Test
	public void gcmMessageIsBroadcastAndNotified() {
		assertEquals(List.of("Scout for rootworm this week"), gcm(receive("message", "Scout for rootworm this week")));
		// The service broadcasts before it notifies, on its own thread.
		Host.idleUntil(() -> notifications.getNotification(5) != null);
		Notification notification = notifications.getNotification(5);
		assertEquals("1001", notification.getChannelId());
		assertEquals("Field Guide", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Scout for rootworm this week", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertOpensSplash(notification, "Scout for rootworm this week");
		// A later message replaces the notification, and a tap opens with its text.
		Robolectric.buildService(GCMIntentService.class, receive("message", "Aphids past threshold")).create().startCommand(0, 1);
		// Because the id is fixed at 5, the second message replaces the first, so the wait watches
		// for the text to change rather than for a count.
		Host.idleUntil(() -> "Aphids past threshold".equals(
				notifications.getNotification(5).extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
		assertOpensSplash(notifications.getNotification(5), "Aphids past threshold");
	}

	@Test
	public void gcmCallbacksBroadcastTheirTexts() {
		// Each callback must broadcast its own text, in order, including the error code and the
		// deleted count taken from the extras.
		assertEquals(List.of("Device registered for notifications.", "Device unregistered from notifications.",
						"Could not register for notifications: INVALID_SENDER",
						"Notification registration will be retried: SERVICE_NOT_AVAILABLE",
						"3 notification messages were deleted on the server."),
				gcm(registration("registration_id", "reg-1"), registration("unregistered", "yes"),
						registration("error", "INVALID_SENDER"), registration("error", "SERVICE_NOT_AVAILABLE"),
						receive("message_type", "deleted_messages").putExtra("total_deleted", "3")));
		// None of these callbacks posts a notification.
		assertEquals(0, notifications.size());
	}

	@Test
	public void firebaseTokenIsPostedAndBodyIsNotified() {
		// Registered only around the token start; the list is checked without any wait, so
		// delivery must happen inside startCommand.
		EventBus.getDefault().register(this);
		Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("token", "fcm-token-1"))
				.create().startCommand(0, 1);
		EventBus.getDefault().unregister(this);
		assertEquals(List.of("fcm-token-1"), tokens);

		Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
				.putExtra("gcm.notification.body", "Hatch Trak week 5 is out")).create().startCommand(0, 1);
		// No wait is needed, because the notification is posted within startCommand.
		Notification notification = notifications.getAllNotifications().get(0);
		assertEquals("Default", notification.getChannelId());
		assertEquals("Field Guide", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Hatch Trak week 5 is out", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertOpensSplash(notification, "Hatch Trak week 5 is out");
	}

	@Test
	public void firebaseEmptyBodyPostsNothing() {
		Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
				.putExtra("gcm.notification.title", "Field Guide").putExtra("gcm.notification.body", ""))
				.create().startCommand(0, 1);
		// An empty body posts nothing, even when a title is present.
		assertTrue(notifications.getAllNotifications().isEmpty());
		// A data-only message: no notification part.
		Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
				.putExtra("week", "5")).create().startCommand(0, 1);
		assertTrue(notifications.getAllNotifications().isEmpty());
	}

	/** Two messages: each notification opens with its own text. */
	@Test
	public void firebaseNotificationsKeepTheirOwnText() {
		for (String body : List.of("Hatch Trak week 5 is out", "Hatch Trak week 6 is out")) {
			Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
					.putExtra("gcm.notification.body", body)).create().startCommand(0, 1);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
		for (Notification notification : notifications.getAllNotifications()) {
			assertOpensSplash(notification, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		}
		// Two notifications remain, so unlike the GCM path, a second Firebase message does not
		// replace the first.
		assertEquals(2, notifications.size());
	}
}
