package com.dallevel.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a BasicDallevelUser back in the order writeToParcel wrote it: uid, name.
 */
class BasicDallevelUserCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        // These reads must stay in this order and match writeToParcel field for field, or values
        // land in the wrong fields.
        String uid = source.readString();
        String name = source.readString();
        return new BasicDallevelUser(uid, name);
    }

    @Override
    public Object[] newArray(int size) {
        return new BasicDallevelUser[size];
    }
}
