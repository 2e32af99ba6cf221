package com.dallevel.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a BasicGroup back in the order writeToParcel wrote it: gid, name, type, owner, timestamp.
 */
class BasicGroupCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        // Arguments are evaluated left to right, so these reads take gid, name, type and owner in
        // parcel order; the timestamp is read last.
        BasicGroup group = new BasicGroup(source.readString(), source.readString(),
                source.readString(), source.readString());
        group.timestamp = source.readLong();
        return group;
    }

    @Override
    public Object[] newArray(int size) {
        return new BasicGroup[size];
    }
}
