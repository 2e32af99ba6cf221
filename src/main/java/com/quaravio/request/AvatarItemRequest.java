package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sells a pet or a bag item; the type picks both the parameter and the request code.
 */
public final class AvatarItemRequest extends BaseRequest {

	private int type, itemId;
	private String itemName;

	/**
	 * Sell a pet
	 * 
	 * @param itemCode
	 */
	AvatarItemRequest(int itemCode) {
		this.itemId = itemCode;
		this.type = 13;
	}

	/**
	 * Sell a bag item
	 * 
	 * @param item
	 */
	AvatarItemRequest(String item) {
		this.itemName = item;
		this.type = 7;
	}

	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		// Any other type sends no item parameter.
		switch (this.type) {
			case 7:
				params.put("ITEM", this.itemName);
				break;
				
			case 13:
				params.put("ID", this.itemId);
				break;
				
			default:
				break;
		}
		
		this.response = sendRequest("avatar", this.type, params);
	}
}
