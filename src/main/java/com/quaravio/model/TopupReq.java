/*
 * Sends a point top-up to store action 5 with the timestamp, the point count, TYPE 3 and the CRC
 * that Model.topup computed over the same time and points. On success, it runs the parent
 * handling, calls Offer.getInstance().spend(_point), and then passes this request to
 * Model.topupSuccess, where getPoint gives the amount.
 */
package com.quaravio.model;

import com.quaravio.data.ServerException;
import com.garvonor.android.offer.Offer;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class TopupReq extends AvatarReq {

	private int _point;
	private long _time;
	private String _crc;

	public TopupReq(int point, long time, String crc) {
		_point = point;
		_time = time;
		_crc = crc;
	}

	public int getPoint() {
		return _point;
	}
	
	@Override
	protected void handleRequest(JSONObject content)
			throws IOException, JSONException, ServerException {
		content.put("DATE", _time);
		content.put("PRC", _point);
		content.put("TYPE", 3);
		content.put("CRC", _crc);
		_result = super.sendRequest("store", 5, content);
	}
	
	@Override
	protected void processResponse(JSONObject mainRes, Model model) throws JSONException {
		super.processResponse(mainRes, model);
		Offer.getInstance().spend(_point);
		model.topupSuccess(this);
	}
}
