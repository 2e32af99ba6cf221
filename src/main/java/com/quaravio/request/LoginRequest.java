/*
 * Logs in with "login" code 1, sending the fixed OS value 2, the version, device id, name,
 * password and language code. The reply is handled as a session by parseSession with true, and
 * action 16 is reported.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginRequest extends SessionRequest
{
   LoginRequest(String name, String password, String devId, String version)
   {
      super(name, password);
      this.devId = devId;
      this.version = version;
   }

   @Override
   protected final void fillParams(JSONObject json) throws JSONException, IOException, StatusException
   {
      json.put("OS", 2);
      json.put("VER", version);
      json.put("DEV", devId);
      json.put("NAME", name);
      json.put("PWD", password);
      json.put("LANG", RequestUtils.getLanguageCode());
      response = sendRequest("login", 1, json);
   }

   @Override
   protected final int getAction()
   {
      return 16;
   }

   @Override
   protected final void handleResponse(JSONObject resJObj, ServerRequests serverRequest) throws JSONException
   {
      // Calls parseSession in place of the base handleResponse.
      super.parseSession(resJObj, serverRequest, true);
   }

   @Override
   protected final long getServerTime()
   {
      // Server time comes from the time ServerRequests stored for this account name.
      ServerRequests serverRequest = ServerRequests.getInstance();
      return serverRequest.getStoredTime(name);
   }

   private String devId;
   private String version;
}
