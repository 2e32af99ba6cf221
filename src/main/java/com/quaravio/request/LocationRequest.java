package com.quaravio.request;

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
    throws JSONException
  {
    if (this.mode == 4)
    {
      json.put("LOC", this.loc);
      this.response = sendRequest("account", this.mode, json);
    }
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
      serverRequest.setLocationWithIndex(resJObj, this.index, this.loc);
    while (this.mode != 4)
      return;
    serverRequest.setAccountLocation(this.loc);
  }

  private String loc;
  private int mode;
  private int index;
}
