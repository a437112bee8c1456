package jp.co.obnonix.ALib;

/**
 * Receives a yes/no result.
 */
public abstract class BooleanCallback {
	public abstract void onResult(Boolean result);
}
