/*
 * Registers the device with Cloud Messaging off the UI thread using the sender_id string resource.
 * It then stores the ID through PushRegistrar and hands it to native code. It reads and writes the
 * registrar's gcm, context, activity and regId fields directly. The outcome text is only logged.
 */
package jp.co.obnonix.ALib;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import jp.co.obnonix.gurunyagatw2.NyagaJni;

class RegisterTask extends AsyncTask<Void, Void, String> {
	
	final PushRegistrar registrar;
	
	RegisterTask(PushRegistrar registrar) {
		super();
		this.registrar = registrar;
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
            if (registrar.gcm == null) {
            	registrar.gcm = GoogleCloudMessaging.getInstance(registrar.context); 
            }
            
            registrar.regId = registrar.gcm.register(registrar.activity.getString(R.string.sender_id)); 
            
            msg = "Device registered, registration ID=" + registrar.regId; 

            registrar.storeRegistrationId(registrar.context, registrar.regId); 
            
            NyagaJni.setPushNotificationRegID(registrar.regId);
            
        } catch (IOException ex) { 
            // On an IOException nothing is stored and native code gets no ID; only the error text
            // reaches the log.
            msg = "Error :" + ex.getMessage(); 
        } 
        
        return msg;
    }
	
	protected void logResult( String result) {
		Log.i("PUSH_NOTIFICATION", "Completed " + result);
	}

}
