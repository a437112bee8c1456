/*
 * Registers single-shot updates for the providers chosen by GeoLocator. Looper.myLooper() makes
 * the callbacks arrive on the looper of whichever thread runs this task, here the handler's.
 */
package jp.co.obnonix.ALib;

import android.location.LocationManager;
import android.os.Looper;

class LocationUpdateRequest implements Runnable {
	final GeoLocator locator;
	final boolean useGps;
	final boolean useNetwork;

	LocationUpdateRequest(GeoLocator locator, boolean useGps, boolean useNetwork) {
		this.locator = locator;
		this.useGps = useGps;
		this.useNetwork = useNetwork;
	}

	@Override
	public void run() {
		if(useGps)
			locator.locationManager.requestSingleUpdate(
				LocationManager.GPS_PROVIDER, locator.locationListener, Looper.myLooper());
		if(useNetwork)
			locator.locationManager.requestSingleUpdate(
				LocationManager.NETWORK_PROVIDER, locator.locationListener, Looper.myLooper());
	}
}
