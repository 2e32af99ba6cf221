/*
 * Shared parcelable view of users and groups, each giving a display name and an id.
 */
package com.dallevel.data;

import android.os.Parcelable;

public interface IBasicObject extends Parcelable {

    String getName();

    String getId();

}
