package jp.co.obnonix.gurunyagatw2;

public final class C2dmPermission
{
	/**
	 * A compile-time constant inlined into callers; rebuild them after changing the text.
	 */
	public static final String PERMISSION_C2D_MESSAGE = "jp.co.obnonix.gurunyagatw2.permission.C2D_MESSAGE";
}
