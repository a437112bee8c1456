package jp.co.obnonix.ALib;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import jp.co.obnonix.gurunyagatw2.NyagaJni;

/**
 * Registers with GCM in the background, then writes the ID back into PushRegistrar, stores it and
 * passes it to native code.
 */
class RegisterTask extends AsyncTask<Void, Void, String> {
	
	final PushRegistrar outer;
	
	RegisterTask(PushRegistrar outer) {
		super();
		this.outer = outer;
	}

	@Override
	protected String doInBackground(Void... params) {
		return registerDevice(params);
	}

	@Override
	protected void onPostExecute(String msg) {
		logResult(msg);
	}
	
	protected String registerDevice( Void... params ) {
		
        String msg = ""; 

        try { 
            // Gets the GCM instance only when none is set yet.
            if (outer.gcm == null) {
            	outer.gcm = GoogleCloudMessaging.getInstance(outer.context); 
            }
            
            outer.regId = outer.gcm.register(outer.activity.getString(R.string.sender_id)); 
            
            msg = "Device registered, registration ID=" + outer.regId; 

            outer.storeRegistrationId(outer.context, outer.regId); 
            
            NyagaJni.setPushNotificationRegID(outer.regId);
            
        } catch (IOException ex) { 
            msg = "Error :" + ex.getMessage(); 
        } 
        
        return msg;
    }
	
	protected void logResult( String result) {
		Log.i("PUSH_NOTIFICATION", "Completed " + result);
	}

}
