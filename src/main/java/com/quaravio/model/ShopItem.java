/*
 * Describes one shop offer parsed from a JSON object: key, price, status, name, timing fields,
 * bundled entries and the game unit it sells. The constructor resolves the unit through
 * GameDataManager by TYPE and ID. When the type is unsupported or the lookup finds nothing, it
 * logs the error instead of throwing and leaves unit null. copyFrom overwrites the offer fields
 * from another item, and getUnitName and getUnitDescription read the resolved unit.
 */
package com.quaravio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.quaravio.request.GameDataManager;

public final class ShopItem {
    private int ttl;
    private Entity unit;
    private ArrayList battles;
    private boolean included;
    private String key;
    private String name;
    private long timestamp;
    private int price;
    private String label;
    private int type;
    private int id;
    private int status;

    /**
     * Every field uses an opt getter, so absent keys become 0, false or an empty string instead of
     * failing.
     */
    public ShopItem(JSONObject json) {
        key = json.optString("KEY");
        type = json.optInt("TYPE");
        id = json.optInt("ID");
        price = json.optInt("PRC");
        status = json.optInt("STS");
        included = json.optBoolean("IN");
        label = json.optString("SLL");
        name = json.optString("NAME");
        timestamp = json.optLong("TS");
        ttl = json.optInt("TTL");

        this.battles = new ArrayList();
        // Each BDLS object becomes a ShopItemInfo in battles, and without BDLS the list stays
        // empty.
        if (json.has("BDLS")) {
            JSONArray bdls = json.optJSONArray("BDLS");
            for (int i = 0; i < bdls.length(); i++) {
                battles.add(new ShopItemInfo(bdls.optJSONObject(i)));
            }
        }

        try {
            // Only types 1, 2, 3, 4, 6, 9 and 12 have a lookup. TYPE 5, for example, reaches
            // default, and unit stays null.
            switch (type) {
            case 1:
                unit = GameDataManager.getInstance().getSkill(id);
                break;
            case 2:
                unit = GameDataManager.getInstance().getEquipment(id);
                break;
            case 3:
                unit = GameDataManager.getInstance().getWeapon(id);
                break;
            case 4:
                unit = GameDataManager.getInstance().getSkin(id, false);
                break;
            case 6:
                unit = GameDataManager.getInstance().getPetById(id);
                break;
            case 9:
                unit = GameDataManager.getInstance().getConsumable(id);
                break;
            case 12:
                unit = GameDataManager.getInstance().getForge(id);
                break;
            default:
                throw new UnknownItemException(type, -1);
            }

            if (unit == null) {
                throw new ItemException(type, id);
            }
        } catch (UnknownItemException e) {
            e.printStackTrace();
        } catch (ItemException e) {
            e.printStackTrace();
        }
    }

    public ArrayList getBattles() {
        return battles;
    }

    public void copyFrom(ShopItem item) {
        if (null != item) {
            this.key = item.key;
            // battles is assigned by reference, so both items then share one list.
            this.battles = item.battles;
            this.included = item.included;
            this.price = item.price;
            this.label = item.label;
            this.name = item.name;
            this.id = item.id;
            this.status = item.status;
            this.timestamp = item.timestamp;
            this.type = item.type;
        }
    }

    public int getTtl() {
        return ttl;
    }

    public String getUnitName() {
        // This needs a resolved unit and throws NullPointerException when unit is null.
        return unit.getImagePath();
    }

    public String getUnitDescription() {
        return unit.getName2();
    }

    public String getKey() {
        return key;
    }

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public boolean isIncluded() {
        return included;
    }

    public String getLabel() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
