// Stand-in for the in-app billing helper's purchase: a paid product as the stand-in store records it.
package com.android.vending.billing.util;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Purchase {
	final String sku;
	final String orderId;
	final String payload;
	final String originalJson;
	final String signature;

	Purchase(String sku, String orderId, long purchaseTime, String payload) {
		this.sku = sku;
		this.orderId = orderId;
		this.payload = payload;
		try {
			JSONObject json = new JSONObject();
			json.put("orderId", orderId);
			json.put("productId", sku);
			json.put("purchaseTime", purchaseTime);
			json.put("purchaseState", 0);
			json.put("developerPayload", payload);
			json.put("purchaseToken", "token." + orderId);
			originalJson = json.toString();
			// The stand-in store has no signing key: its signature is a digest of the data.
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			signature = Base64.encodeToString(digest.digest(originalJson.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (JSONException | NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The product id. */
	public String d() {
		return sku;
	}

	/** The order id. */
	public String g() {
		return orderId;
	}

	/** The purchase data as the store sent it. */
	public String i() {
		return originalJson;
	}

	/** The store's signature of the purchase data. */
	public String j() {
		return signature;
	}

	@Override
	public String toString() {
		return "Purchase: " + originalJson;
	}
}
