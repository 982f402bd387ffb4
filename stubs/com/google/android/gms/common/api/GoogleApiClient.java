package com.google.android.gms.common.api;

import android.os.Bundle;

/**
 * Stand-in for the Google Play services client (play-services-games is not served here, and a
 * sign-in service is not rebuilt): connect() signs in at once and tells the connection callbacks.
 */
public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	private final ConnectionCallbacks callbacks;
	private boolean connected;

	public GoogleApiClient(ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	/**
	 * Connects and calls back at once; Play services connects asynchronously.
	 */
	public void connect() {
		connected = true;
		callbacks.onConnected(null);
	}

	public boolean isConnected() {
		return connected;
	}
}
