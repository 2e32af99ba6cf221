/*
 * Reports a payment to the "payment" action with code 5, sending the price, the timestamp, a fixed
 * "TYPE" of 3 and the crc string. A handled reply spends the same price on the ad manager
 * singleton and passes the request to postRequest. onFinished resets a ServerRequests flag with no
 * condition.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import com.garvonor.android.ads.TapjoyAdManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentRequest extends BaseRequest {

	private int price;
	private long date;
	private String crc;
	
	PaymentRequest(int price, long timeStamp, String crc) {
		this.price = price;
		this.date = timeStamp;
		this.crc = crc;
	}

	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		params.put("DATE", this.date);
		params.put("PRC", this.price);
		params.put("TYPE", 3);
		params.put("CRC", this.crc);
		
		this.response = sendRequest("payment", 5, params);
	}

	@Override
	protected final void handleResponse(JSONObject response,
			ServerRequests operation) throws JSONException {
		super.handleResponse(response, operation);
		
		// Points are spent only here, after base handling, so a request whose reply never reaches
		// handleResponse spends nothing.
		TapjoyAdManager.getInstance().spendPoints(this.price);
		operation.postRequest(this);
	}

	@Override
	protected final void onFinished() {
		super.onFinished();
		
		ServerRequests.getInstance().resetBFlag();
	}
	
}
