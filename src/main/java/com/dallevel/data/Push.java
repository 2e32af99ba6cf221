/*
 * One server push: reads the timestamp and id, then builds a message object, chosen by the "type"
 * field, from the "payload" text.
 */
package com.dallevel.data;

import com.dallevel.net.socket.BaseResponse;
import com.dallevel.net.socket.DallevelGroupMsg;
import com.dallevel.net.socket.DallevelMsg;
import com.dallevel.net.socket.DallevelNotification;

import org.json.JSONException;
import org.json.JSONObject;

public class Push extends BaseResponse {

    public Long ts;
    public String id;
    public IDallevelMsg msg;

    @Override
    public void parseJson(JSONObject obj) {
        // A missing ts gives 0 and a missing id an empty string, through the opt getters.
        ts = obj.optLong("ts");
        id = obj.optString("id");
        try {
            // type and payload are required; getString throws when either is missing, and that
            // failure leaves as IllegalArgumentException.
            String type = obj.getString("type");
            // The payload is a JSON object sent as a string, so it is parsed a second time.
            JSONObject jobj = new JSONObject(obj.getString("payload"));
            // An unmatched type leaves msg unchanged, which is null on a first parse.
            if (IDallevelMsg.DATA_TYPE_MSG.equals(type)) {
                msg = new DallevelMsg();
                msg.parseJson(jobj);
            } else if (IDallevelMsg.DATA_TYPE_NOTIFICATION.equals(type)) {
                msg = new DallevelNotification();
                msg.parseJson(jobj);
            } else if (IDallevelMsg.DATA_TYPE_GROUP.equals(type)) {
                msg = new DallevelGroupMsg();
                msg.parseJson(jobj);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

}
