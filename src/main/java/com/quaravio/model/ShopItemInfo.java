/*
 * Shop listing read leniently from JSON: a missing ID or NAME becomes an empty string, and a
 * missing price or timestamp becomes 0.
 */
package com.quaravio.model;

import org.json.JSONObject;

public final class ShopItemInfo {
  private String id;
  private String name;
  private int price;
  private long timestamp;

  public ShopItemInfo(JSONObject json) {
    id = json.optString("ID");
    name = json.optString("NAME");
    price = json.optInt("PRC");
    timestamp = json.optLong("TS");
  }
  
  public final String getId() {
    return id;
  }

  public final String getName() {
    return name;
  }

  public final int getPrice() {
    return price;
  }

  public final long getTimestamp() {
    return timestamp;
  }  
}
