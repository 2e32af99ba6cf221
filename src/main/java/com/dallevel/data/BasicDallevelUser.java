/*
 * Minimal user identity (uid and name) that reads itself from JSON, writes itself to a Parcel, and
 * uses uid alone for equality and hashing.
 */
package com.dallevel.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class BasicDallevelUser implements Parcelable, IBasicObject {
    protected String uid, name;

    public BasicDallevelUser() {

    }

    public BasicDallevelUser(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public static final BasicDallevelUser fromUid(String uid) {
        return new BasicDallevelUser(uid, null);
    }

    /**
     * Only keys present in the object overwrite fields, so a partial update keeps the earlier
     * values.
     */
    public void fromJson(JSONObject object) {
        if (object.has("uid")) {
            uid = object.optString("uid");
        }
        if (object.has("name")) {
            name = object.optString("name");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Matches either another user with the same uid or a bare uid string; name is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BasicDallevelUser) {
            return ((BasicDallevelUser) o).uid.equals(uid);
        } else if (o instanceof String) {
            return o.equals(uid);
        }
        return false;
    }

    public final String getUid() {
        return uid;
    }

    /**
     * Returns the same value as getName but is final, so a subclass overriding getName cannot
     * change it.
     */
    public final String getName2() {
        return name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Uses uid only, in line with equals, so uid must be set before the object goes into a hash
     * map or set.
     */
    @Override
    public int hashCode() {
        return uid.hashCode();
    }

    @Override
    public String getId() {
        return uid;
    }

    /**
     * Writes uid, then name; a reader must take them back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
    }

    public static final Parcelable.Creator CREATOR = new BasicDallevelUserCreator();

}
