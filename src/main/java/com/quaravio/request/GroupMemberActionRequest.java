/*
 * Sends a "group" call naming one member by MID, using groupType as the code. The reply's creation
 * time goes to updateReward together with the name, member and type.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupMemberActionRequest extends NamedRequest
{
  public GroupMemberActionRequest(String name, String mid, int groupType)
  {
    super(name);
    this.mid = mid;
    this.groupType = groupType;
  }

  @Override
  protected final void fillParams(JSONObject json) throws JSONException, IOException, StatusException
  {
    json.put("MID", this.mid);
    this.response = sendRequest("group", this.groupType, json);
  }

  @Override
  protected final void handleResponse(JSONObject responseJson, ServerRequests serverRequest) throws JSONException
  {
    super.handleResponse(responseJson, serverRequest);
    // optLong yields 0 when CRT is missing or not numeric.
    long createTime = responseJson.optLong("CRT");
    serverRequest.updateReward(this.name, this.mid, this.groupType, createTime);
  }

  private int groupType;
  private String mid;
}
