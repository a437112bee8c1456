/*
 * Runs one location lookup for a native caller identified by callbackRef. startLocationRequest
 * checks for the location service, a geocoder and at least one GPS or network provider, and shows
 * an error dialog if any is missing. Otherwise it posts a LocationUpdateRequest and a
 * LocationTimeout to the ALibJni handler. The first fix reaches onLocationReceived, which clears
 * isRequesting and hands the coordinates to a GeocoderTask; the timeout clears the same flag, so
 * whichever runs first wins and the other does nothing further. Errors at any stage go through
 * showErrorMessage, which posts a dialog whose close button reports an empty result.
 */
package jp.co.obnonix.ALib;

import android.app.Activity;
import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;

public class GeoLocator {
	public static final int STATE_IDLE = 0;
	/** Location service is not exist. */
	public static final int STATE_NO_LOCATION_SERVICE = 1;
	/** Geocoder is not present. */
	public static final int STATE_NO_GEOCODER = 2;
	/** Location provider is not available. */
	public static final int STATE_NO_PROVIDER = 3;
	/** Location timeout. */
	public static final int STATE_TIMEOUT = 4;
	/** Geocoding returned no address. */
	public static final int STATE_NO_ADDRESS = 5;
	/** Geocoder is not Available. */
	public static final int STATE_GEOCODER_UNAVAILABLE = 6;

	Activity activity = null;
	int callbackRef;
	private int timeoutMillis;
	LocationManager locationManager;
	LocationListener locationListener;
	/**
	 * Shared with LocationTimeout and GeoLocationListener's path: true while a fix is awaited, and
	 * set false by whichever of fix or timeout comes first.
	 */
	boolean isRequesting;

	private static final String LOG_TAG = "GeoLocationUtil";

	public GeoLocator(Activity activity, int callbackRef, int timeoutMillis) {
		this.activity = activity;
		this.callbackRef = callbackRef;
		this.timeoutMillis = timeoutMillis;
	}

	/**
	 * Returns false after queueing an error dialog when a check fails; true only means the request
	 * and timeout were posted, not that a fix arrived.
	 */
	boolean startLocationRequest() {
		isRequesting = true;
		locationManager = (LocationManager)ALibJni.getContext().getSystemService(Context.LOCATION_SERVICE);
		if(locationManager == null) {
			DebugLog.error(LOG_TAG, "Location service is not exist.");
			showErrorMessage(STATE_NO_LOCATION_SERVICE);
			return false;
		}
		if(Geocoder.isPresent() == false) {
			DebugLog.error(LOG_TAG, "Geocoder is not presented.");
			showErrorMessage(STATE_NO_GEOCODER);
			return false;
		}

		final String locationProviders = Settings.Secure.getString(
			ALibJni.getContext().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		// Providers are found by substring search in the allowed-providers setting, so a value
		// listing both gps and network enables both requests.
		boolean useGps = locationProviders.indexOf(LocationManager.GPS_PROVIDER, 0) >= 0;
		boolean useNetwork = locationProviders.indexOf(LocationManager.NETWORK_PROVIDER, 0) >= 0;
		if(useGps == false && useNetwork == false) {
			showErrorMessage(STATE_NO_PROVIDER);
			return false;
		}

		// The listener must exist before the posted request runs, because LocationUpdateRequest
		// reads it from this locator.
		locationListener = new GeoLocationListener(this);
		ALibJni.getHandler().post(new LocationUpdateRequest(this, useGps, useNetwork));
		// The timeout fires timeoutMillis after posting whether or not a fix arrived;
		// LocationTimeout checks isRequesting to decide if it still matters.
		ALibJni.getHandler().postDelayed(new LocationTimeout(this), timeoutMillis);
		return true;
	}

	void onLocationReceived(Location location) {
		// Returns early for a second fix or one arriving after the timeout, so only one
		// GeocoderTask runs per request.
		if(isRequesting == false)
			return;
		isRequesting = false;
		locationManager.removeUpdates(locationListener);

		double lat = location.getLatitude();
		double lng = location.getLongitude();
		DebugLog.info(LOG_TAG, "(lat,lng) = " + lat + "," + lng);
		GeocoderTask geocoder = new GeocoderTask(this, callbackRef);
		geocoder.execute(new GeoAddress(lat, lng));
	}

	//　エラー時、ダイアログが表示
	public void showErrorMessage(final int state) {
		// A state not matched below leaves the message empty, and the dialog is still shown.
		String msg = "";
		switch(state) {
		case STATE_NO_LOCATION_SERVICE:
			msg = activity.getString(R.string.error_no_location_service);
			break;
		case STATE_NO_GEOCODER:
			msg = activity.getString(R.string.error_no_location_service);
			break;
		case STATE_NO_PROVIDER:
			msg = activity.getString(R.string.error_no_location_provider);
			break;
		case STATE_TIMEOUT:
			msg = activity.getString(R.string.error_location_timeout);
			break;
		case STATE_NO_ADDRESS:
			msg = activity.getString(R.string.error_no_address);
			break;
		case STATE_GEOCODER_UNAVAILABLE:
			msg = activity.getString(R.string.error_geocoder_unavailable);
			break;
		}
		// Posted so the dialog is built on the handler's thread rather than the caller's, which
		// matters when GeocoderTask calls this during its background work.
		ALibJni.getHandler().post(new ShowErrorDialog(this, msg));
	}
}
