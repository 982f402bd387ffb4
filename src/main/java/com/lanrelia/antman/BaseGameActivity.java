/*
 * Cocos2d-x activity that builds a Play services client in onCreate, with itself as the connection
 * callback. A finished connect() therefore reaches the subclass's onSignInSucceeded through
 * onConnected. getApiClient gives null before onCreate has run.
 */
package com.lanrelia.antman;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BaseGameActivity extends Cocos2dxActivity implements GoogleApiClient.ConnectionCallbacks {

	private GoogleApiClient mApiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApiClient = new GoogleApiClient(this);
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		onSignInSucceeded();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
