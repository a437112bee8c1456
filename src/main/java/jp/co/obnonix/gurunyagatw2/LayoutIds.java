/*
 * Static final int IDs for layout entries; the class holds no state. Values rise by one in
 * declaration order from 2130903040 to 2130903063, so the 24 constants are distinct, and callers
 * get them copied in at compile time.
 */
package jp.co.obnonix.gurunyagatw2;

public final class LayoutIds {

	/**
	 * The eight activity layouts take the first values, 2130903040 to 2130903047, in name order.
	 */
	public static final int activity_facebook_share = 2130903040;

	public static final int activity_fb_login = 2130903041;

	public static final int activity_fb_util = 2130903042;

	public static final int activity_main = 2130903043;

	public static final int activity_tweet = 2130903044;

	public static final int activity_twitter_login = 2130903045;

	public static final int activity_twitter_oauth = 2130903046;

	public static final int activity_twitter_share = 2130903047;

	/**
	 * Fifteen facebook-prefixed layouts follow, 2130903048 through 2130903062.
	 */
	public static final int com_facebook_friendpickerfragment = 2130903048;

	public static final int com_facebook_login_activity_layout = 2130903049;

	public static final int com_facebook_picker_activity_circle_row = 2130903050;

	public static final int com_facebook_picker_checkbox = 2130903051;

	public static final int com_facebook_picker_image = 2130903052;

	public static final int com_facebook_picker_list_row = 2130903053;

	public static final int com_facebook_picker_list_section_header = 2130903054;

	public static final int com_facebook_picker_search_box = 2130903055;

	public static final int com_facebook_picker_title_bar = 2130903056;

	public static final int com_facebook_picker_title_bar_stub = 2130903057;

	public static final int com_facebook_placepickerfragment = 2130903058;

	public static final int com_facebook_placepickerfragment_list_row = 2130903059;

	public static final int com_facebook_search_bar_layout = 2130903060;

	public static final int com_facebook_tooltip_bubble = 2130903061;

	public static final int com_facebook_usersettingsfragment = 2130903062;

	/**
	 * view_loading holds the last value, 2130903063.
	 */
	public static final int view_loading = 2130903063;

}
