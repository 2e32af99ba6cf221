/*
 * A JSON-readable server message; the three type strings choose which message class Push builds.
 */
package com.dallevel.data;

import com.dallevel.net.socket.JsonReadable;

public interface IDallevelMsg extends JsonReadable {

    String DATA_TYPE_MSG = "msg";
    String DATA_TYPE_NOTIFICATION = "ntf";
    String DATA_TYPE_GROUP = "grp";

    int getDataType();

    String getSender();

    String getTarget();

    String getMsgId();
}
