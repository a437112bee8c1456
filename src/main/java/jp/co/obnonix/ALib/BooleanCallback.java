package jp.co.obnonix.ALib;

/**
 * Receives a yes/no result. The boxed Boolean also accepts a primitive through autoboxing.
 */
public abstract class BooleanCallback {
	public abstract void onResult(Boolean result);
};
