package com.dallevel.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallevel.data.Account;
import com.dallevel.data.AppInfo;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.BasicGroup;
import com.dallevel.data.ConfigEntry;
import com.dallevel.data.DallevelUser;
import com.dallevel.data.Group;
import com.dallevel.net.NetClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The social data of the signed-in account: the account (its JSON merged into preferences, so
 * the session and what came with it survive a restart), known users, relation codes by uid (1 request received,
 * 2 stranger, 4 friend, 8 request sent), full groups by gid, the platform's apps and the app's
 * config entries.
 */
public class DataStore {
    public static final int REL_REQUEST_RECEIVED = 1;
    public static final int REL_STRANGER = 2;
    public static final int REL_FRIEND = 4;
    public static final int REL_REQUEST_SENT = 8;

    private final SharedPreferences prefs;
    private NetClient netClient;
    private Account account;
    private final Map<String, DallevelUser> userMap = new HashMap<String, DallevelUser>();
    private final Map<String, Integer> relations = new LinkedHashMap<String, Integer>();
    private final Map<String, Group> groupMap = new HashMap<String, Group>();
    private final List<AppInfo> apps = new ArrayList<AppInfo>();
    private final List<ConfigEntry> configEntries = new ArrayList<ConfigEntry>();

    DataStore(SharedPreferences prefs) {
        this.prefs = prefs;
        String saved = prefs.getString("account", null);
        // The saved account is restored at start. Unparsable JSON is removed, so the next start
        // does not try it again.
        if (saved != null) {
            try {
                setAccount(new JSONObject(saved));
            } catch (JSONException e) {
                prefs.edit().remove("account").commit();
            }
        }
    }

    void setNetClient(NetClient netClient) {
        this.netClient = netClient;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * Takes the account object of a login or refresh: the account itself, and when present its
     * full groups ("grp"), relations ("rels": users with a "rel" code), apps and config.
     */
    public void setAccount(JSONObject object) throws JSONException {
        // One Account object is kept and updated in place, so references held elsewhere see the
        // new fields.
        if (account == null) {
            account = new Account();
        }
        account.fromJson(object);
        // Merge: keys of this object overwrite the saved ones and other keys stay. For example,
        // saved {"uid","grp"} plus a refresh with only "rels" is saved as {"uid","grp","rels"}.
        JSONObject saved = prefs.contains("account") ? new JSONObject(prefs.getString("account", "{}")) : new JSONObject();
        JSONArray names = object.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            saved.put(names.getString(i), object.get(names.getString(i)));
        }
        prefs.edit().putString("account", saved.toString()).commit();
        JSONArray groups = object.optJSONArray("grp");
        // Each collection is replaced only when its key is present. An object without "grp" leaves
        // the stored groups as they were.
        if (groups != null) {
            groupMap.clear();
            for (int i = 0; i < groups.length(); i++) {
                putGroup(groups.getJSONObject(i));
            }
        }
        JSONArray rels = object.optJSONArray("rels");
        if (rels != null) {
            relations.clear();
            for (int i = 0; i < rels.length(); i++) {
                JSONObject rel = rels.getJSONObject(i);
                // The user is stored before its code, so every relation set here has its user in
                // userMap. A missing "uid" or "rel" throws JSONException after the preferences
                // were written.
                putUser(rel);
                relations.put(rel.getString("uid"), rel.getInt("rel"));
            }
        }
        JSONArray appList = object.optJSONArray("apps");
        if (appList != null) {
            apps.clear();
            for (int i = 0; i < appList.length(); i++) {
                apps.add(AppInfo.fromJson(appList.getJSONObject(i)));
            }
        }
        JSONObject config = object.optJSONObject("config");
        if (config != null) {
            configEntries.clear();
            JSONArray keys = config.names();
            for (int i = 0; keys != null && i < keys.length(); i++) {
                // Config values are read as strings.
                configEntries.add(new ConfigEntry(keys.getString(i), config.getString(keys.getString(i))));
            }
        }
    }

