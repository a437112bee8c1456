/*
 * Handles the inventory query result. A null helper, or result.d() being true, reports a retryable
 * error and dismisses the connecting dialog. Otherwise the first product in NyagaJni.productIds
 * that is owned and passes verifyDeveloperPayload is consumed through the helper with
 * consumeListener; the dialog is shown and the method returns, so the listing is skipped that
 * time. Only when nothing is consumed and inAppPending is set are product details passed to native
 * code and the listing shown.
 */
package jp.co.obnonix.gurunyagatw2;

import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;

final class InventoryFinishedListener implements IabHelper.QueryInventoryFinishedListener{
        @Override
        public void a(IabResult result, Inventory inventory) {
	        Log.d( "NyagaJni", "Query inventory finished.");
	        // ヘルパーが有効なインスタンスかどうか確認
			if ( NyagaJni.billingHelper == null) {
				NyagaJni.InAppErrorToRetryStart("onQueryInventoryFinished mHelper is Null",0,"");
				NyagaJni.activity.connectingDialog.dismiss();
				return;
			}

	        // Is it a failure?
	        if (result.d()) {
	            NyagaJni.complain("Failed to query inventory: " + result);
				NyagaJni.InAppErrorToRetryStart(result.toString(),0,"");
				NyagaJni.activity.connectingDialog.dismiss();
	            return;
	        }

	        Log.d( "NyagaJni", "Query inventory was successful."+"result is >"+result);
	        Log.d( "NyagaJni", "inventory is >"+inventory);

	        /*
	         * Check for items we own. Notice that for each purchase, we check
	         * the developer payload to see if it's correct! See
	         * verifyDeveloperPayload().
	         */
	        // 所持しているアイテムをチェックする。
	        //プロダクトを所持しているかどうか
	        for(String productId: NyagaJni.productIds){
	        	Purchase purchase = inventory.b(productId);
		        boolean consumePurchase = (purchase != null && NyagaJni.verifyDeveloperPayload(purchase));
		        //現在保持している商品を消費できるか。
		        if( consumePurchase ) {
		        	Log.d( "NyagaJni", "We gurunyaga. Consuming it.");
		            // Returning here consumes at most one purchase per query.
		            NyagaJni.billingHelper.a( inventory.b(productId),NyagaJni.consumeListener );
		            NyagaJni.activity.connectingDialog.show();
		            return;
		        }
	        }

			if(NyagaJni.inAppPending){
				
				//InApp商品をNyagaJniに渡しつつ、インベントリの状態からどれを商品として表示するかを判断する
				for(int i = 0;i < NyagaJni.productIds.length;i++){
					//InAppに商品が登録されているならば
					if(inventory.a(NyagaJni.productIds[i]) != null)
					{
						//価格から通貨記号を捨てて数字だけに
						String priceNumber = Integer.toString(Integer.parseInt(inventory.a(NyagaJni.productIds[i]).c().replaceAll("[^0-9]", "")));
						//価格から通貨記号のみを抜き出す
						String currencyCode =  inventory.a(NyagaJni.productIds[i]).d().split("\\s+")[0];
						//商品説明をそのまま渡してしまう
						String description = inventory.a(NyagaJni.productIds[i]).e();
						
						// priceNumber keeps only digits, then parseInt drops leading zeros:
						// "$0.99" becomes "099", then "99", so the decimal point is lost; a price
						// with no digits makes parseInt throw. currencyCode is the first
						// whitespace-separated token of d().
						NyagaJni.InAppSetProductIDs(NyagaJni.productIds[i], priceNumber, currencyCode, description);
					}
				}
				NyagaJni.InAppShowProducts();

				Log.d( "NyagaJni", "Initial inventory query finished; enabling main UI.");

				NyagaJni.activity.connectingDialog.dismiss();
			}
        }
    };
