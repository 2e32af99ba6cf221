/*
 * Asks "league" code 3 for six rivals, turns every RVL entry into a PlayerProfile and passes the
 * list to setPendingList.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.model.PlayerProfile;

public final class LeagueRivalListRequest extends BaseRequest
{
   @Override
   protected final void fillParams(JSONObject json)
      throws JSONException, IOException, StatusException
   {
      json.put("CNT", 6);
      this.response = sendRequest("league", 3, json);
   }

   @Override
   protected final void handleResponse(JSONObject resJObj, ServerRequests serverRequest) throws JSONException
   {
      super.handleResponse(resJObj, serverRequest);
      // getJSONArray throws if RVL is missing, and then setPendingList is not called. The loop
      // takes however many entries RVL holds.
      JSONArray rivalArray = resJObj.getJSONArray("RVL");
      ArrayList<PlayerProfile> players = new ArrayList<PlayerProfile>();
      int len = rivalArray.length();
      for (int i = 0; i < len; i++)
      {
         PlayerProfile player = new PlayerProfile();
         player.parseFields(rivalArray.getJSONObject(i));
         players.add(player);
      }
      serverRequest.setPendingList(players);
   }
}
