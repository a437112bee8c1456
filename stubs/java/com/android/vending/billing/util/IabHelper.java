// Stand-in for the in-app billing helper and the store behind it: setup succeeds, the store holds
// no products and no purchases, unless a test's own call put a product in the store, marked one
// paid or made setup fail. A purchase answers "user cancelled" unless a test marked it paid; a
// product that is only in the store is cancelled too.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
	static final int RESULT_OK = 0;
	static final int BILLING_UNAVAILABLE = 3;
	static final int ITEM_NOT_OWNED = 8;
	static final int USER_CANCELLED = -1005;
	static final String PURCHASE_ACTION = "com.android.vending.billing.PURCHASE";
	private static final String TAG = "IabHelper";

	public interface OnIabSetupFinishedListener {
		void a(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void a(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void a(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void a(Purchase purchase, IabResult result);
	}

	// The store: products on sale and paid purchases not yet consumed, by product id.
	private static final Map<String, SkuDetails> products = new LinkedHashMap<String, SkuDetails>();
	private static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();
	private static boolean setupFails;
	private static int orders;

	/** Test only: puts a product on sale in the store. */
	public static synchronized void putProductInStore(String sku, String price, String currencyCode, String description) {
		products.put(sku, new SkuDetails(sku, price, currencyCode, description));
	}

	/** Test only: the user has paid for the product; it stays owned until it is consumed. */
	public static synchronized void markPaid(String sku) {
		owned.put(sku, new Purchase(sku, "order." + (++orders), System.currentTimeMillis(), ""));
	}

	/** Test only: the billing service is unavailable, so setup fails. */
	public static synchronized void makeSetupFail() {
		setupFails = true;
	}

	/** Test only: empties the store. */
	public static synchronized void reset() {
		products.clear();
		owned.clear();
		setupFails = false;
		orders = 0;
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean disposed;
	private int pendingRequestCode = -1;
	private String pendingSku;
	private String pendingPayload;
	private OnIabPurchaseFinishedListener pendingListener;

	/**
	 * The public key is ignored here; the billing sample's IabHelper keeps it to check each
	 * purchase's signature, which this stub never does.
	 */
	public IabHelper(Context context, String publicKey) {
		Log.d(TAG, "IabHelper created for " + context.getPackageName());
	}

	public void enableDebugLogging(boolean enable) {
		Log.d(TAG, "enableDebugLogging(" + enable + ")");
	}

	/** Connects to the store; the answer comes later on the main thread. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		final IabResult result;
		synchronized (IabHelper.class) {
			result = setupFails ? new IabResult(BILLING_UNAVAILABLE, "Billing service unavailable on device.")
					: new IabResult(RESULT_OK, "Setup successful.");
		}
		post(new Runnable() {
			public void run() {
				listener.a(result);
			}
		});
	}

	/** Queries owned purchases and, when querySkuDetails is set, the details of the given products. */
	public void a(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		final Inventory inventory = new Inventory();
		synchronized (IabHelper.class) {
			inventory.purchases.putAll(owned);
			if (querySkuDetails && moreSkus != null) {
				for (String sku : moreSkus) {
					if (products.containsKey(sku)) {
						inventory.details.put(sku, products.get(sku));
					}
				}
			}
		}
		post(new Runnable() {
			public void run() {
				listener.a(new IabResult(RESULT_OK, "Inventory refresh successful."), inventory);
			}
		});
	}

	/** Consumes an owned purchase, so that the product can be bought again. */
	public void a(final Purchase purchase, final OnConsumeFinishedListener listener) {
		final IabResult result;
		synchronized (IabHelper.class) {
			if (owned.get(purchase.sku) != null && owned.get(purchase.sku).orderId.equals(purchase.orderId)) {
				owned.remove(purchase.sku);
				result = new IabResult(RESULT_OK, "Successful consume of sku " + purchase.sku);
			} else {
				result = new IabResult(ITEM_NOT_OWNED, "Error consuming sku " + purchase.sku);
			}
		}
		post(new Runnable() {
			public void run() {
				listener.a(purchase, result);
			}
		});
	}

	/** Opens the store's purchase screen; its answer comes back through handleActivityResult. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload) {
		pendingRequestCode = requestCode;
		pendingSku = sku;
		pendingPayload = payload;
		pendingListener = listener;
		act.startActivityForResult(new Intent(PURCHASE_ACTION).putExtra("sku", sku), requestCode);
	}

	/** Takes the result of the pending purchase only: paid gives the purchase, else the user cancelled. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (disposed || pendingListener == null || requestCode != pendingRequestCode) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = pendingListener;
		pendingListener = null;
		pendingRequestCode = -1;
		Purchase purchase = null;
		synchronized (IabHelper.class) {
			Purchase paid = owned.get(pendingSku);
			if (resultCode == Activity.RESULT_OK && paid != null) {
				purchase = new Purchase(pendingSku, paid.orderId, System.currentTimeMillis(), pendingPayload);
				owned.put(pendingSku, purchase);
			}
		}
		if (purchase != null) {
			listener.a(new IabResult(RESULT_OK, "Success"), purchase);
		} else {
			listener.a(new IabResult(USER_CANCELLED, "User canceled."), null);
		}
		return true;
	}

	/** Disconnects from the store; nothing is called back afterwards. */
	public void dispose() {
		disposed = true;
		pendingListener = null;
	}

	private void post(final Runnable callback) {
		handler.post(new Runnable() {
			public void run() {
				if (!disposed) {
					callback.run();
				}
			}
		});
	}
}
