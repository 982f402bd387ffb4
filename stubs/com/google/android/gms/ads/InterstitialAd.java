package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads interstitial (play-services-ads is not served here, and an
 * ad service is not rebuilt). A load finishes later on the main looper, then tells the listener;
 * show() puts up a plain dialog in place of the ad.
 */
public final class InterstitialAd {

	private final Context context;
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = true;
			if (adListener != null) {
				adListener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		// Shows an AlertDialog with the unit id; Mobile Ads' interstitial opens a full-screen ad
		// instead.
		new AlertDialog.Builder(context).setTitle("Ad").setMessage(adUnitId).show();
	}
}
