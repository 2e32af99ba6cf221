/*
 * Sends a "heart" call with code 1 and no fields of its own, reporting action 26.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONObject;

public final class HeartbeatRequest extends BaseRequest
{
  @Override
  protected final void fillParams(JSONObject json) throws IOException, StatusException
  {
    this.response = sendRequest("heart", 1, json);
  }

  @Override
  protected final int getAction()
  {
    return 26;
  }
}
