/*
 * Static bridge that game code calls to reach Android features: vibration, links, the store page,
 * banner ads, sign-in, leaderboards and in-app purchases. Most calls forward to static methods on
 * ZombieSmasher or BillingHelper. Purchase results come back through onComplete and onCancel,
 * which hand them to native code. mainActivity and vibrator are filled by ZombieSmasher.onCreate,
 * so methods that read them need that to have run first.
 */
package com.app.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.lanrelia.antman.ZombieSmasher;

public class AndroidManager
{
	public static Activity mainActivity = null;
	public static Vibrator vibrator = null;
	public static AdView mAdView = null;
	
	public static void vibration()
	{
		// Vibrates for 200 milliseconds.
		vibrator.vibrate(200);
	}
	
	public static void openUrl(String url)
	{		
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		mainActivity.startActivity(browserIntent);
	}
	
	public static void showAdmob()
	{
		ZombieSmasher.showAd();
	}
	
	public static void hideAdmob()
	{
		ZombieSmasher.hideAd();
	}
	
	public static void rateApp()
	{
		// The market URI is built from this app's own package name, so the store page opened is
		// always this app's.
		Uri uri = Uri.parse("market://details?id=" + mainActivity.getApplicationContext().getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		
		// The start goes through the application context rather than the activity, and starting an
		// activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
		goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mainActivity.getApplicationContext().startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
		    // Catching ActivityNotFoundException means a device with no store app shows a short
		    // toast instead of crashing.
		    Toast.makeText(
		    		mainActivity.getApplicationContext(), 
		    		"KhÃ´ng tÃ¬m tháº¥y á»©ng dá»¥ng trÃªn Store",
            		Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void gameServicesSignIn()
	{		
		ZombieSmasher.gameServicesSignIn();
	}
	
	public static void updateTopScoreLeaderboard(String idLeaderboard, int score)
	{
		// The argument order flips here: ZombieSmasher takes the score first, then the leaderboard
		// id.
		ZombieSmasher.updateTopScoreLeaderboard(score, idLeaderboard);
	}
	
	public static void showLeaderboards()
	{
		ZombieSmasher.showLeaderboards();
	}
	
	public static void buyProduct(String productId)
	{
		/* PHAN MEM THANH TOAN */
		if(BillingHelper.isBillingSupported())
			BillingHelper.requestPurchase(ZombieSmasher.mContext,productId);
		else
		{
			// Without billing support the purchase fails at once, and ZombieSmasher shows an error
			// dialog.
			Log.i("Bill service","Can't purchase on this device");
			ZombieSmasher.paymentCancel();
		}
	}
	
	
	/* marries the response with the game  */
	public static void onComplete(String productId)
	{
		// Reached from ZombieSmasher's transaction handler once the latest purchase is marked
		// purchased.
		jniOnComplete(productId);
	}
	
	public static void onCancel()
	{
		jniOnCancel();
	}
	
	/**
	 * Declared native, so the body must come from a loaded native library; calling it before one
	 * provides it throws UnsatisfiedLinkError.
	 */
	public static native void jniOnComplete(String productId);
	
	public static native void jniOnCancel();
	
}
