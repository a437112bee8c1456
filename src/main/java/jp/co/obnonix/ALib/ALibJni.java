/*
 * Static bridge between native code and Android. init stores one Activity and one Handler, and
 * every other method reads them, so init must run before any c2j_ call, getContext or
 * finishActivity. Each c2j_ method hands one request to an HTTP, location or sharing helper, using
 * the stored Activity as context. The native methods declared at the end are the way results go
 * back. c2j_getDeviceID answers through callDeviceIDResult before it returns.
 */
package jp.co.obnonix.ALib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;

public class ALibJni {
	/**
	 * Shared by all callers. Until init runs, getContext returns null and finishActivity throws.
	 */
	private static Activity           activity  =  null;	
	private static Handler			  handler   =  null;
	
	public static void init(Activity activity , Handler handler) {
		ALibJni.activity = activity;
		ALibJni.handler  = handler;
	}	
	
	/**
	 * @return 登録されたActivity
	 */
	public static Context getContext() {
		return activity;
	}
	
	/**
	 * @return 登録されたHandler
	 */
	public static Handler getHandler() {
		return handler;
	}
	
	//Shift_JISのバイト列をStringに変換する
	public static String SJISBytetoUTF8(byte[] sjisBytes) {
		// This stays empty when the SJIS charset is unsupported, so callers get an empty string
		// rather than null.
		String str = "";
		try {
			// Decodes the bytes as Shift_JIS into a Java String; no UTF-8 byte conversion happens
			// here.
			str = new String(sjisBytes, "SJIS");
		} catch (UnsupportedEncodingException e) {
		}
		return str;
	}
	
	public static void finishActivity() {
		activity.finish();
	}
	
	public static void c2j_httpRequest(
			int method , String url ,
			String[] keys , String[] values , int userData , int timeout
	) {
		DebugLog.info("c2j_httpRequest" , url);
		HttpRequest request = new HttpRequest(method,url,keys,values,userData,timeout);
		// A request whose verb resolves to VERB_NONE is never executed.
		if (request.verb != HttpTask.VERB_NONE) {
			new HttpTask().execute(request);
		}
	}
	
	public static void c2j_getGeoLocation(int locationInfo, int timeout) {
		// locationInfo is passed through as the user data that callGeoLocationResult reports with
		// the coordinates.
		new GeoLocator(activity,locationInfo,timeout).startLocationRequest();
	}

	public static void c2j_SNSSendMail(String subject, String body, String attachmentFile) {
		SNSShareUtil.sendMail(getContext(), subject,body,attachmentFile);
	}
	
	public static void c2j_SNSSendLINE(String text) {
		SNSShareUtil.shareTextToLine(getContext(), text);
	}
	
	public static void c2j_SNSSendLINEImage(String filePath){
		SNSShareUtil.shareImageToLine(getContext(), filePath);
	}
	
	public static void c2j_SNSSendTwitterBrowser(String text) {
		SNSShareUtil.shareTextToTwitter(getContext(),text);
	}
	
	public static void c2j_SNSSendTwitterAPI(String consumerKey, String consumerSecret, String body,String attachmentFile) {
		SNSShareUtil.startTweetActivity(getContext(),consumerKey,consumerSecret,body,attachmentFile);
	}
	
	public static void c2j_SNSSendFacebook(String text, String linkUrl, String imageUrl) {
		SNSShareUtil.startFBActivity(getContext(),text,linkUrl,imageUrl);
	}
	
	public static void c2j_getDeviceID() {
        // ANDROID_ID is read on the calling thread and returned at once through the native
        // callback.
        String android_id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        callDeviceIDResult(android_id);
	}
	
	/**
	 * UDIDの取得結果をコールバックで呼び出す
	 * 
	 * @param UDID
	 *            取得したUDID(取得に失敗した場合はnullが返される)
	 */
	public static native void callDeviceIDResult(String UDID);

	/**
	 * callGeoLocationResult<br>
	 * GPS情報取得後のコールバック関数<br>
	 * 
	 * @param locationInfo 取得したロケーション情報向けのユーザーデータ
	 * @param latitude 緯度
	 * @param longitude 経度
	 */
	public static native void callGeoLocationResult(int locationInfo, double latitude , double longitude , String locationName , String country);

	/**
	 * HTTP PUSH時のコールバック
	 * 
	 * @param userData httpRequest()にて指定されたユーザーデータ.
	 * @param errorCode エラーコード（通信に失敗した場合に値が入る.正常終了の場合は0が返される）
	 * @param httpStatusCode 終了結果のステータスコード
	 *                HTTP PUSHに失敗した場合は負値が返される
	 * @param recvData 受信データ
	 * @param recvSize 受信データのサイズ
	 */
	public static native void httpPushResult(int userData , int errorCode , int httpStatusCode , byte[] recvData , int recvSize);
	
}
