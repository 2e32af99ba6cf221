/*
 * Minimal group record (id, type, name, owner uid, timestamp) read from JSON and written to a
 * Parcel, with gid alone deciding equality and hashing.
 */
package com.dallevel.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class BasicGroup implements IBasicObject {
    protected String gid;
    protected String type;
    protected String name;
    protected String owner;
    protected long timestamp;

    public BasicGroup() {

    }

    public BasicGroup(String gid, String name, String type, String owner) {
        this.gid = gid;
        this.name = name;
        this.type = type;
        this.owner = owner;
    }

    /**
     * Makes a placeholder that holds only the id, enough for lookups by equality.
     */
    public static BasicGroup fromGid(String gid) {
        return new BasicGroup(gid, null, null, null);
    }

    public String getGid() {
        return gid;
    }

    /**
     * Fields change only for keys that are present; the JSON keys "gtype" and "ts" feed type and
     * timestamp.
     */
    public void fromJson(JSONObject object) {
        if (object.has("gid")) {
            gid = object.optString("gid");
        }
        if (object.has("name")) {
            name = object.optString("name");
        }
        if (object.has("gtype")) {
            type = object.optString("gtype");
        }
        // The owner arrives as a nested user object, and only its uid is kept here.
        if (object.has("owner")) {
            BasicDallevelUser user = new BasicDallevelUser();
            user.fromJson(object.optJSONObject("owner"));
            owner = user.getUid();
        }
        if (object.has("ts")) {
            timestamp = object.optLong("ts");
        }
    }

    public String getType() {
        return type;
    }

    public String getOwner() {
        return owner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Another group with the same gid or a bare gid string matches; name, type and owner are
     * ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BasicGroup) {
            return ((BasicGroup) o).gid.equals(gid);
        } else if (o instanceof String) {
            return o.equals(gid);
        }
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return gid.hashCode();
    }

    @Override
    public String getId() {
        return gid;
    }

    /**
     * Writes gid, name, type, owner and timestamp in this order, which the creator must read back
     * the same way. The timestamp has no constructor argument and is set only by fromJson.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gid);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(owner);
        dest.writeLong(timestamp);
    }

    public static final Parcelable.Creator CREATOR = new BasicGroupCreator();

}
