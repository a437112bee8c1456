/*
 * Static final int constants naming drawable entries by fixed ID; the class holds no state. Unlike
 * the dimension table, values rise by one in declaration order, from 2130837504 for the first
 * field to 2130837587 for the last, so all 84 are distinct. As compile-time constants they are
 * copied into reading code, so a changed value takes effect only after callers recompile.
 */
package jp.co.obnonix.gurunyagatw2;

public final class DrawableIds {

	/**
	 * Blue button images take 2130837504 to 2130837507: a base entry, then focused, normal and
	 * pressed variants, each one above the last.
	 */
	public static final int com_facebook_button_blue = 2130837504;

	public static final int com_facebook_button_blue_focused = 2130837505;

	public static final int com_facebook_button_blue_normal = 2130837506;

	public static final int com_facebook_button_blue_pressed = 2130837507;

	/**
	 * The check box base entry at 2130837508 precedes its off and on forms at 2130837509 and
	 * 2130837510.
	 */
	public static final int com_facebook_button_check = 2130837508;

	public static final int com_facebook_button_check_off = 2130837509;

	public static final int com_facebook_button_check_on = 2130837510;

	/**
	 * The grey set has only focused, normal and pressed entries, 2130837511 to 2130837513, and no
	 * base entry as the blue set has.
	 */
	public static final int com_facebook_button_grey_focused = 2130837511;

	public static final int com_facebook_button_grey_normal = 2130837512;

	public static final int com_facebook_button_grey_pressed = 2130837513;

	/**
	 * Like button entries run 2130837514 to 2130837520. Background and icon each have a selected
	 * variant one value higher, while the button's own selected entry sits last at 2130837520.
	 */
	public static final int com_facebook_button_like = 2130837514;

	public static final int com_facebook_button_like_background = 2130837515;

	public static final int com_facebook_button_like_background_selected = 2130837516;

	public static final int com_facebook_button_like_icon = 2130837517;

	public static final int com_facebook_button_like_icon_selected = 2130837518;

	public static final int com_facebook_button_like_pressed = 2130837519;

	public static final int com_facebook_button_like_selected = 2130837520;

	public static final int com_facebook_close = 2130837521;

	public static final int com_facebook_inverse_icon = 2130837522;

	public static final int com_facebook_list_divider = 2130837523;

	public static final int com_facebook_list_section_header_background = 2130837524;

	public static final int com_facebook_loginbutton_silver = 2130837525;

	public static final int com_facebook_logo = 2130837526;

	/**
	 * Picker list entries from 2130837527 to 2130837534 cover the item background, then the
	 * focused, long-pressed, pressed, selector, transition, disabled and magnifier images.
	 */
	public static final int com_facebook_picker_item_background = 2130837527;

	public static final int com_facebook_picker_list_focused = 2130837528;

	public static final int com_facebook_picker_list_longpressed = 2130837529;

	public static final int com_facebook_picker_list_pressed = 2130837530;

	public static final int com_facebook_picker_list_selector = 2130837531;

	public static final int com_facebook_picker_list_selector_background_transition = 2130837532;

	public static final int com_facebook_picker_list_selector_disabled = 2130837533;

	public static final int com_facebook_picker_magnifier = 2130837534;

	public static final int com_facebook_picker_top_button = 2130837535;

	public static final int com_facebook_place_default_icon = 2130837536;

	public static final int com_facebook_profile_default_icon = 2130837537;

	public static final int com_facebook_profile_picture_blank_portrait = 2130837538;

	public static final int com_facebook_profile_picture_blank_square = 2130837539;

	/**
	 * Tooltip images come in two sets of four, black at 2130837540 to 2130837543 and blue at
	 * 2130837544 to 2130837547, each ordered background, bottom nub, top nub, x-out.
	 */
	public static final int com_facebook_tooltip_black_background = 2130837540;

	public static final int com_facebook_tooltip_black_bottomnub = 2130837541;

	public static final int com_facebook_tooltip_black_topnub = 2130837542;

	public static final int com_facebook_tooltip_black_xout = 2130837543;

	public static final int com_facebook_tooltip_blue_background = 2130837544;

	public static final int com_facebook_tooltip_blue_bottomnub = 2130837545;

	public static final int com_facebook_tooltip_blue_topnub = 2130837546;

	public static final int com_facebook_tooltip_blue_xout = 2130837547;

	public static final int com_facebook_top_background = 2130837548;

	public static final int com_facebook_top_button = 2130837549;

	public static final int com_facebook_usersettingsfragment_background_gradient = 2130837550;

	/**
	 * Entries without the facebook prefix begin here at 2130837551.
	 */
	public static final int common_full_open_on_phone = 2130837551;

	public static final int common_ic_googleplayservices = 2130837552;

	/**
	 * Sign-in button images run 2130837553 to 2130837576: twelve icon entries, then twelve text
	 * entries, each covering dark and light forms of plain, disabled, disabled focus, focus,
	 * normal and pressed.
	 */
	public static final int common_signin_btn_icon_dark = 2130837553;

	public static final int common_signin_btn_icon_disabled_dark = 2130837554;

	public static final int common_signin_btn_icon_disabled_focus_dark = 2130837555;

	public static final int common_signin_btn_icon_disabled_focus_light = 2130837556;

	public static final int common_signin_btn_icon_disabled_light = 2130837557;

	public static final int common_signin_btn_icon_focus_dark = 2130837558;

	public static final int common_signin_btn_icon_focus_light = 2130837559;

	public static final int common_signin_btn_icon_light = 2130837560;

	public static final int common_signin_btn_icon_normal_dark = 2130837561;

	public static final int common_signin_btn_icon_normal_light = 2130837562;

	public static final int common_signin_btn_icon_pressed_dark = 2130837563;

	public static final int common_signin_btn_icon_pressed_light = 2130837564;

	public static final int common_signin_btn_text_dark = 2130837565;

	public static final int common_signin_btn_text_disabled_dark = 2130837566;

	public static final int common_signin_btn_text_disabled_focus_dark = 2130837567;

	public static final int common_signin_btn_text_disabled_focus_light = 2130837568;

	public static final int common_signin_btn_text_disabled_light = 2130837569;

	public static final int common_signin_btn_text_focus_dark = 2130837570;

	public static final int common_signin_btn_text_focus_light = 2130837571;

	public static final int common_signin_btn_text_light = 2130837572;

	public static final int common_signin_btn_text_normal_dark = 2130837573;

	public static final int common_signin_btn_text_normal_light = 2130837574;

	public static final int common_signin_btn_text_pressed_dark = 2130837575;

	public static final int common_signin_btn_text_pressed_light = 2130837576;

	public static final int ic_facebook_94x94 = 2130837577;

	public static final int ic_launcher = 2130837578;

	/**
	 * Four +1 button sizes, medium, small, standard and tall, take 2130837579 to 2130837582.
	 */
	public static final int ic_plusone_medium_off_client = 2130837579;

	public static final int ic_plusone_small_off_client = 2130837580;

	public static final int ic_plusone_standard_off_client = 2130837581;

	public static final int ic_plusone_tall_off_client = 2130837582;

	public static final int ic_twitter_94x94 = 2130837583;

	public static final int powered_by_google_dark = 2130837584;

	public static final int powered_by_google_light = 2130837585;

	public static final int splash = 2130837586;

	/**
	 * Although its name says color, this entry sits with the drawables and holds the final value,
	 * 2130837587, placed after splash rather than among the other picker entries.
	 */
	public static final int com_facebook_picker_default_separator_color = 2130837587;

}
