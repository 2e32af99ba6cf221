package com.quaravio.arena;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

/**
 * Base for billing calls: runs at once when the service interface is bound, else binds and waits
 * in the service queue.
 */
abstract class BillingRequest {
    final BillingService service;
	private int requestCode;

	/**
	 * Creates a request for the given service.
	 */
	public BillingRequest(BillingService service, int requestCode) {
		this.service = service;
		this.requestCode = requestCode;
	}

	public final int getRequestCode() {
		return requestCode;
	}

	/**
	 * Sends the request to the billing service and returns its request ID, or
	 * BillingConstants.UNKNOWN_ID.
	 *
	 */
	abstract long execute() throws RemoteException;

	/**
	 * Creates a bundle with the specified request type.
	 *
	 * @param type
	 *            the request type
	 * @return the bundle to send to the billing service
	 */
	protected final Bundle makeRequestBundle(String type) {
		Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", type);
		request.putInt("API_VERSION", 1);
		request.putString("PACKAGE_NAME", service.getPackageName());
		return request;
	}

	/**
	 * Called when the billing service throws a RemoteException.
	 */
	protected void onRemoteException(RemoteException ex) {
		Log.e("@@Service@@", "Remote service crashed!");
		ex.printStackTrace();
	}

	/**
	 * Executes the request if the service is connected; otherwise binds to the
	 * billing service and queues the request.
	 *
	 * @return true if the request was executed or queued successfully
	 */
	public final boolean executeOrEnqueue() {
		// When the bind fails, the request is not queued and false is returned.
		boolean result = true;
		if (!tryExecute()) {
			result = service.bindMarketService();
            if (result) {
                service.pendingRequests.add(this);
            }
		}
		return result;
	}

	/**
	 * Tries to execute a request locally
	 *
	 * @return true if the request was executed successfully
	 */
	public final boolean tryExecute() {
		// A RemoteException is reported and gives false, and executeOrEnqueue then binds and
		// queues this same request again.
		if (BillingService.billingInterface != null) {
			try {
				execute();
				return true;
			} catch (RemoteException e) {
				onRemoteException(e);
			}
		}
		return false;
	}
}
