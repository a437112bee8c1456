/*
 * Holds one fixed integer ID constant, named for the Play services version.
 */
package jp.co.obnonix.gurunyagatw2;

public final class IntegerIds {

	public static final int google_play_services_version = 2131296256;

}
