/*
 * Base for item configs loaded through JsonConfig. parseJson fills the common fields (version, id,
 * name, description, level requirement, price, expiry, deploy items, upgrade item and upgrade
 * requirements), and subclasses extend that parse and supply a kind. Names and descriptions are
 * translated on every read, the image path is derived from the loading path, and buyability is
 * derived from the kind and price.
 */
package com.quaravio.model;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import com.quaravio.request.GameDataManager;
import com.quaravio.util.LocalizedStrings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MonsterBase extends JsonConfig implements Entity {
  protected int requiredLevel;
  protected String name;
  protected String description;
  protected int version;
  protected int id;
  protected int price;
  protected int expireMillis;
  /**
   * Created on every parse, so after construction it is never null but may be empty.
   */
  private ArrayList deployItems;
  /**
   * Stays null unless UPREQITEMS is present; if the key is present but not an array, the list
   * stays empty.
   */
  private ArrayList upgradeRequirements;
  private ItemCode upgradeItem;

  public MonsterBase(String path) throws IOException, JSONException {
    super(path);
  }

  public final ArrayList getUpgradeRequirements() {
    return upgradeRequirements;
  }

  @Override
  public final ItemCode getUpgradeItem() {
    return upgradeItem;
  }

  @Override
  protected void parseJson(JSONObject data) throws JSONException {
    version = data.getInt("VER");
    id = data.getInt("ID");
    name = data.getString("NAME");
    description = data.getString("DES");
    requiredLevel = data.optInt("REQLV");
    // A missing price becomes -1, which isBuyable treats as not for sale.
    price = data.optInt("PRC", -1);
    // EX is given in minutes: 5 gives 5*60*1000 = 300000 ms. The int product exceeds int range
    // above 35791 minutes.
    expireMillis = data.optInt("EX") * 60 * 1000;
    deployItems = new ArrayList();
    JSONArray crrs = data.optJSONArray("DEITEMS");
    if (crrs != null) {
      for (int i = 0; i < crrs.length(); i++) {
        deployItems.add(new ItemCode(crrs.getString(i)));
      }
    }
    // Only the first UPITEMS entry becomes the upgrade item.
    if (data.has("UPITEMS")) {
      upgradeItem = new ItemCode(data.optJSONArray("UPITEMS").getString(0));
    }
    if (data.has("UPREQITEMS")) {
      upgradeRequirements = new ArrayList();
      JSONArray upreqItems = data.optJSONArray("UPREQITEMS");
      if (upreqItems != null) {
        for (int i = 0; i < upreqItems.length(); i++) {
          upgradeRequirements.add(new ItemCode(upreqItems.getString(i)));
        }
      }
    }
  }

  @Override
  public final String getName2() {
    return LocalizedStrings.getInstance().translate(name);
  }

  @Override
  public final int getId() {
    return id;
  }

  @Override
  public final int getVersion() {
    return version;
  }

  @Override
  public final String getDescription() {
    return LocalizedStrings.getInstance().translate(description);
  }

  @Override
  public final int getRequiredLevel() {
    return requiredLevel;
  }

  @Override
  public final String getImagePath() {
    // Local paths are prefixes as in JsonConfig, so m.png is appended directly. Asset paths are
    // directory names and get a separator, e.g. monsters/7 becomes monsters/7/m.png.
    return path.contains(GameDataManager.basePath) ? path + "m.png"
        : path + File.separator + "m.png";
  }

  @Override
  public int getSellPrice() {
    // Sells at 20 percent of the price, truncated, so 99 gives 19; the unpriced value -1 gives 0.
    return (int) (price * .2f);
  }

  public final int getPrice() {
    return price;
  }

  @Override
  public final boolean isBuyable() {
    // Kind 1 is never buyable, whatever its price.
    return getKind() != 1 && price >= 0;
  }

  @Override
  public final boolean hasDeployItems() {
    return deployItems.size() > 0;
  }

  @Override
  public final boolean hasUpgradeItem() {
    return upgradeItem != null;
  }

  @Override
  public final int getExpireMillis() {
    return expireMillis;
  }

  public final ArrayList getDeployItems() {
    return deployItems;
  }
}
