package jp.co.obnonix.gurunyagatw2;

import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;

import java.util.ArrayList;
import java.util.List;

/**
 * After setup, queries the inventory for every product id, but only when CheckInAppForConsume
 * returns true.
 */
final class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
		@Override
		public void a(IabResult result) {
			Log.d( "NyagaJni", "Setup finished.");
			
			if ( !result.c() ) {
				// Oh noes, there was a problem.
				NyagaJni.complain("Failed to startSetup: " + result);
				// Each failure path reports through InAppErrorToRetryStart with 0 and an empty
				// string, then stops.
				NyagaJni.InAppErrorToRetryStart(result.toString(),0,"");
				return;
			}

	        // ヘルパーが有効なインスタンスかどうか確認
			if ( NyagaJni.billingHelper == null)  {
				NyagaJni.InAppErrorToRetryStart("onIabSetupFinished mHelper is Null",0,"");
				return;
			}
			if(NyagaJni.CheckInAppForConsume()){
				// Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
				Log.d( "NyagaJni", "Setup successful. Querying inventory.");
				//リストを表示するためにとりあえずの初期商品ID
				List<String> skuList = new ArrayList<String>();
				for(String productId: NyagaJni.productIds){
					skuList.add(productId);
				}
				//---connectinDialogを出さないといけないなら出す
				if(NyagaJni.inAppPending){
					NyagaJni.activity.connectingDialog.show();
				}
				//QueryInventoryListener -> GPS からのコールバックで処理再開するためのlistener 
				NyagaJni.billingHelper.a(true,skuList,NyagaJni.queryInventoryListener);
	        }
		}
	};
