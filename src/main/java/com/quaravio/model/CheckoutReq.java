package com.quaravio.model;

import com.quaravio.arena.MainActivity;
import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * It will inform the item to be added in avatar's inventory and confirm the
 * billing notification.
 * 
 */
public class CheckoutReq extends AvatarReq {
	private String _orderId;
	private String _productId;
	private String _notificationId;
	private String _recip;
	private long _time;
	private String _crc;

	/**
	 * Constructor
	 * 
	 * @param orderId
	 * @param productId
	 * @param time
	 * @param notificationId
	 * @param recip
	 * @param crc
	 */
	public CheckoutReq(String orderId, String productId, long time,
			String notificationId, String recip, String crc) {
		_orderId = orderId;
		_productId = productId;
		_time = time;
		_notificationId = notificationId;
		_recip = recip;
		_crc = crc;
	}

	@Override
	protected void handleRequest(JSONObject content) throws IOException,
			JSONException, ServerException {
		// Action 6 on the store path sends the receipt, the order, the date, the product and the
		// crc. The notification id is kept only for the confirmation.
		content.put("RPT", _recip);
		content.put("OID", _orderId);
		content.put("DATE", _time);
		content.put("PRD", _productId);
		content.put("CRC", _crc);
		_result = sendRequest("store", 6, content);
	}

	@Override
	protected void processResponse(JSONObject mainRes, Model model)
			throws JSONException {
		super.processResponse(mainRes, model);
		// Confirm the notification with the billing service.
		if (MainActivity.sBillingService != null) {
			String[] ids = { _notificationId };
			MainActivity.sBillingService.confirmNotifications(ids);
		}
		if (!mainRes.has("ERR")) {
			model.topupSuccess(this);
		}
	}

}
