package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.model.RankInfo;

public final class GroupLeagueRequest extends BaseRequest
{
  @Override
  protected final void fillParams(JSONObject json) throws IOException, StatusException
  {
    this.response = sendRequest("grpleague", 1, json);
  }

  @Override
  protected final void handleResponse(JSONObject resJObj, ServerRequests serverRequest) throws JSONException
  {
    super.handleResponse(resJObj, serverRequest);
    JSONObject avatarJObj = resJObj.optJSONArray("RNK").getJSONObject(0);
    RankInfo rankInfo = new RankInfo(avatarJObj);
    serverRequest.setRankInfo(serverRequest.getCurrentGame().getMasterGroup().getId(), rankInfo);
    serverRequest.onEvent(42, null);
  }
}
