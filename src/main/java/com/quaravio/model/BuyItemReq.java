package com.quaravio.model;

import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Send user shop/shopping request
 * 
 */
public class BuyItemReq extends AvatarReq {
	/* The ID which point to the item to buy */
	private int _goodsId;

	public BuyItemReq(int goodsId) {
		_goodsId = goodsId;
	}

	/**
	 * Buy an new item by sending the goods id
	 * 
	 * @throws ServerException
	 * @throws JSONException
	 */
	@Override
	protected void handleRequest(JSONObject content) throws IOException,
			JSONException, ServerException {
		// Action 2 on the store path carries the goods id.
		content.put("ID", _goodsId);
		_result = sendRequest("store", 2, content);
	}

	@Override
	protected void processResponse(JSONObject mainRes, Model model)
			throws JSONException {
		// The avatar update runs first, so ITEM_CHANGE listeners already see the new avatar.
		super.processResponse(mainRes, model);
		model.onUpdate(DataEvent.ITEM_CHANGE, this);
	}

}
