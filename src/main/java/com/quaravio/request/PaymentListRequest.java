/*
 * Asks the store path (ACT 4) for the payment history and gives ServerRequests a list of Purchase
 * objects built from AVA.PAY.
 */
package com.quaravio.request;

import java.io.IOException;
import java.util.ArrayList;

import com.quaravio.model.Purchase;
import com.quaravio.model.StatusException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获取支付信息的操作
 public final class PaymentListRequest extends BaseRequest {
	PaymentListRequest() {
	}
	@Override
	protected final void fillParams(final JSONObject json) throws IOException, StatusException {
		// Nothing besides the TS stamp is sent.
		response = sendRequest("store", 4, json);
	}

	@Override
	protected final void handleResponse(final JSONObject resp,
			final ServerRequests player) throws JSONException {
		super.handleResponse(resp, player);

		final JSONObject ava = resp.optJSONObject("AVA");
	   
	    // A missing AVA or PAY gives an empty list, so setHistory is called even when there is
	    // nothing to show.
	    final JSONArray pids = (ava == null? null: ava.optJSONArray("PAY"));
		ArrayList<Purchase> list = new ArrayList<Purchase>();
		if(pids != null)
		for(int i=0 ;i<pids.length();i++){
			// getJSONObject throws if an entry is not an object, and ResponseTask then reports the
			// request as -101.
			list.add(new Purchase(pids.getJSONObject(i)));
		}
		player.setHistory(list);
	}
}
