/*
 * Shop config of kind 12 whose item lists come from a second pass. loadItems rereads the same data
 * file and builds requirements from REQITEMS and from the first ITEMS entry. Until loadItems runs,
 * getShopItems and getDeployItem return null.
 */
package com.quaravio.model;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import com.quaravio.request.GameDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopMonster extends MonsterBase {
  private ArrayList shopItems; // Requirement entries from REQITEMS
  private Requirement deployItem;

  public ShopMonster(String path) throws IOException, JSONException {
    super(path);
  }

  @Override
  public final int getKind() {
    return 12;
  }

  public final ArrayList getShopItems() {
    return shopItems;
  }

  public final void loadItems(GameDataManager dataManager) throws IOException,
      JSONException {
    String data;
    // Resolves the data file the same way as the JsonConfig constructor: prefix plus data for
    // local paths, and path/data in the assets otherwise.
    if (path.contains(GameDataManager.basePath)) {
      data = JsonConfig.readFileAsString(new File(path + "data"));
    } else {
      data = JsonConfig.readStream(dataManager.getContext().getAssets()
          .open(path + File.separator + "data"));
    }
    shopItems = new ArrayList();

    JSONObject json = new JSONObject(data);

    JSONArray crrs = json.optJSONArray("REQITEMS");
    if (crrs != null) {
      for (int i = 0; i < crrs.length(); i++) {
        try {
          Requirement requirement = new Requirement(crrs.getString(i), dataManager);
          shopItems.add(requirement);
        } catch (UnknownItemException e) {
          e.printStackTrace();
        }
      }
    }

    // Only the first ITEMS entry becomes the deploy item, and an unknown one leaves it null.
    crrs = json.optJSONArray("ITEMS");
    if (crrs != null) {
      try {
        deployItem = new Requirement(crrs.getString(0), dataManager);
      } catch (UnknownItemException e) {
        e.printStackTrace();
      }
    }
  }

  public final Requirement getDeployItem() {
    return deployItem;
  }
}
