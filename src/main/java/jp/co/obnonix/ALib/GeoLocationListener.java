/*
 * Bridges platform location callbacks to a GeoLocator: each new fix goes straight to
 * onLocationReceived, while provider enable, disable and status events are only logged.
 */
package jp.co.obnonix.ALib;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

class GeoLocationListener implements LocationListener {
	final GeoLocator locator;

	GeoLocationListener(GeoLocator locator){
		this.locator = locator;
	}

	@Override
	public void onLocationChanged(Location location) {
		// GPS and network updates can both reach this same listener; the locator's isRequesting
		// flag drops every fix after the first.
		locator.onLocationReceived(location);
	}

	@Override
	public void onProviderEnabled(String provider){
		Log.i("TEST", "onProviderEnabled : " + provider);
	}

	@Override
	public void onProviderDisabled(String provider){
		Log.i("TEST", "onProviderDisabled : " + provider);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras){
		Log.i("TEST", "onStatusChanged : " + provider + " status : " + status);
	}
}
