/*
 * Base for requests that carry a username and password. The response handler fires a login update
 * and runs the inherited handling. With ver true it also passes the version, announcement and
 * avatar objects to the model.
 */
package com.quaravio.model;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserRequest extends AvatarReq
{

	protected UserRequest(String username, String psw)
	{
		_username = username;
		_psw = psw;
	}

	protected UserRequest()
	{
	}

	@Override
	protected void processResponse(JSONObject mainRes, Model model)
			throws JSONException
	{
		processResponse(mainRes, model, false);
	}

	/**
	 * With ver true, the version and avatar objects must exist or getJSONObject throws, while a
	 * missing announcement is passed on as null.
	 */
	protected void processResponse(JSONObject mainRes, Model model, boolean ver)
			throws JSONException
	{
		model.onUpdate(DataEvent.USER_LOGIN, this);
		super.processResponse(mainRes, model);
		if (ver)
		{
			JSONObject ser = mainRes.getJSONObject(WebSetting.ResProtocol.VERSION);
			JSONObject avatar = mainRes.getJSONObject(WebSetting.ResProtocol.AVATAR_INFO);
			JSONObject ann = mainRes.optJSONObject(WebSetting.ResProtocol.ANNOUCE);
			model.setVersion(ser, ann, avatar);
		}
	}

	public final String getUsername()
	{
		return _username;
	}

	public final String getPassword()
	{
		return _psw;
	}

	protected String _username;
	protected String _psw;
}
