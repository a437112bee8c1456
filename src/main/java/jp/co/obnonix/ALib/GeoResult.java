package jp.co.obnonix.ALib;

/**
 * Holds a position and a name tied to one locator.
 */
public class GeoResult {
	final GeoLocator locator;
	double latitude;
	double longitude;
	String name;

	public GeoResult(GeoLocator locator) {
		this.locator = locator;
	}
}
