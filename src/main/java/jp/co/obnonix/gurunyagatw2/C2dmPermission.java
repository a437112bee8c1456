/*
 * Holds one permission name string, under this package's namespace, as a constant.
 */
package jp.co.obnonix.gurunyagatw2;

public final class C2dmPermission
{
	public static final String PERMISSION_C2D_MESSAGE = "jp.co.obnonix.gurunyagatw2.permission.C2D_MESSAGE";
}
