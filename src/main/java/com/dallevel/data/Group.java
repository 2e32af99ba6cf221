/*
 * Full group: extends BasicGroup with a description, the owner as a user object, and members
 * mapped to roles with join times. fromJson fills members from the "common", "admin" and "wait"
 * arrays, addMember adds one later, and getMemberCount counts the owner plus non-applicants.
 * members and joinTimes stay null until a parse that carries "common", so the member methods need
 * such a parse first.
 */
package com.dallevel.data;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Group extends BasicGroup {

    private BasicDallevelUser owner2;
    private String desc;
    /**
     * Keys are BasicDallevelUser, equal by uid, so each uid appears at most once.
     */
    private HashMap members;
    /**
     * Join time per uid, in whatever unit the "jts" values use.
     */
    private HashMap joinTimes;

    /**
     * A missing array is skipped. A user already in the map keeps its entry but takes this call's
     * role, so a uid listed in both "common" and "admin" ends up as Admin.
     */
    private void parseMembers(String key, JSONObject object, MemberRole role) {
        JSONArray common = object.optJSONArray(key);
        if (common != null) {
            int l = common.length();
            for (int i = 0; i < l; i++) {
                JSONObject obj = common.optJSONObject(i);
                BasicDallevelUser user = new BasicDallevelUser();
                user.fromJson(obj);
                members.put(user, role);
                // isNull is true for an absent or null "jts", so such members get no join time.
                if (!obj.isNull("jts")) {
                    joinTimes.put(user.getUid(), obj.optLong("jts"));
                }
            }
        }
    }

    public void addMember(BasicDallevelUser user, MemberRole role, long time) {
        members.put(user, role);
        joinTimes.put(user.getUid(), time);
    }

    @Override
    public void fromJson(JSONObject object) {
        super.fromJson(object);
        if (object.has("desc")) {
            desc = object.optString("desc");
        }
        // Keeps the full owner user here, while BasicGroup stores only the owner's uid.
        if (object.has("owner")) {
            BasicDallevelUser owner = new BasicDallevelUser();
            owner.fromJson(object.optJSONObject("owner"));
            owner2 = owner;
        }
        // Only "common" starts member parsing; "admin" and "wait" are read just alongside it, in
        // this order.
        if (object.has("common")) {
            members = new HashMap();
            joinTimes = new HashMap();
            parseMembers("common", object, MemberRole.Normal);
            parseMembers("admin", object, MemberRole.Admin);
            parseMembers("wait", object, MemberRole.Apply);
        }
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public BasicDallevelUser getOwner2() {
        return owner2;
    }

    public HashMap getMembers() {
        return members;
    }

    public int getMaxMembers() {
        return 100;
    }

    /**
     * Counts the owner as one up front, then adds each role that is not Apply; e.g. roles Normal,
     * Admin, Apply give 3.
     */
    public int getMemberCount() {
        int c = 1; // owner
        Iterator it = members.values().iterator();
        while (it.hasNext()) {
            MemberRole role = (MemberRole) it.next();
            if (role != MemberRole.Apply) {
                c++;
            }
        }
        return c;
    }

}
