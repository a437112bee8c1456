/*
 * Handles the end of a purchase flow. When result.d() is true, or verifyDeveloperPayload rejects
 * the purchase, NyagaJni.InAppErrored gets a URL-encoded message and the stored developer payload,
 * and nothing is consumed. Otherwise a consume with consumeListener starts for each productIds
 * entry equal to purchase.d(), and the connecting dialog is shown.
 */
package jp.co.obnonix.gurunyagatw2;

import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
        @Override
        public void a(IabResult result, Purchase purchase)
        {
            Log.d( "NyagaJni", "Purchase finished: " + result + ", purchase: " + purchase);

			// ヘルパーが有効なインスタンスかどうか確認
			if ( NyagaJni.billingHelper == null) return;

            if (result.d()) {
                NyagaJni.complain("Error purchasing: " + result);
				// If encoding throws, InAppErrored is skipped entirely, but the method still
				// returns.
				try {
					String failMessage = URLEncoder.encode(result.toString(), "UTF-8");
					String payload = NyagaJni.developerPayload;
					// -1005 はユーザーによるキャンセル
					NyagaJni.InAppErrored(failMessage,result.a()==-1005 ? 1 : 0,payload);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
                return;
            }
            if (!NyagaJni.verifyDeveloperPayload(purchase)) {
                NyagaJni.complain("Error purchasing. Authenticity verification failed.");
				String payload = NyagaJni.developerPayload;
				try {
					// This failure always reports flag 0, and the message carries the result text
					// after a fixed prefix.
					NyagaJni.InAppErrored(URLEncoder.encode("User Authenticity verification failed:" + result, "UTF-8"),0,payload);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
                return;
            }

            Log.d( "NyagaJni", "Purchase successful.");
            // 購入した商品が登録済みの商品なら消費する
            for (String productId : NyagaJni.productIds) {
                // Matching is exact and case-sensitive; a repeated id in productIds starts the
                // consume once per repeat.
                if ( purchase.d().equals(productId) ) {
                	Log.d( "NyagaJni", "Purchase is gurunyaga. Starting consumption."+productId);
                    NyagaJni.billingHelper.a( purchase,NyagaJni.consumeListener );
                }
            }
            NyagaJni.activity.connectingDialog.show();
        }
    };
