/*
 * Parses a signed purchase payload into completed orders and pending notification ids. An entry of
 * the orders array whose state is PURCHASED or REFUNDED becomes a RivalInfo in purchases. For any
 * other state, only its notificationId goes to the pending list. The raw JSON and the signature
 * are kept as given.
 */
package com.quaravio.arena;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseData {
    private String json;
    private String signature;
    private ArrayList purchases; 
    private ArrayList pendingNotifications;

    PurchaseData(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        
        purchases = new ArrayList();
        pendingNotifications = new ArrayList();
        
        JSONObject obj = new JSONObject(json);
        // A missing orders array or a missing order field makes the org.json getters throw
        // JSONException, so the constructor never returns a partly filled object.
        JSONArray orders = obj.getJSONArray("orders");
        
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
	        String notificationId = order.getString("notificationId");
	        int state = order.getInt("purchaseState");
	        // States are compared by enum ordinal, so the purchaseState numbers in the payload
	        // must follow the declared order of PurchaseState.
	        if (state == PurchaseState.PURCHASED.ordinal() || state == PurchaseState.REFUNDED.ordinal()) {
	            purchases.add(new RivalInfo(order.getString("orderId"), order.getString("productId"), order.getLong("purchaseTime"),
	            		                   notificationId, state));
	        }else {
	            pendingNotifications.add(notificationId);
	        }
        }
    }

    public final boolean hasPurchases() {
        return !purchases.isEmpty();
    }

    public final String[] getPendingNotificationIds() {
        String[] ids = new String[pendingNotifications.size()];
        return (String[]) pendingNotifications.toArray(ids);
    }

    public final ArrayList getPurchases() {
        return purchases;
    }

    public final String getJson() {
        return json;
    }

    public final String getSignature() {
        return signature;
    }
}
