package com.android.vending.billing;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the store's in-app billing service (Google Play's, not served here; a billing
 * service is not rebuilt). It supports billing and answers every purchase unpaid (CANCELED), later
 * on the main looper as the store does.
 */
public class MarketBillingService {

	public static final int PURCHASED = 0;
	public static final int CANCELED = 1;
	public static final int REFUNDED = 2;

	public interface PurchaseListener {
		void onPurchaseStateChange(String productId, int purchaseState);
	}

	public boolean isBillingSupported() {
		return true;
	}

	public void requestPurchase(String productId, PurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseStateChange(productId, purchaseState(productId)));
	}

	protected int purchaseState(String productId) {
		return CANCELED;
	}
}
