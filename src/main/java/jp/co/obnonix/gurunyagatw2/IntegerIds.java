package jp.co.obnonix.gurunyagatw2;

/**
 * Inlined into callers at compile time, so rebuild them after changing this value.
 */
public final class IntegerIds {

	public static final int google_play_services_version = 2131296256;

}
