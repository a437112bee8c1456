/*
 * Lists the supported platforms and fixes GOOGLE as the configured one.
 */
package jp.co.obnonix.api;

public class PlatformConfig {
	public static final Type E_PLATFORM = Type.GOOGLE;

	/**
	 * Ordinals index PlatformJni.ma_sdk, so reordering changes which SDK an int passed to
	 * c2j_setPlatform selects.
	 */
	public enum Type {
		TCI,
		QIHOO_360,
		BAIDU,
		FACEBOOK,
		GOOGLE,
		FRIDAY
	}
}
