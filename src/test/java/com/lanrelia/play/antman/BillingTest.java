/*
 * Robolectric tests of the purchase path from AndroidManager.buyProduct to the native callbacks,
 * which a shadow replaces with a recorded list. Each test starts the game and creates
 * BillingService from the intent the game started, so BillingHelper holds the default store, which
 * answers CANCELED. storeAnswers swaps in a store with a fixed state. Answers are posted to the
 * main looper, so buy idles it before any assertion.
 */
package com.lanrelia.play.antman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.vending.billing.MarketBillingService;
import com.app.manager.AndroidManager;
import com.app.manager.BillingHelper;
import com.app.manager.BillingService;
import com.lanrelia.antman.ZombieSmasher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BillingTest.ShadowAndroidManager.class)
public class BillingTest {

	/** Records the native purchase callbacks, which live in the cocos2dcpp library. */
	@Implements(AndroidManager.class)
	public static class ShadowAndroidManager {
		/**
		 * The list is static and so outlives each test; startGameAndBillingService clears it
		 * first.
		 */
		static final List<String> calls = new ArrayList<String>();

		@Implementation
		protected static void jniOnComplete(String productId) {
			calls.add("complete " + productId);
		}

		@Implementation
		protected static void jniOnCancel() {
			calls.add("cancel");
		}
	}

	/** A store that answers every purchase with one state; only the tests set it to paid. */
	private void storeAnswers(int state) {
		// Reuses the created service so that a later stopService still reaches it; this must run
		// after the @Before setup has filled service.
		BillingHelper.setService(service, new MarketBillingService() {
			@Override
			protected int purchaseState(String productId) {
				return state;
			}
		});
	}

	private ActivityController<ZombieSmasher> game;
	private BillingService service;

	@Before
	public void startGameAndBillingService() {
		ShadowAndroidManager.calls.clear();
		game = Robolectric.buildActivity(ZombieSmasher.class).setup();
		// Builds the service from the exact intent the activity started, and create() runs
		// onCreate, which registers the service with BillingHelper.
		service = Robolectric.buildService(BillingService.class, shadowOf(game.get()).getNextStartedService()).create().get();
	}

	private void buy(String productId) {
		AndroidManager.buyProduct(productId);
		// The store posts its answer, so without idling the main looper no callback would have run
		// yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unpaidPurchaseIsCancelled() {
		buy("coins_100");
		assertEquals(List.of("cancel"), ShadowAndroidManager.calls);
	}

	@Test
	public void paidPurchaseCompletesWithItsProduct() {
		storeAnswers(MarketBillingService.PURCHASED);
		buy("coins_500");
		assertEquals(List.of("complete coins_500"), ShadowAndroidManager.calls);
	}

	@Test
	public void refundsAndStoppedBillingReachNoCallback() {
		storeAnswers(MarketBillingService.REFUNDED);
		buy("coins_100");
		// A refund must neither complete nor cancel, and it must not put up a dialog.
		assertEquals(0, ShadowDialog.getShownDialogs().size());

		game.pause().stop().destroy();
		assertTrue(shadowOf(service).isStoppedBySelf());
		buy("coins_100");
		assertEquals("Can not purchase from this device!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(ShadowAndroidManager.calls.isEmpty());
	}
}
