/*
 * Submits a purchase receipt for server checking. The report, order id, date, product and checksum
 * go to the store path, as ACT 6 for a restore and 8 otherwise. When the reply comes back, the
 * purchase token is confirmed with the billing service, and a reply without ERR hands this request
 * to postRequest.
 */
package com.quaravio.request;

import com.quaravio.arena.MainActivity;
import com.quaravio.model.StatusException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

// 提交支付验证收据
public final class ReceiptRequest extends BaseRequest {
	
private String orderId;
	
	private String productId;
	private long date;
	private String purchaseToken;
	private String report;
	private String checksum;
	private boolean isRestore;
	
	ReceiptRequest(String id1, String id2, long d, String t, String report, String sign, boolean ir) {
		orderId = id1;
		productId = id2;
		date = d;
		purchaseToken = t;
		this.report = report;
		checksum = sign;
		isRestore = ir;
	}

	@Override
	protected final void fillParams(final JSONObject json) throws JSONException, IOException, StatusException {
		json.put("RPT", report);
		json.put("OID", orderId);
		json.put("DATE", date);
		json.put("PRD", productId);
		json.put("CRC", checksum);
		// purchaseToken is not part of the body; it is used only when the reply is confirmed.
		response = sendRequest("store", isRestore? 6 : 8, json);
	}

	@Override
	protected final void handleResponse(final JSONObject resp, final ServerRequests player) throws JSONException {
		super.handleResponse(resp, player);
		if (MainActivity.sBillingService != null) {
            // The confirmation runs whether or not the server accepted the receipt, and is skipped
            // when no billing service is set.
            MainActivity.sBillingService.confirmNotifications(new String[] {
                purchaseToken
            });
        }
		// Through ResponseTask, a MAIN holding ERR reaches this method only when ERR is 201, so
		// that code is the case that skips postRequest.
		if(!resp.has("ERR")) {
			player.postRequest(this);
		}
	}
}
