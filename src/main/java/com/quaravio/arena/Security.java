/*
 * Issues random nonces and keeps them in a static set. Signed order data is accepted only when its
 * "nonce" field matches one still held, and that nonce is then removed, so each one is honoured
 * once. Accepted data is parsed into a BillList, which splits orders into purchased Bill entries
 * and the notification ids of all other orders.
 */
package com.quaravio.arena;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Security {

	@SuppressWarnings("unused")
	private static final String TAG = "@@Security@@";
	private static final SecureRandom static_random = new SecureRandom();
	private static final HashSet<Long> static_nonce = new HashSet<Long>();

	/**
	 * Draws again on a collision, so the returned value differs from every nonce currently held.
	 */
	public static long genarateNonce() {
		long nonce;
		do {
			nonce = static_random.nextLong();
		} while (static_nonce.contains(nonce));

		static_nonce.add(nonce);
		return nonce;
	}

	public static boolean isKnownNonce(long nonce) {
		return static_nonce.contains(nonce);
	}

	public static void removeNonce(long nonce) {
		static_nonce.remove(nonce);
	}

	public static BillList getBillList(String data, String signature) {
		BillList res = null;
		// Null is returned here, for an unknown or missing nonce (optLong gives 0), or when the
		// JSON does not parse.
		if (data == null) {
			return res;
		}

		try {
			JSONObject obj = new JSONObject(data);
			long nonce = obj.optLong("nonce");
			if (isKnownNonce(nonce)) {
				// The nonce is removed before the orders are parsed, so a later parse failure
				// still uses it up.
				removeNonce(nonce);
				res = new BillList(data, signature);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return res;
	}

	public static class BillList {

		private ArrayList<Bill> _list = new ArrayList<Bill>();
		private ArrayList<String> _notifyIds = new ArrayList<String>();
		private String _signedData;
		private String _signature;

		private BillList(String data, String signature) throws JSONException {
			this._signedData = data;
			this._signature = signature;

			JSONObject obj = new JSONObject(data);
			JSONArray array = obj.getJSONArray("orders");
			for (int i = 0; i < array.length(); i++) {
				JSONObject order = array.getJSONObject(i);
				String nofityId = order.getString("notificationId");

				// Purchased orders keep their notification id inside the Bill; only orders in
				// other states add to _notifyIds.
				if (order.getInt("purchaseState") == PurchaseState.PURCHASED.ordinal()) {
					Bill bill = new Bill(order.getString("orderId"),
							order.getString("productId"),
							order.getLong("purchaseTime"), nofityId);

					this._list.add(bill);
				} else {
					this._notifyIds.add(nofityId);
				}
			}
		}

		public boolean hasValidOrder() {
			return !_list.isEmpty();
		}

		public String[] getNotifyIds() {
			String[] res = new String[this._notifyIds.size()];
			return this._notifyIds.toArray(res);
		}

		/**
		 * Returns the internal list itself, so changes made by a caller show up in this BillList.
		 */
		public ArrayList<Bill> getBillList() {
			return this._list;
		}

		public String getSignedData() {
			return this._signedData;
		}

		public String getSignature() {
			return this._signature;
		}

	}

	public static class Bill {

		private String _orderId;
		private String _productId;
		private long _ts;
		private String _notifyId;

		private Bill(String orderId, String productId, long ts, String notifyId) {
			this._orderId = orderId;
			this._productId = productId;
			this._ts = ts;
			this._notifyId = notifyId;
		}

		public String getOrderId() {
			return this._orderId;
		}

		public String getProductId() {
			return this._productId;
		}
		
		public long getTs() {
			return this._ts;
		}
		
		public String getNotifyId() {
			return this._notifyId;
		}

	}

}
