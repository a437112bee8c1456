// Stand-in for the in-app billing helper's inventory: product details and owned purchases by id.
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	final Map<String, SkuDetails> details = new HashMap<String, SkuDetails>();
	final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	/** The details of a product in the store, or null. */
	public SkuDetails a(String sku) {
		return details.get(sku);
	}

	/** The owned purchase of a product, or null. */
	public Purchase b(String sku) {
		return purchases.get(sku);
	}

	@Override
	public String toString() {
		return "Inventory: products " + details.keySet() + ", owned " + purchases.keySet();
	}
}
