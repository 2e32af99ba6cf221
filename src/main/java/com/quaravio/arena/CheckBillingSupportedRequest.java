/*
 * Billing request that asks the service whether billing is supported and passes the yes or no
 * answer to the shared observer.
 */
package com.quaravio.arena;

import android.os.Bundle;
import android.os.RemoteException;

final class CheckBillingSupportedRequest extends BillingRequest {
    final BillingService billingService;

	public CheckBillingSupportedRequest(BillingService service) {
		super(service, -1);
        billingService = service;
	}

	@Override
	final long execute() throws RemoteException {
		Bundle request = makeRequestBundle(RequestType.CHECK_BILLING_SUPPORTED.name());
		Bundle response = BillingService.billingInterface.sendRequest(request);
		// The response is only inspected when an observer is registered. Only code 0 (RESULT_OK)
		// counts as supported, and a missing RESPONSE_CODE also reads as 0.
		if (BillingService.observer != null) {
			int responseCode = response.getInt("RESPONSE_CODE");
			BillingService.observer.onBillingSupported(responseCode == ResponseCode.RESULT_OK.ordinal());
		}
		// This check yields no request id, so UNKNOWN_ID is returned.
		return BillingConstants.UNKNOWN_ID;
	}
}
