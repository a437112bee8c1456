// Stand-in for the in-app billing helper's product details, as a test put them in the store.
package com.android.vending.billing.util;

public class SkuDetails {
	final String sku;
	final String price;
	final String currencyCode;
	final String description;

	SkuDetails(String sku, String price, String currencyCode, String description) {
		this.sku = sku;
		this.price = price;
		this.currencyCode = currencyCode;
		this.description = description;
	}

	/** The price as the store shows it, currency sign included. */
	public String c() {
		return price;
	}

	/** The price's currency code. */
	public String d() {
		return currencyCode;
	}

	/** The product's description. */
	public String e() {
		return description;
	}

	@Override
	public String toString() {
		return "SkuDetails: " + sku + " " + price + " " + currencyCode;
	}
}
