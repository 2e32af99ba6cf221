/*
 * Billing request that sends the given notification ids back to the service as confirmed and
 * returns the request id the service assigns.
 */
package com.quaravio.arena;

import android.os.Bundle;
import android.os.RemoteException;

final class ConfirmNotificationsRequest extends BillingRequest {
    final BillingService billingService;
    private String[] notifyIds;

	public ConfirmNotificationsRequest(BillingService service, int requestCode, String[] ids) {
		super(service, requestCode);
        billingService = service;
		notifyIds = ids;
	}

	@Override
	final long execute() throws RemoteException {
		Bundle request = makeRequestBundle(RequestType.CONFIRM_NOTIFICATIONS.name());
		request.putStringArray("NOTIFY_IDS", notifyIds);
		Bundle response = BillingService.billingInterface.sendRequest(request);
		// Returns UNKNOWN_ID (-1) when the response carries no REQUEST_ID.
		return response.getLong("REQUEST_ID", BillingConstants.UNKNOWN_ID);
	}
}
