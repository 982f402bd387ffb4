package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner (play-services-ads is not served here, and an ad
 * service is not rebuilt): a plain View that keeps its unit id and where it stands in its life.
 */
public class AdView extends View {

	private String adUnitId;
	private String state = "created";

	public AdView(Context context) {
		super(context);
	}

	/**
	 * The size is dropped, unlike Mobile Ads' AdView, which lays its banner out at it.
	 */
	public void setAdSize(AdSize adSize) {
		// A plain View takes its size from its layout params.
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void loadAd(AdRequest request) {
		state = "loaded";
	}

	public void pause() {
		state = "paused";
	}

	public void resume() {
		state = "resumed";
	}

	public void destroy() {
		state = "destroyed";
	}

	public String getState() {
		return state;
	}
}
