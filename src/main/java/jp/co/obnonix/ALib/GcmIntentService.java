/*
 * Handles an incoming Cloud Messaging intent on the service's worker thread and turns it into a
 * notification. Send errors and deleted-message reports show the raw extras text, and a normal
 * message shows its URL-decoded "message" extra. Other message types, and intents with empty
 * extras, show nothing. Whatever the outcome, the intent is passed back to GcmBroadcastReceiver at
 * the end.
 */
package jp.co.obnonix.ALib;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import jp.co.obnonix.gurunyagatw2.NyagaActivity;

public class GcmIntentService extends IntentService {
    /**
     * Every notification uses this one ID, so a new message replaces the one still showing instead
     * of adding another.
     */
    public static final int NOTIFICATION_ID = 1;
    private NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
	private static final String TAG = "GCM_INTENT_SERVICE";
	
	public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // Empty extras skip all handling, but execution still reaches the wake-lock release below.
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                showNotification("Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
            	showNotification("Deleted messages on server: " + extras.toString());
            // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
           		Log.d(TAG, "Received: " + extras.toString());
           		try {
					// The "message" extra arrives URL-encoded, so "Hi%20there+all" is shown as "Hi
					// there all". A missing or badly encoded message shows nothing.
					String msg = URLDecoder.decode(extras.getString("message"), "UTF-8");
					showNotification(msg);
				} catch (UnsupportedEncodingException | IllegalArgumentException | NullPointerException e) {
					e.printStackTrace();
				}
            }
        }
        
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
    
    /**
     * Tapping the notification opens NyagaActivity, and auto-cancel removes it on that tap.
     * BigTextStyle lets a long message expand beyond one line, while setContentText gives the
     * collapsed view.
     */
    private void showNotification(String message) {
    	notificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
    	
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
			new Intent(this, NyagaActivity.class), 0);
    	
		NotificationCompat.Builder builder =
		        new NotificationCompat.Builder(this)
		        .setSmallIcon(R.drawable.logo)
		        .setContentTitle(getString(R.string.app_name))
		        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
		        .setContentText(message);

		builder.setAutoCancel(true);
		builder.setContentIntent(contentIntent);
		notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
