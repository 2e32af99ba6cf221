/*
 * Puts the given item key into the request content and sends it with code 0 to the avatar page,
 * keeping the reply in the inherited result.
 */
package com.quaravio.model;

import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UseGoodReq extends AvatarReq
{

	private String _sid;

	public UseGoodReq(String sid)
	{
		_sid = sid;
	}

	@Override
	protected void handleRequest(JSONObject content) throws IOException,
			JSONException, ServerException
	{
		content.put(WebSetting.ReqProtocol.ITEM_KEY, _sid);
		_result = sendRequest(WebSetting.AVATAR_PAGE, 0, content);
	}

}
