/*
 * Service that does its work only through its lifecycle: onCreate registers itself and a new store
 * with BillingHelper, onDestroy clears them, and onBind offers no binding.
 */
package com.app.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.vending.billing.MarketBillingService;

public class BillingService extends Service
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		BillingHelper.setService(this, new MarketBillingService());
	}
	
	@Override
	public void onDestroy()
	{
		BillingHelper.setService(null, null);
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
