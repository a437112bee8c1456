/*
 * Carries coordinates into geocoding and the resolved prefecture and country back out; country
 * stays null until geocoding sets it.
 */
package jp.co.obnonix.ALib;

public class GeoAddress {
	double latitude;
	double longitude;
	String prefecture;
        String country;
	GeoAddress(double lat, double lng) {
		latitude = lat;
		longitude = lng;
		prefecture = "";
	}
}
