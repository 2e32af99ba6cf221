/*
 * Billing request that fetches purchase details for the given notification ids and tags each send
 * with a fresh nonce from PurchaseVerifier.
 */
package com.quaravio.arena;

import android.os.Bundle;
import android.os.RemoteException;

final class GetPurchaseInfoRequest extends BillingRequest {
    final BillingService billingService;
	/**
	 * Holds the nonce from the latest execute call so that onRemoteException can release that same
	 * value.
	 */
	private long nonce;
	private String[] notifyIds;

	public GetPurchaseInfoRequest(BillingService service, int requestCode, String[] ids) {
		super(service, requestCode);
        billingService = service;
        notifyIds = ids;
	}

	@Override
	protected final void onRemoteException(RemoteException e) {
		super.onRemoteException(e);
		// When the remote call throws, the nonce generated in execute is handed back to
		// PurchaseVerifier after the base class logs the error.
		PurchaseVerifier.releaseNonce(nonce);
	}

	@Override
	final long execute() throws RemoteException {
		// Every execute call generates a new nonce before the bundle is built, replacing the
		// stored one.
		nonce = PurchaseVerifier.generateNonce();
		Bundle request = makeRequestBundle(RequestType.GET_PURCHASE_INFORMATION.name());
		request.putLong("NONCE", nonce);
		request.putStringArray("NOTIFY_IDS", notifyIds);
		Bundle response = BillingService.billingInterface.sendRequest(request);
		return response.getLong("REQUEST_ID", BillingConstants.UNKNOWN_ID);
	}
}
