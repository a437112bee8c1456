/*
 * Ends a pending location request after the delay: updates are always removed, but the timeout
 * error shows only if no fix arrived first.
 */
package jp.co.obnonix.ALib;

class LocationTimeout implements Runnable {
	final GeoLocator locator;

	LocationTimeout(GeoLocator locator) {
		this.locator = locator;
	}

	@Override
	public void run() {
		// タイムアウト
		locator.locationManager.removeUpdates(locator.locationListener);
		if(locator.isRequesting) {
			locator.isRequesting = false;
			locator.showErrorMessage(GeoLocator.STATE_TIMEOUT);
		}
	}
}
