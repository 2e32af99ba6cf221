/*
 * Signed-in account: a DallevelUser extended with session fields (ticket, ssign, srv, email) and a
 * map of extra entries, all read from JSON. fromJson first runs the user parse, then overwrites
 * only the keys that are present.
 */
package com.dallevel.data;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class Account extends DallevelUser implements Cloneable {
    protected String ssign, ticket, srv;
    protected String email;
    protected HashMap extras = new HashMap();

    public String getTicket() {
        return ticket;
    }

    @Override
    public void fromJson(JSONObject object) {
        super.fromJson(object);
        if (object.has("ticket")) {
            ticket = object.optString("ticket");
        }
        if (object.has("ssign")) {
            ssign = object.optString("ssign");
        }
        if (object.has("email")) {
            email = object.optString("email");
        }
        if (object.has("srv")) {
            srv = object.optString("srv");
        }
        // An "ext" object replaces all extras; each key becomes an ExtKey mapped to an ExtValue
        // built from that key's nested object.
        if (object.has("ext")) {
            extras.clear();
            JSONObject extObject = object.optJSONObject("ext");
            Iterator keys = extObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                ExtKey extKey = ExtKey.fromKey(key);
                extras.put(extKey, new ExtValue(extObject.optJSONObject(key)));
            }
        }
    }

    public String getSsign() {
        return ssign;
    }

    public String getWsUrl() {
        return "ws://" + srv + "/";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneAccount();
    }

    public HashMap getExtras() {
        return extras;
    }

    /**
     * Object.clone copies the fields one by one, so the copy shares the extras map, the appIds set
     * and the groups list with this account.
     */
    public Account cloneAccount() throws CloneNotSupportedException {
        return ((Account) super.clone());
    }
}
