package jp.co.obnonix.gurunyagatw2;

/**
 * Project specific constants
 */
public final class BuildConfig {
public static final boolean DEBUG = false;
}
