/*
 * Fixed integer ID constants for raw entries; the eight values rise by one in declaration order
 * from 2130968576 to 2130968583.
 */
package jp.co.obnonix.gurunyagatw2;

public final class RawIds {

	public static final int gorin_ougi_blue = 2130968576;

	public static final int gorin_ougi_green = 2130968577;

	public static final int gorin_ougi_purple = 2130968578;

	public static final int gorin_ougi_red = 2130968579;

	public static final int gorin_ougi_yellow = 2130968580;

	public static final int gtm_analytics = 2130968581;

	public static final int pv_general = 2130968582;

	public static final int talkevent_0001 = 2130968583;

}
