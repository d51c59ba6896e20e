/*
 * Sends a text as an app-wide broadcast under a fixed action, for receivers that read it from
 * EXTRA_MESSAGE.
 */
package com.prilalia.helper;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts push service messages to whatever screen listens for them.
 */
public final class CommonUtilities {

	public static final String DISPLAY_MESSAGE_ACTION = "com.prilalia.DISPLAY_MESSAGE";

	public static final String EXTRA_MESSAGE = "message";

	public static void displayMessage(Context context, String message) {
		// The intent names no package or component, so every receiver registered for the action
		// gets it.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
