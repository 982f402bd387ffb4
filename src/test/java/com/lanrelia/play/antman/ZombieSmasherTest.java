/*
 * Robolectric tests of ZombieSmasher and the static AndroidManager calls: layout and the ad
 * lifecycle, vibration, links, interstitial pacing, rating, and games services calls that only
 * work while signed in. Most tests use start(), which runs the activity through create, start and
 * resume, because AndroidManager works through the activity it records in mainActivity. Games
 * keeps leaderboard and achievement data in memory, so assertions read it back through the intents
 * it builds.
 */
package com.lanrelia.play.antman;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.app.manager.AndroidManager;
import com.app.manager.BillingService;
import com.google.android.gms.games.Games;
import com.lanrelia.antman.ZombieSmasher;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZombieSmasherTest {

	static ZombieSmasher start() {
		return Robolectric.buildActivity(ZombieSmasher.class).setup().get();
	}

	@Test
	public void startsTheGame() {
		// Only create() runs here, so the banner's lifecycle states can be checked step by step
		// below.
		ActivityController<ZombieSmasher> controller = Robolectric.buildActivity(ZombieSmasher.class).create();
		ZombieSmasher activity = controller.get();
		assertSame(activity, AndroidManager.mainActivity);
		// The banner sits in a layout added to the engine's mainView, which holds the GL view as
		// its first child.
		ViewGroup mainView = (ViewGroup) activity.adView.getParent().getParent();
		assertTrue(mainView.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.adView.getLayoutParams();
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, params.width);
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(activity.getString(R.string.ad_unit_id), activity.adView.getAdUnitId());
		assertEquals("loaded", activity.adView.getState());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// onCreate must already have asked for BillingService to be started.
		assertEquals(BillingService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

		// The activity must forward each lifecycle step to the banner: resume, pause and destroy
		// each leave their own state.
		controller.start().resume();
		assertEquals("resumed", activity.adView.getState());
		controller.pause();
		assertEquals("paused", activity.adView.getState());
		controller.stop().destroy();
		assertEquals("destroyed", activity.adView.getState());
	}

	@Test
	public void vibrates() {
		start();
		AndroidManager.vibration();
		assertEquals(200, shadowOf(AndroidManager.vibrator).getMilliseconds());
	}

	@Test
	public void opensALink() {
		ZombieSmasher activity = start();
		AndroidManager.openUrl("https://example.com/zombies");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/zombies", intent.getDataString());
	}

	@Test
	public void everyThirdReturnOfTheBannerShowsAnInterstitial() {
		ZombieSmasher activity = start();
		// adscount is static and may carry a count from earlier tests, so it is reset to make the
		// count start at zero.
		ZombieSmasher.adscount = 0;
		for (int shown = 1; shown <= 3; shown++) {
			AndroidManager.hideAdmob();
			assertEquals(View.INVISIBLE, activity.adView.getVisibility());
			assertFalse(activity.adView.isEnabled());
			AndroidManager.showAdmob();
			AndroidManager.showAdmob(); // already visible: not counted
			assertEquals(View.VISIBLE, activity.adView.getVisibility());
			assertTrue(activity.adView.isEnabled());
			// Runs the work posted to the main looper, where the interstitial finishes its load,
			// before checking for its dialog.
			shadowOf(Looper.getMainLooper()).idle();
			// Trace: returns 1 and 2 leave no dialog, and return 3 is the first to put one up, so
			// the check flips only then.
			assertEquals(shown == 3, ShadowDialog.getLatestDialog() != null);
		}
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void ratesTheAppOrToastsWhereNoStoreIsInstalled() {
		start();
		Application application = RuntimeEnvironment.getApplication();
		AndroidManager.rateApp();
		Intent intent = shadowOf(application).getNextStartedActivity();
		assertEquals("market://details?id=com.lanrelia.play.antman", intent.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
		assertNull(ShadowToast.getLatestToast());

		// checkActivities(true) makes Robolectric throw when no activity resolves the intent, as
		// on a device without a store; rateApp must then toast instead of starting anything.
		shadowOf(application).checkActivities(true);
		AndroidManager.rateApp();
		assertNotNull(ShadowToast.getLatestToast());
		assertNull(shadowOf(application).getNextStartedActivity());
	}

	@Test
	public void signsIn() {
		ZombieSmasher activity = start();
		assertFalse(activity.getApiClient().isConnected());
		AndroidManager.gameServicesSignIn();
		assertTrue(activity.getApiClient().isConnected());
	}

	@Test
	public void submitsAScoreOnlyWhileSignedIn() {
		start();
		AndroidManager.updateTopScoreLeaderboard("survival-7", 50);
		// A submit before sign-in must leave no score extra, since Games adds one only once a
		// score is stored.
		assertFalse(Games.Leaderboards.getLeaderboardIntent(null, "survival-7").hasExtra("score"));
		AndroidManager.gameServicesSignIn();
		AndroidManager.updateTopScoreLeaderboard("survival-7", 70);
		// Only the signed-in 70 may reach the leaderboard; if 50 had been stored too, max would
		// still give 70, so the earlier assertion is what proves the gating.
		assertEquals(70, Games.Leaderboards.getLeaderboardIntent(null, "survival-7").getLongExtra("score", -1));
	}

	@Test
	public void showsTheSurvivalLeaderboardOnlyWhileSignedIn() {
		ZombieSmasher activity = start();
		AndroidManager.showLeaderboards();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		AndroidManager.gameServicesSignIn();
		AndroidManager.showLeaderboards();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// Leaderboards and achievements are both expected to start with request code 5001.
		assertEquals(5001, started.requestCode);
		assertEquals(activity.getString(R.string.leaderboard_survival), started.intent.getStringExtra("leaderboardId"));
	}

	@Test
	public void achievementStepsAddUpOnlyWhileSignedIn() {
		start();
		ZombieSmasher.updateAchievement("smash-9", 4);
		AndroidManager.gameServicesSignIn();
		ZombieSmasher.updateAchievement("smash-9", 2);
		ZombieSmasher.updateAchievement("smash-9", 3);
		// Trace: the 4 sent before sign-in is dropped, then 2 + 3 add up to 5 in Games' map.
		assertEquals(5, Games.Achievements.getAchievementsIntent(null).getIntExtra("smash-9", 0));
	}

	@Test
	public void showsAchievementsOnlyWhileSignedIn() {
		ZombieSmasher activity = start();
		ZombieSmasher.showAchievements();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		AndroidManager.gameServicesSignIn();
		ZombieSmasher.showAchievements();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(5001, started.requestCode);
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", started.intent.getAction());
	}
}
