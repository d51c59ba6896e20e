/*
 * Wraps one token in an immutable event object that has no getter.
 */
package com.prilalia.fcm;

/**
 * EventBus event that carries a new push registration token.
 */
public class GcmRegistrationComplete {

	final String token;

	public GcmRegistrationComplete(String token) {
		this.token = token;
	}
}
