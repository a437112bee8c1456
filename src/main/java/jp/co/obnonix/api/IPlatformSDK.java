package jp.co.obnonix.api;

import android.app.Activity;

import org.json.JSONObject;

/**
 * One platform backend. PlatformJni's tasks call setContext on the UI thread just before init,
 * login or pay.
 */
public interface IPlatformSDK {
	/*!
	 * @brief       初期化
	 * @param callback コールバック
	 */
	void init(IPlatformSDKCallback callback);

	/*!
	 * @brief       ログイン
	 * @param callback コールバック
	 */
	void login(IPlatformSDKCallback callback);

	/*!
	 * @brief       支払い
	 * @param callback コールバック
	 */
	void pay(JSONObject jsonParams, IPlatformSDKCallback callback);

	void getOrderId(JSONObject jsonParams, IPlatformSDKCallback callback);

	/*!
	 * @brief       アクティビティをセット
	 * @param activity アクティビティ
	 */
	void setContext(Activity activity);
}
