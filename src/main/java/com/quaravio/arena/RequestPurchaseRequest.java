/*
 * Billing request that asks the service to buy a single item. When the response holds a purchase
 * PendingIntent, it launches that intent through the shared IntentLauncher observer.
 */
package com.quaravio.arena;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

final class RequestPurchaseRequest extends BillingRequest {
    final BillingService billingService;
	private String itemId;

	/**
	 * @param itemId
	 *            the id of the item to purchase
	 */
	public RequestPurchaseRequest(BillingService service, String itemId) {
		super(service, -1);
        billingService = service;
		this.itemId = itemId;
	}

	@Override
	final long execute() throws RemoteException {
		Bundle request = makeRequestBundle(RequestType.REQUEST_PURCHASE.name());
		request.putString("ITEM_ID", itemId);
		Bundle response = BillingService.billingInterface.sendRequest(request);
		long l;
		// The PURCHASE_INTENT parcel decides the outcome. If it is present, the service's
		// REQUEST_ID (or UNKNOWN_ID if absent) is returned and checkout starts with an empty
		// Intent. If it is absent, onPurchaseError runs, an error is logged and UNKNOWN_ID is
		// returned.
		PendingIntent pendingIntent = (PendingIntent) response.getParcelable("PURCHASE_INTENT");
		if (pendingIntent != null) {
			l = response.getLong("REQUEST_ID", BillingConstants.UNKNOWN_ID);
			// Without a registered observer, nothing is launched, but the request id is still
			// returned.
			if (BillingService.observer != null) {
				BillingService.observer.launchIntentSender(pendingIntent, new Intent());
			}
		} else {
			if (BillingService.observer != null) {
				BillingService.observer.onPurchaseError();
			}
			Log.e("@@Service@@", "Error request purchase.");
			l = BillingConstants.UNKNOWN_ID;
		}
		return l;
	}
}
