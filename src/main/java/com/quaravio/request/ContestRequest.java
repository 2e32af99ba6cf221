/*
 * Requests a contest record and stores the returned CTST object as the player's own arena for type
 * 1, or as the opponent's arena for type 2.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.model.ArenaRecord;

public final class ContestRequest extends BaseRequest
{
  public ContestRequest(int contestType)
  {
    this.contestType = contestType;
  }

  @Override
  protected final void fillParams(JSONObject json)
    throws JSONException, IOException, StatusException
  {
    // Only type 2 sends TYPE and uses code 2; any other type sends code 0 with no fields.
    int i = 0;
    if (this.contestType == 2)
    {
      json.put("TYPE", this.contestType);
      i = 2;
    }
    this.response = sendRequest("contest", i, json);
  }

  @Override
  protected final void handleResponse(JSONObject resJObj, ServerRequests serverRequest)
    throws JSONException
  {
    super.handleResponse(resJObj, serverRequest);
    switch (this.contestType)
    {
    default:
      return;
    case 1:
      serverRequest.setArenaRecord(new ArenaRecord(resJObj.getJSONObject("CTST")));
      return;
    // Case 2 leaves the switch and reaches the opponent update below.
    case 2:
    }
    serverRequest.setOpponentArena(new ArenaRecord(resJObj.getJSONObject("CTST")));
  }

  private int contestType;
}
