/*
 * Main game activity: it hosts the native game's GL view, lays a banner ad along the bottom, and
 * is the Android side for ads, sign-in, leaderboards, achievements and purchase results. onCreate
 * stores the instance in static fields that AndroidManager and the static methods here use, so
 * those methods work only after it has run. The static ad and sign-in methods post their view work
 * with runOnUiThread, so it runs on the UI thread whatever thread calls them. BillingHelper
 * reports finished transactions to mTransactionHandler, which passes them on to AndroidManager,
 * and the banner follows the activity's pause, resume and destroy.
 */
package com.lanrelia.antman;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.app.manager.AndroidManager;
import com.app.manager.BillingHelper;
import com.app.manager.BillingService;
import com.app.manager.C;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.lanrelia.play.antman.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class ZombieSmasher extends BaseGameActivity {

	/**
	 * Set in onCreate; the static methods below dereference it without null checks, so they need
	 * onCreate to have run.
	 */
	public static ZombieSmasher mActivity;
	public static Context mContext;
	public AdView adView;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	static public InterstitialAd mInterstitialAd;
	
    /**
     * Counts the times showAd finds the banner hidden; at 3 an interstitial is requested and the
     * count goes back to 0.
     */
    public static int adscount = 0;
	
	static {
		// Runs once when the class is initialized, before any instance exists, so the native
		// library is loaded before onCreate.
		System.loadLibrary("cocos2dcpp");
	}

	
	/**
	 * API 13 (HONEYCOMB_MR2) and later use Display.getSize; older devices fall back to reflection.
	 */
	private Point getDisplaySize(final Display d)
	{
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			return getDisplaySizeGE13(d);
		}
		else
		{
			return getDisplaySizeLT13(d);
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private Point getDisplaySizeGE13(Display d)
	{
		Point p = new Point(0, 0);
		d.getSize(p);
		
		return p;
	}
	
	/**
	 * Each failure type returns its own negative pair, from (-1,-1) for a missing method to
	 * (-4,-4) for an exception thrown inside the call, so the result shows which step failed.
	 */
	private Point getDisplaySizeLT13(Display d)
	{
		try
		{
			Method getWidth = Display.class.getMethod("getWidth");
			Method getHeight = Display.class.getMethod("getHeight");
			
			return new Point(((Integer) getWidth.invoke(d)).intValue(),
					((Integer) getHeight.invoke(d)).intValue());
			
		}
		catch( NoSuchMethodException e){
			return new Point(-1, -1);
		}
		catch(IllegalArgumentException e){
			return new Point(-2, -2);
		}
		catch(IllegalAccessException e){
			return new Point(-3, -3);
		}
		catch(InvocationTargetException e)
		{
			return new Point(-4, -4);
		}
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		/* Ads AdMob Integration */
		mContext = this;
		mActivity = this;
		// Set before super.onCreate, so they are already in place for anything the base class's
		// onCreate reaches.
		AndroidManager.mainActivity = mActivity;

	
		super.onCreate(savedInstanceState);
		
		/* create interstitialAd object */
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AD_UNIT_ID);
		
		/* PHAN MEM BILLING */
		startService(new Intent(mContext, BillingService.class));
		// mTransactionHandler is a field initializer, so it already exists when it is registered
		// here.
		BillingHelper.setCompletedHandler(mTransactionHandler);
		AndroidManager.vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
	
		// Only the width is used; it gives the banner container the full display width.
		int displayWidth = getDisplaySize(getWindowManager().getDefaultDisplay()).x;
		
		RelativeLayout relativelayout = new RelativeLayout(this); 
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(displayWidth, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// Pins the banner to the bottom of its container.
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		
		adView = new AdView(this);
		// SMART_BANNER lets the ads SDK pick the banner height from the screen size and
		// orientation.
		adView.setAdSize(AdSize.SMART_BANNER);
	
		adView.setAdUnitId(getString(R.string.ad_unit_id));
		
		AdRequest adRequest = new AdRequest.Builder().build();
		
		adView.loadAd(adRequest);
		
		adView.setBackgroundColor(android.graphics.Color.BLACK);
		
		// The later call wins, so the banner background ends up transparent.
		adView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		
		
		if(relativelayout != null){
			relativelayout.addView(adView, relativeParams);
		}
		
		// mainView is inherited from the base class.
		mainView.addView(relativelayout);
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// ZombieSmasher should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		
		return glSurfaceView;
	}
	
	/* Ads AdMob Integration */
	public static void hideAd() {
	
		mActivity.runOnUiThread(new Runnable() {
		
			public void run() {
				// Each change is made only when the state differs; INVISIBLE hides the banner but
				// keeps its layout space.
				if (mActivity.adView.isEnabled()) {
					mActivity.adView.setEnabled(false);
				}
				
				if (mActivity.adView.getVisibility() != AdView.INVISIBLE) {
					mActivity.adView.setVisibility(AdView.INVISIBLE);
				}
			}
		});
	}
	
	public static void showAd() {
		mActivity.runOnUiThread(new Runnable() {
		
			public void run() {
				if (!mActivity.adView.isEnabled()) {
					mActivity.adView.setEnabled(true);
				}
				
				// every third time the banner comes back, also show an interstitial
				if(mActivity.adView.getVisibility() == AdView.INVISIBLE)
				{
					// The count rises only when the banner was hidden, so repeated showAd calls
					// while it is visible do not advance it. Example: hide, show, hide, show,
					// hide, show gives counts 1, 2, 3; the third show requests an interstitial and
					// resets the count to 0.
					adscount++;
				}
				
				if( adscount == 3)
				{
					openAd();
					adscount =0;
				}
				
				mActivity.adView.setVisibility(AdView.VISIBLE);
			}
		});
	}
	
	public static void submitScore()
	{

	}

	
	/**
	 * Shown by AndroidManager.buyProduct when billing is unsupported; the OK listener is empty, so
	 * the button only dismisses the dialog.
	 */
	public static void paymentCancel()
	{
		mActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				
				builder.setTitle("Error")
				 .setPositiveButton("OK",new DialogInterface.OnClickListener()
				 {
					 @Override
					 public void onClick(DialogInterface dialog, int which) 
					 {
						 
					 }
				 });
				
				builder.setMessage("Can not purchase from this device!");
				builder.setCancelable(true);
				AlertDialog alert = builder.create();
				alert.show();
			}
		});		
	}
	
	/* PHAN MEM BILLING */
	@Override
	protected void onPause()
	{
		Log.i("BillingService", "onPause())");
		
		super.onPause();
		
		// The null checks keep pause, resume and destroy from throwing if the banner was never
		// created.
		if (adView != null) {
			adView.pause();
		}		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		if (adView != null) {
			adView.resume();
		}
	}
	
	@Override
	protected void onDestroy()
	{	
		// Stops the billing service started in onCreate.
		BillingHelper.stopService();
		
		super.onDestroy();
		
		if (adView != null) {
			adView.destroy();
		}
	}
	
	@Override
	public void onSignInFailed() {
		
	}
	
	@Override
	public void onSignInSucceeded() {
		
	}
	
	public static void gameServicesSignIn()
	{
		mActivity.runOnUiThread(new Runnable(){
			public void run(){
				// Connects the base class's API client; the leaderboard and achievement calls
				// below do nothing until it is connected.
				mActivity.getApiClient().connect();
			}
		});
					
	}
	
	
	public static void updateTopScoreLeaderboard(int score, String idLeaderboard)
	{
		if(mActivity.getApiClient().isConnected()){
			// When the client is not connected, the score is dropped without notice.
			Games.Leaderboards.submitScore(mActivity.getApiClient(), idLeaderboard, score);
		}
	}
	

    // Code to open an Interstitial Ad
    public static void openAd() {
        // requesting an Interstitial Ad
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                AdRequest adRequest = new AdRequest.Builder().build();
                // The listener is set right after loadAd in the same UI-thread task, and
                // onAdLoaded shows the interstitial once it has loaded.
                mInterstitialAd.loadAd(adRequest);

                // setting the AdListener
                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {

                        displayInterstitial();

                    } // ending onAdLoaded

                }); // ending mInterstitialAd.setAdListener

            } // ending run
        });
    } // ending openAd

    // Code for displayInterstitial for an Ad Object
    public static void displayInterstitial() {
        // Display ad if it is loaded
        if (mInterstitialAd.isLoaded()) {
            // A call made before loading finishes does nothing.
            mInterstitialAd.show();
        }
    }
	
	public static void updateAchievement(String idAchievement, int percentage)
	{
		if(mActivity.getApiClient().isConnected()){
			// percentage is passed as the step count to increment, so it adds to the achievement's
			// progress instead of setting it.
			Games.Achievements.increment(mActivity.getApiClient(), idAchievement, percentage /* steps */);
		}
	}
	
	public static void showLeaderboards()
	{		
		if(mActivity.getApiClient().isConnected())
		{
			mActivity.runOnUiThread(new Runnable(){
				// This field initializer runs when the Runnable is built, on the calling thread,
				// so the id is read before the task is posted.
				String leaderboardId = mActivity.getString(R.string.leaderboard_survival);
				public void run(){
					// 5001 is the request code for the returned result; showAchievements uses the
					// same code.
					mActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mActivity.getApiClient(), leaderboardId), 5001);
			}
			});
		}
	}
	
	public static void showAchievements()
	{
		if(mActivity.getApiClient().isConnected())
		{
			mActivity.runOnUiThread(new Runnable(){
				public void run(){
					mActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mActivity.getApiClient()), 5001);				
				}
			});
		}
	}
	
 /**
  * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
  * the main thread. It reads BillingHelper.latestPurchase, which must already hold the finished
  * transaction.
  */
 public Handler mTransactionHandler = new Handler() 
 {
     @Override
     public void handleMessage(Message msg) {
         Log.i(TAG, "Transaction complete");
         Log.i(TAG, "Transaction status: "+BillingHelper.latestPurchase.purchaseState);
         Log.i(TAG, "Item purchased is: "+BillingHelper.latestPurchase.productId);
       
         // A purchased item goes to the native completion callback, a canceled one to the cancel
         // callback; any other state is only logged.
         if (BillingHelper.latestPurchase.isPurchased()) 
         {
        	 AndroidManager.onComplete(BillingHelper.latestPurchase.productId);
         }
         else if( BillingHelper.latestPurchase.purchaseState == C.PurchaseState.CANCELED)
         {
        	 AndroidManager.onCancel();
         }
     }
 };
	
	private static final String TAG = "BillingService";
	
}
