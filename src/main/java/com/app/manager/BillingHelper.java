/*
 * Holds the billing service, its store and a completion handler in static fields, so callers reach
 * billing without a reference to the service. requestPurchase needs a store set through setService
 * and a handler set through setCompletedHandler. The store's answer becomes latestPurchase, and
 * then the handler gets the empty message 0. isBillingSupported is false while no store is held,
 * and stopService drops both references as it stops the service.
 */
package com.app.manager;

import android.app.Service;
import android.content.Context;
import android.os.Handler;

import com.android.vending.billing.MarketBillingService;

public class BillingHelper
{
	public static class Purchase
	{
		public final String productId;
		public final C.PurchaseState purchaseState;
		
		Purchase(String productId, C.PurchaseState purchaseState)
		{
			this.productId = productId;
			this.purchaseState = purchaseState;
		}
		
		public boolean isPurchased()
		{
			return purchaseState == C.PurchaseState.PURCHASED;
		}
	}
	
	/** Set before the completed handler is sent its message. */
	public static Purchase latestPurchase = null;
	
	private static Service mBillingService = null;
	private static MarketBillingService mStore = null;
	private static Handler mCompletedHandler = null;
	
	/** BillingService connects the store when it is created and lets go of it (null) when destroyed. */
	public static void setService(Service billingService, MarketBillingService store)
	{
		mBillingService = billingService;
		mStore = store;
	}
	
	public static void setCompletedHandler(Handler handler)
	{
		mCompletedHandler = handler;
	}
	
	public static boolean isBillingSupported()
	{
		return mStore != null && mStore.isBillingSupported();
	}
	
	public static void requestPurchase(Context activityContext, String productId)
	{
		mStore.requestPurchase(productId, new MarketBillingService.PurchaseListener()
		{
			@Override
			public void onPurchaseStateChange(String productId, int purchaseState)
			{
				// The int is looked up by ordinal, so 0 gives PURCHASED, 1 CANCELED and 2
				// REFUNDED, matching MarketBillingService's constants; any other int throws
				// ArrayIndexOutOfBoundsException.
				latestPurchase = new Purchase(productId, C.PurchaseState.values()[purchaseState]);
				mCompletedHandler.sendEmptyMessage(0);
			}
		});
	}
	
	public static void stopService()
	{
		if (mBillingService != null)
		{
			mBillingService.stopSelf();
			// The store is not used once the stop is asked, before the service's onDestroy comes.
			setService(null, null);
		}
	}
}
