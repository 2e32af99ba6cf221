package com.quaravio.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.model.RankInfo;

public final class GroupLeagueRequest extends BaseRequest
{
  @Override
  protected final void fillParams(JSONObject json)
  {
    this.response = sendRequest("grpleague", 1, json);
  }

  @Override
  protected final void handleResponse(JSONObject resJObj, ServerRequests serverRequest) throws JSONException
  {
    super.handleResponse(resJObj, serverRequest);
    JSONObject avatarJObj = resJObj.optJSONArray("RNK").getJSONObject(0);
    RankInfo rankInfo = new RankInfo(avatarJObj);
    serverRequest.setRankInfo(serverRequest.getCurrentPlayer().getMasterGroup().getKey(), rankInfo);
    serverRequest.onEvent(42, null);
  }
}
