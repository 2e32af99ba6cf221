package com.quaravio.request;

import org.json.JSONObject;

public final class HeartbeatRequest extends BaseRequest
{
  @Override
  protected final void fillParams(JSONObject json)
  {
    this.response = sendRequest("heart", 1, json);
  }

  @Override
  protected final int getAction()
  {
    return 26;
  }
}