    /**
     * Stores or updates a user from its JSON and returns it.
     */
    public DallevelUser putUser(JSONObject object) {
        String uid = object.optString("uid");
        // One object per uid, updated in place, so screens holding it see later loads.
        DallevelUser user = userMap.get(uid);
        if (user == null) {
            user = new DallevelUser();
            userMap.put(uid, user);
        }
        user.fromJson(object);
        return user;
    }

    /**
     * The stored user of a passed-on user; one holding just its uid and name is stored when the
     * user was not loaded yet.
     */
    public DallevelUser findUser(BasicDallevelUser basic) {
        DallevelUser user = userMap.get(basic.getUid());
        if (user == null) {
            try {
                // Placeholder with only uid and name. A later putUser for the same uid fills this
                // same object.
                user = putUser(new JSONObject().put("uid", basic.getUid()).put("name", basic.getName2()));
            } catch (JSONException e) {
                // Rethrown unchecked, so callers need no try.
                throw new IllegalArgumentException(e);
            }
        }
        return user;
    }

    public Map<String, DallevelUser> getUserMap() {
        return userMap;
    }

    /**
     * Relation code of a user, -1 when there is none.
     */
    public int getRelation(String uid) {
        Integer code = relations.get(uid);
        // -1 keeps "no relation" apart from the codes 1, 2, 4 and 8.
        return code == null ? -1 : code;
    }

    /**
     * Sets a relation code; 0 drops the relation.
     */
    public void setRelation(String uid, int code) {
        // 0 is not a relation code; it removes the entry.
        if (code == 0) {
            relations.remove(uid);
        } else {
            relations.put(uid, code);
        }
    }

    public Map<String, Integer> getRelations() {
        return relations;
    }

    public Collection<String> getFriendUids() {
        // Follows the relations' insertion order, which is the order of the last "rels" array.
        List<String> uids = new ArrayList<String>();
        for (Map.Entry<String, Integer> entry : relations.entrySet()) {
            // Codes are compared as whole values, so only exactly 4 counts as a friend.
            if (entry.getValue() == REL_FRIEND) {
                uids.add(entry.getKey());
            }
        }
        return uids;
    }

    public Collection<DallevelUser> getFriends() {
        List<DallevelUser> friends = new ArrayList<DallevelUser>();
        for (String uid : getFriendUids()) {
            // Relations loaded by setAccount always have their user stored.
            friends.add(userMap.get(uid));
        }
        return friends;
    }

    /**
     * Withdraws the friend request sent to uid.
     */
    public UUID cancelRequest(String uid) {
        return netClient.cancelRequest(uid);
    }

    /**
     * Drops a stranger at once; the server is told without waiting for its answer.
     */
    public void removeStranger(BasicDallevelUser user, Context context) {
        // Removed locally first, so the list drops the user even before the server answers.
        relations.remove(user.getUid());
        netClient.deleteStranger(user.getUid());
    }

    /**
     * Stores or updates a full group from its JSON and returns it.
     */
    public Group putGroup(JSONObject object) {
        String gid = object.optString("gid");
        // One object per gid, updated in place like users.
        Group group = groupMap.get(gid);
        if (group == null) {
            group = new Group();
            groupMap.put(gid, group);
        }
        group.fromJson(object);
        return group;
    }

    /**
     * The stored group of a passed-on group; one built from its basic fields and no members is
     * stored when the group was not loaded yet.
     */
    public Group findGroup(BasicGroup basic) {
        Group group = groupMap.get(basic.getGid());
        if (group == null) {
            try {
                // Placeholder group: the owner is an object holding only its uid, and "common" is
                // an empty list.
                group = putGroup(new JSONObject().put("gid", basic.getGid()).put("name", basic.getName())
                        .put("gtype", basic.getType())
                        .put("owner", new JSONObject().put("uid", basic.getOwner()))
                        .put("common", new JSONArray()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return group;
    }

    public List<AppInfo> getApps() {
        return apps;
    }

    public List<ConfigEntry> getConfigEntries() {
        return configEntries;
    }

    void clear() {
        account = null;
        userMap.clear();
        relations.clear();
        groupMap.clear();
        apps.clear();
        configEntries.clear();
        // Removing the key as well keeps the next start from restoring this account.
        prefs.edit().remove("account").commit();
    }
}
