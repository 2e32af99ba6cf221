/*
 * Fetches the group league ranking with "grpleague" code 1 and stores the first RNK entry as the
 * rank info of the current game's master group.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONArray;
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
    JSONArray rnkJArr = resJObj.optJSONArray("RNK");
    // If RNK is absent or empty nothing is stored, but event 42 is still raised. Entries after the
    // first are ignored.
    if (rnkJArr != null && rnkJArr.length() > 0)
    {
      JSONObject avatarJObj = rnkJArr.getJSONObject(0);
      RankInfo rankInfo = new RankInfo(avatarJObj);
      serverRequest.setRankInfo(serverRequest.getCurrentGame().getMasterGroup().getId(), rankInfo);
    }
    serverRequest.onEvent(42, null);
  }
}
