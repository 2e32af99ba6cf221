/*
 * Sends a "group" call whose code is the mode. Mode 1 sends the name as ID, and after a mode 2 or
 * 3 reply the name goes to notifyIfCached.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupStatusRequest extends NamedRequest
{
  GroupStatusRequest(String name, int mode)
  {
    super(name);
    this.mode = mode;
  }

  @Override
  protected final void fillParams(JSONObject json)
    throws JSONException, IOException, StatusException
  {
    // Other modes add no fields of their own.
    if (this.mode == 1)
      json.put("ID", this.name);
    this.response = sendRequest("group", this.mode, json);
  }

  @Override
  protected final void handleResponse(JSONObject resJObj, ServerRequests serverRequest)
    throws JSONException
  {
    super.handleResponse(resJObj, serverRequest);
    if ((this.mode == 2) || (this.mode == 3))
      serverRequest.notifyIfCached(this.name);
  }

  private int mode;
}
