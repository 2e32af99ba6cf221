/*
 * Sends a location in one of two modes. Mode 4 posts LOC to "account" and then sets the location.
 * Mode 25 posts LOC and IDX to "social" and parses the rank list for that index and location.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationRequest extends BaseRequest
{
  public LocationRequest(String loc)
  {
    this.loc = loc;
    this.mode = 4;
  }

  public LocationRequest(String loc, int index)
  {
    this.loc = loc;
    this.mode = 25;
    this.index = index;
  }

  @Override
  protected final void fillParams(JSONObject json)
    throws JSONException, IOException, StatusException
  {
    if (this.mode == 4)
    {
      json.put("LOC", this.loc);
      this.response = sendRequest("account", this.mode, json);
    }
    // The while acts as an if: every mode but 25 returns here, so mode 4 sends only the account
    // call.
    while (this.mode != 25)
      return;
    json.put("LOC", this.loc);
    json.put("IDX", this.index);
    this.response = sendRequest("social", this.mode, json);
  }

  @Override
  protected final void handleResponse(JSONObject resJObj, ServerRequests serverRequest)
    throws JSONException
  {
    super.handleResponse(resJObj, serverRequest);
    if (this.mode == 25)
      serverRequest.parseRankList(resJObj, this.index, this.loc);
    // Likewise, every mode but 4 returns here, so only mode 4 reaches setLocation.
    while (this.mode != 4)
      return;
    serverRequest.setLocation(this.loc);
  }

  private String loc;
  private int mode;
  private int index;
}
