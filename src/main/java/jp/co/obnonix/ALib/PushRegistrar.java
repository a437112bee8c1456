/*
 * Obtains a Cloud Messaging registration ID for the device and passes it to native code through
 * NyagaJni. register first checks Play Services. It then uses the ID cached in the package's
 * shared preferences if it was saved under the current version code; otherwise it starts
 * RegisterTask, which registers in the background and calls storeRegistrationId. register must run
 * first, because getGcmPreferences reads from the stored activity and ignores its context
 * argument.
 */
package jp.co.obnonix.ALib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.concurrent.atomic.AtomicInteger;

import jp.co.obnonix.gurunyagatw2.NyagaJni;

public class PushRegistrar {
	TextView statusView;
	GoogleCloudMessaging gcm;
	AtomicInteger msgId = new AtomicInteger();
	Context context;

	String regId;
	
	Activity activity = null;
	
	public final static String PREF_REGISTRATION_ID = "nyaga_registration_id"; 
    
    public final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9001; 

    private static final String TAG = "PUSH_NOTIFICATION"; 

	/**
	 * Stays "1.0" until register reads the installed version name. That name is then the
	 * preference key under which the version code is stored, so a new version name also makes the
	 * stored ID unreadable.
	 */
	private static String appVersionName = "1.0";
	
	public void register(Activity activity) {
		try {
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo( activity.getPackageName(), 0 );
			appVersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "No app version" + e.getMessage());
		}
		
		this.activity = activity;
		
		if (this.checkPlayServices(activity)) {
	        context = this.activity.getApplicationContext();
	        gcm = GoogleCloudMessaging.getInstance(this.activity);
	        // An empty result means there is no usable cached ID; the background task then
	        // registers and makes the JNI call itself.
	        regId = this.getStoredRegId(context);
	
	        if (regId.length() <= 0) {
	            // Device isn't registered, so register it
	        	this.registerInBackground();
	        }  else {
				NyagaJni.setPushNotificationRegID(regId);
	        }
		} else {
			Log.i(TAG, "No valid Google Play Services APK found.");
		}
	}
	
	/**
	 * Returns the stored ID without the version check that getStoredRegId applies; a device that
	 * never registered gives an empty string.
	 */
	public String getRegistrationId(Context context) {
		
		SharedPreferences prefs = getGcmPreferences(context);
		if (prefs == null) {
			return "";
		}
		return prefs.getString(PREF_REGISTRATION_ID, "");
	}
	
	/**
	 * Returns true only when Play Services report SUCCESS. A recoverable problem shows the system
	 * dialog with request code 9001, and an unrecoverable one finishes the activity; both return
	 * false.
	 */
	public static boolean checkPlayServices(Activity activity) {
		boolean gmsEnabled = true; 
        
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity); 
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
            	GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 
                        PLAY_SERVICES_RESOLUTION_REQUEST).show(); 
            } else {
                Log.i(TAG, "This device is not supported."); 
                activity.finish(); 
            }
            gmsEnabled = false; 
        } 
        
		return gmsEnabled;
	}

	private String getStoredRegId(Context context) {
		
	    final SharedPreferences prefs = getGcmPreferences(context);
	    String registrationId = prefs.getString(PREF_REGISTRATION_ID, "");
	    if (registrationId.length() <= 0) {
	        Log.i(TAG, "Registration not found."); 
	        return ""; 
	    }
	    // Check if app was updated; if so, it must clear the registration ID
	    // since the existing regID is not guaranteed to work with the new
	    // app version.
	    int registeredVersion = prefs.getInt(appVersionName, Integer.MIN_VALUE);
	    int currentVersion = getAppVersionCode(context);
	    if (registeredVersion != currentVersion) {
	        Log.i(TAG, "App version changed."); 
	        return ""; 
	    }
	    return registrationId; 
	}

	/**
	 * Always opens the activity's private preferences file named after the package, so activity
	 * must already be set.
	 */
	private SharedPreferences getGcmPreferences(Context context) {
		return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE); 
	}

	private static int getAppVersionCode(Context context) {
	    try {
	        PackageInfo packageInfo = context.getPackageManager()
	                .getPackageInfo(context.getPackageName(), 0);
	        return packageInfo.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        // should never happen
	        throw new RuntimeException("Could not get package name: " + e);
	    }
	}

	/**
	 * Registration finishes later on the AsyncTask executor, after register has returned.
	 */
	private void registerInBackground() {
		(new RegisterTask(this)).execute(null, null, null);
	}

	/**
	 * Called from the background task.
	 */
	final void storeRegistrationId(Context context, String regId) {
	    final SharedPreferences prefs = getGcmPreferences(context);
	    int appVersionCode = getAppVersionCode(context);
	    Log.i(TAG, "Saving regId on app version " + appVersionCode);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putString(PREF_REGISTRATION_ID, regId);
	    editor.putInt(appVersionName, appVersionCode);
	    editor.commit();
	}

	

}
