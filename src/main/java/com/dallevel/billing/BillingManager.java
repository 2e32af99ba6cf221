package com.dallevel.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;
import com.quaravio.arena.R;
import com.quaravio.request.ServerRequests;

import java.util.ArrayList;

/**
 * In-app billing through the market billing service. The manager binds to the service once; it is
 * ready while bound, and billing is supported when the service answers the support check with
 * RESULT_OK. The products are the market product ids the game sells.
 */
public final class BillingManager implements ServiceConnection {
	private static final String TAG = "BillingManager";
	private static final int RESULT_OK = 0;
	/**
	 * Must differ from the request codes the activity uses, so handleActivityResult can tell this
	 * result apart.
	 */
	private static final int PURCHASE_REQUEST_CODE = 0x4249;

	private static BillingManager instance;

	private final Context context;
	private IMarketBillingService service;
	private final ArrayList<String> productIds = new ArrayList<String>();
	private final ArrayList<Product> products = new ArrayList<Product>();

	/**
	 * The shared manager, built with the game's application context; null before any game screen
	 * has given one.
	 */
	public static BillingManager getInstance() {
		// Built once ServerRequests.startNext() is non-null. Until then null is returned and each
		// call tries again.
		if (instance == null && ServerRequests.startNext() != null)
			instance = new BillingManager(ServerRequests.startNext());
		return instance;
	}

	private BillingManager(Context context) {
		this.context = context;
		// productIds and products are filled in the order of billing_product_ids, so they share
		// indexes.
		for (String id : context.getResources().getStringArray(R.array.billing_product_ids)) {
			productIds.add(id);
			products.add(new Product(id));
		}
		// A failed bind is only logged. service stays null, so isReady, isSupported and purchase
		// all report false.
		try {
			Intent intent = new Intent("com.android.vending.billing.MarketBillingService.BIND");
			intent.setPackage("com.android.vending");
			// Binding is asynchronous: service is set in onServiceConnected, so isReady is false
			// right after construction.
			context.bindService(intent, this, Context.BIND_AUTO_CREATE);
		} catch (SecurityException | IllegalArgumentException e) {
			Log.e(TAG, "cannot bind the market billing service: " + e);
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		service = IMarketBillingService.Stub.asInterface(binder);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Until a reconnect, every request reports false.
		service = null;
	}

	private Bundle sendRequest(String type, String itemId) throws RemoteException {
		Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", type);
		request.putInt("API_VERSION", 1);
		request.putString("PACKAGE_NAME", context.getPackageName());
		// ITEM_ID is sent only for requests about a product, such as a purchase.
		if (itemId != null)
			request.putString("ITEM_ID", itemId);
		// The caller checks service for null first.
		return service.sendRequest(request);
	}

	/** Whether the market billing service is bound. */
	public boolean isReady() {
		return service != null;
	}

	/** Asks the market billing service whether in-app billing is supported. */
	public boolean isSupported() {
		if (service == null)
			return false;
		try {
			// A reply without RESPONSE_CODE counts as -1, which means not supported.
			return sendRequest("CHECK_BILLING_SUPPORTED", null).getInt("RESPONSE_CODE", -1) == RESULT_OK;
		} catch (RemoteException e) {
			Log.e(TAG, "support check failed: " + e);
			return false;
		}
	}

	public ArrayList<Product> getProducts() {
		return products;
	}

	public ArrayList<String> getProductIds() {
		return productIds;
	}

	/**
	 * Starts the market checkout of a product from the given activity. Returns false when the
	 * market gives no checkout for it.
	 */
	public boolean purchase(Activity activity, String productId) {
		if (service == null)
			return false;
		try {
			PendingIntent checkout = (PendingIntent) sendRequest("REQUEST_PURCHASE", productId)
					.getParcelable("PURCHASE_INTENT");
			if (checkout == null)
				return false;
			// The empty Intent and zero flags leave the checkout's own intent unchanged.
			activity.startIntentSenderForResult(checkout.getIntentSender(), PURCHASE_REQUEST_CODE,
					new Intent(), 0, 0, 0);
			return true;
		} catch (RemoteException | IntentSender.SendIntentException e) {
			Log.e(TAG, "purchase of " + productId + " failed: " + e);
			return false;
		}
	}

	/**
	 * Takes the result of the market checkout. The purchase itself is reported later by the
	 * market's purchase notification; returns whether the result was the checkout's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with other request codes belong to the activity and are not taken.
		if (requestCode != PURCHASE_REQUEST_CODE)
			return false;
		Log.i(TAG, "checkout finished, result " + resultCode);
		return true;
	}
}
