/*
 * Handles the end of a consume call. When result.c() is true, it URL-encodes four strings from the
 * purchase, stores the transaction ID and the consume data through NyagaJni, then passes all four
 * to NyagaJni.InAppFinished. The connecting dialog is dismissed afterwards whether or not
 * result.c() held, but a null NyagaJni.billingHelper returns before any of this.
 */
package jp.co.obnonix.gurunyagatw2;

import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
	@Override
	public void a(Purchase purchase, IabResult result) {
		Log.d( "NyagaJni", "Consumption finished. Purchase: " + purchase + ", result: " + result);

		// ヘルパーが有効なインスタンスかどうか確認
		if ( NyagaJni.billingHelper == null) return;
		if (result.c()) {

			// Each value starts empty, so if its encoding throws, an empty string is stored and
			// passed on instead of null.
			String productID = "";
			String originalJson = "";
			String signature = "";
			String transactionID = "";
			try {
				 productID = URLEncoder.encode(purchase.d(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				originalJson = URLEncoder.encode(purchase.i(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				signature = URLEncoder.encode(purchase.j(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				transactionID = URLEncoder.encode(purchase.g(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			NyagaJni.SaveTransactionID(transactionID);
			NyagaJni.SaveInAppForConsume(productID,originalJson,signature);
			//NyagaJniのJNIに渡す。
			NyagaJni.InAppFinished(productID,originalJson,signature,transactionID);
			Log.d( "NyagaJni", "Consumption successful. Provisioning.");
		}
		Log.d( "NyagaJni", "End consumption flow.");
		//---ダイアログが出るなら消す
		NyagaJni.activity.connectingDialog.dismiss();

	}
}
