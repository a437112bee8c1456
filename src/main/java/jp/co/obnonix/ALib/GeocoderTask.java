/*
 * Turns coordinates into a prefecture or country code off the main thread and reports them to
 * native code. execute passes a GeoAddress to doInBackground, which runs geocode on a worker
 * thread; the filled address then goes through onPostExecute to reportResult on the UI thread.
 * Geocoding failures queue an error dialog through the locator but still return the address with
 * empty names, so a result is reported either way.
 */
package jp.co.obnonix.ALib;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocoderTask extends AsyncTask<GeoAddress, Void, GeoAddress> {
	private static final String TAG = "GeocoderTask";
	private GeoLocator locator;
	private int callbackId;

	@Override
	protected GeoAddress doInBackground(GeoAddress... params) {
		return geocode(params);
	}

	@Override
	protected void onPostExecute(GeoAddress address) {
		reportResult(address);
	}

	GeocoderTask(GeoLocator locator, int callbackId){
		this.locator = locator;
		this.callbackId = callbackId;
	}

	/**
	 * Asks for at most one match using the Japanese locale; only the first element of params is
	 * used.
	 */
	protected GeoAddress geocode(GeoAddress...params) {
		GeoAddress geoAddress = params[0];
		Geocoder geocoder = new Geocoder(ALibJni.getContext(), Locale.JAPAN);
		List<Address> addressList;
		String prefName = "";
		String countryCode = "";
                
		try {
			addressList = geocoder.getFromLocation(geoAddress.latitude, geoAddress.longitude, 1);

			Log.d(TAG, "ADDRESS");
			Log.d(TAG, String.valueOf(addressList));

			if (addressList != null && !addressList.isEmpty()) {
				Address address = addressList.get(0);
				// The admin area of the first match becomes the prefecture; if the geocoder gives
				// null here, the null check in reportResult passes over it.
				prefName = address.getAdminArea();

				countryCode = address.getCountryCode();

				Log.d(TAG, "Country Name");
				Log.d(TAG, String.valueOf(countryCode));
			} else {
				DebugLog.debug(TAG, "Fail Geocoding");
				locator.showErrorMessage(GeoLocator.STATE_NO_ADDRESS);
			}
		} catch (IOException e) {
			DebugLog.error(TAG, "Location service not Available.");
			locator.showErrorMessage(GeoLocator.STATE_GEOCODER_UNAVAILABLE);
		}
		// On the empty-list and IOException paths both fields are left as empty strings.
		geoAddress.prefecture = prefName;
                geoAddress.country = countryCode;
		return geoAddress;
	}

	protected void reportResult(GeoAddress address) {
		DebugLog.info(TAG, String.format("lat = %f : lng = %f : pref = %s",
				address.latitude, address.longitude, address.prefecture));

                // Prefecture takes priority over country: for example, prefecture "" with country
                // "JP" takes the second branch and reports only the country, and both empty
                // reports neither.
                if ((address.prefecture != null) && !address.prefecture.isEmpty()) {
            	Log.d(TAG, "got prefecture");
		    ALibJni.callGeoLocationResult(
			    this.callbackId, address.latitude, address.longitude,
			    address.prefecture, null);
		}else if ((address.country != null) && !address.country.isEmpty()) {
			Log.d(TAG, "got country");
        	    ALibJni.callGeoLocationResult(
        		    this.callbackId, address.latitude, address.longitude,
        		    null, address.country);
        }else {
			Log.d(TAG, "got nothing");
        	    ALibJni.callGeoLocationResult(
        		    this.callbackId, address.latitude, address.longitude,
        		    null, null);
        }


		super.onPostExecute(address);
	}
}
