/*
 * Holds one SDK instance per platform type, indexed by ordinal, and the activity that native code
 * works through. init must run before anything else: it fills the array, selects FACEBOOK and
 * stores the activity. The c2j_ entry points post a task to the UI thread that gives the selected
 * SDK the activity and calls it. Login and pay results return through the native callbacks with
 * the caller's classRef and cb, while init results are only logged.
 */
package jp.co.obnonix.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformJni {

	static int m_currSDKEnum;
    /**
     * Sized by the enum so every ordinal has a slot; the TCI, QIHOO_360 and BAIDU slots stay null.
     */
    static IPlatformSDK[] ma_sdk = new IPlatformSDK[PlatformConfig.Type.values().length];

    private static Activity m_Activity = null;
    private static Handler m_Handler = null;

	public static void init(Activity activity){
		Log.d("PlatformJni", "init");
		m_currSDKEnum = PlatformConfig.Type.FACEBOOK.ordinal();
		
        ma_sdk[PlatformConfig.Type.TCI.ordinal()] = null;
        ma_sdk[PlatformConfig.Type.QIHOO_360.ordinal()] = null;
        ma_sdk[PlatformConfig.Type.BAIDU.ordinal()] = null;
        ma_sdk[PlatformConfig.Type.FACEBOOK.ordinal()] = PlatformCreator.create(PlatformConfig.Type.FACEBOOK);
        ma_sdk[PlatformConfig.Type.GOOGLE.ordinal()] = PlatformCreator.create(PlatformConfig.Type.GOOGLE);
        ma_sdk[PlatformConfig.Type.FRIDAY.ordinal()] = PlatformCreator.create(PlatformConfig.Type.FRIDAY);
		
		m_Activity = activity;
	}
	
    public static Context getContext() {
        return m_Activity;
    }
    
    public static IPlatformSDK GetPlatformSDK() {
        return ma_sdk[m_currSDKEnum];
    }

	/**
	 * eSelect must be an ordinal whose slot holds an SDK; it is not checked here. Tasks read it
	 * when they run, so it also affects tasks already posted but not yet run.
	 */
	public static void c2j_setPlatform(int eSelect){   
		Log.d("c2j_setPlatform", "changing to "+eSelect);
		m_currSDKEnum = eSelect;
	}
	
    public static void c2j_platformInit(){
    	Log.i("c2j_platformInit", "doing init");
        Activity activity = (Activity)getContext();
        
        activity.runOnUiThread(new PlatformInitTask(activity));
    }

    public static void c2j_platformLogin(int nClassRef, int nCB){
    	Log.i("PlatformJNI c2j_platformLogin", "nCB " + nCB);
    	Activity activity = (Activity)getContext();
        
        activity.runOnUiThread(new PlatformLoginTask(activity, nClassRef, nCB));
    }

    public static void c2j_platformPay(String jsonData, int nClassRef, int nCB){	
		Log.i("c2j_platformPay jsonData", jsonData);
		Activity activity = (Activity)getContext();
		
        try {
			JSONObject jsonParams = new JSONObject(jsonData);
	        activity.runOnUiThread(new PlatformPayTask(activity, jsonParams, nClassRef, nCB));
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }    

	public static native void PlatformInitJNIContext();
	public static native void platformLoginCallback(int classRef, int cb, int code, byte[] msg, int length);
	public static native void platformPayCallback(int classRef, int cb, int code, byte[] msg, int length);
}
