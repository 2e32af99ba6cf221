/*
 * Base for record requests that report action 35. Its shared helper stores the reply's GRP object
 * as a PlayerInfo built against the current game profile, keyed by the GRP object's ID.
 */
package com.quaravio.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.model.PlayerInfo;
import com.quaravio.model.PlayerProfile;

public abstract class RecordRequest extends BaseRequest
{
   @Override
   protected final int getAction()
   {
      return 35;
   }

   protected static void saveRecord(JSONObject resJObj, ServerRequests serverRequest) throws JSONException
   {
      // getJSONObject and getString throw if GRP or its ID is missing, and then nothing is stored.
      JSONObject avatarJObj = resJObj.getJSONObject("GRP");
      PlayerProfile currentPlayer = serverRequest.getCurrentGame();
      PlayerInfo info = new PlayerInfo(avatarJObj, currentPlayer);
      serverRequest.setPlayerInfo(avatarJObj.getString("ID"), info);
   }
}
