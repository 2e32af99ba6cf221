/*
 * Sends a "land" call whose code is the mode picked by the constructor, adds only that mode's
 * fields, and reports action 40. A mode 2 reply is parsed from FRD into a PlayerProfile that is
 * set as the current player. Mode 3 sends WIN; its reply clears that player and hands the ticks
 * and owner to updateRequest. If a mode 3 call ends with a nonzero errorCode, onFinished passes
 * the ticks to finishRequest.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.model.PlayerProfile;

public final class LandRequest extends BaseRequest
{
  /**
   * Mode 2 sends no fields.
   */
  public LandRequest()
  {
    this.mode = 2;
  }

  public LandRequest(int index, int category)
  {
    this.index = index;
    this.category = category;
    this.mode = 1;
  }

  /**
   * Sets index and the caller's mode. fillParams sends IDX alone for modes 4, 5, 8 and 10, and IDX
   * with KEY for mode 6.
   */
  public LandRequest(int index, int mode, byte flag)
  {
    this.index = index;
    this.mode = mode;
  }

  public LandRequest(int index, int typeId, int ctype)
  {
    this.index = index;
    this.typeId = typeId;
    this.ctype = ctype;
    this.mode = 9;
  }

  public LandRequest(String key)
  {
    this.key = key;
    this.mode = 0;
  }

  public LandRequest(boolean win, long ticks, PlayerProfile owner)
  {
    this.win = win;
    this.mode = 3;
    this.ticks = ticks;
    this.owner = owner;
  }

  @Override
  protected final void fillParams(JSONObject json)
    throws JSONException, IOException, StatusException
  {
    switch (this.mode)
    {
    // Mode 2 and any unlisted mode send no fields.
    default:
      break;
    case 0:
      json.put("KEY", this.key);
      break;
    case 1:
      json.put("IDX", this.index);
      json.put("CAT", this.category);
      break;
    case 3:
      json.put("WIN", this.win);
      break;
    case 4:
    case 5:
    case 8:
    case 10:
      json.put("IDX", this.index);
      break;
    case 6:
      json.put("IDX", this.index);
      json.put("KEY", this.key);
      break;
    case 9:
      json.put("IDX", this.index);
      json.put("TYPE", this.typeId);
      json.put("CTYPE", this.ctype);
      break;
    }
    this.response = sendRequest("land", this.mode, json);
  }

  @Override
  protected final int getAction()
  {
    return 40;
  }

  @Override
  protected final void handleResponse(JSONObject resJObj, ServerRequests serverRequest) throws JSONException
  {
    super.handleResponse(resJObj, serverRequest);
    if (this.mode == 2)
    {
      PlayerProfile friendProfile = new PlayerProfile();
      friendProfile.parseFields(resJObj.getJSONObject("FRD"));
      serverRequest.setPlayer(friendProfile);
    }
    else if (this.mode == 3)
    {
      // Clears the player that a mode 2 reply set, then passes on the ticks.
      serverRequest.setPlayer(null);
      serverRequest.updateRequest(this.ticks, 0, 0, 0, 0, this.owner);
    }
  }

  @Override
  protected final void onFinished()
  {
    super.onFinished();
    if ((this.mode == 3) && (this.errorCode != 0))
      ServerRequests.getInstance().finishRequest(this.ticks);
  }

  private int category;
  private String key;
  private int mode;
  private PlayerProfile owner;
  private int typeId;
  private int ctype;
  private long ticks;
  private int index;
  private boolean win;
}
