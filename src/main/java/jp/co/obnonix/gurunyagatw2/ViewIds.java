/*
 * Static final int IDs keyed by names of views such as buttons and text fields, and also by plain
 * words such as normal, small, left and sandbox. Fields are listed by name, not value. The 81
 * values fill 2131165184 through 2131165264 once each, so lookups must go by name. As compile-time
 * constants, they are copied into the code that reads them.
 */
package jp.co.obnonix.gurunyagatw2;

public final class ViewIds {

	/**
	 * LayoutButtons sorts first because capitals order before lower case, though its value,
	 * 2131165225, falls mid-range.
	 */
	public static final int LayoutButtons = 2131165225;

	/**
	 * action_settings holds the highest value, 2131165264, while action_tweet, two fields below,
	 * holds 2131165233.
	 */
	public static final int action_settings = 2131165264;

	public static final int action_tweet = 2131165233;

	/**
	 * adjust_width at 2131165185 is one below adjust_height, the reverse of their field order.
	 */
	public static final int adjust_height = 2131165186;

	public static final int adjust_width = 2131165185;

	public static final int base_layout = 2131165230;

	public static final int book_now = 2131165202;

	public static final int bottom = 2131165212;

	public static final int box_count = 2131165211;

	public static final int button = 2131165210;

	public static final int button1 = 2131165231;

	public static final int button_post = 2131165221;

	public static final int button_post_facebook = 2131165229;

	public static final int button_twitter_oauth = 2131165235;

	public static final int buyButton = 2131165196;

	public static final int buy_now = 2131165201;

	public static final int buy_with_google = 2131165200;

	public static final int center = 2131165215;

	public static final int classic = 2131165204;

	/**
	 * Facebook-prefixed IDs occupy 2131165237 to 2131165262, except 2131165252, which is
	 * picker_subtitle. Within that run they are not in field order: body_frame is 2131165255 and
	 * the progress bar is 2131165239.
	 */
	public static final int com_facebook_body_frame = 2131165255;

	public static final int com_facebook_button_xout = 2131165257;

	public static final int com_facebook_login_activity_progress_bar = 2131165239;

	public static final int com_facebook_picker_activity_circle = 2131165238;

	public static final int com_facebook_picker_checkbox = 2131165241;

	public static final int com_facebook_picker_checkbox_stub = 2131165245;

	public static final int com_facebook_picker_divider = 2131165249;

	public static final int com_facebook_picker_done_button = 2131165248;

	public static final int com_facebook_picker_image = 2131165242;

	public static final int com_facebook_picker_list_section_header = 2131165246;

	public static final int com_facebook_picker_list_view = 2131165237;

	public static final int com_facebook_picker_profile_pic_stub = 2131165243;

	public static final int com_facebook_picker_row_activity_circle = 2131165240;

	public static final int com_facebook_picker_search_text = 2131165254;

	public static final int com_facebook_picker_title = 2131165244;

	public static final int com_facebook_picker_title_bar = 2131165251;

	public static final int com_facebook_picker_title_bar_stub = 2131165250;

	public static final int com_facebook_picker_top_bar = 2131165247;

	public static final int com_facebook_search_bar_view = 2131165253;

	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131165259;

	public static final int com_facebook_tooltip_bubble_view_text_body = 2131165258;

	public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131165256;

	public static final int com_facebook_usersettingsfragment_login_button = 2131165262;

	public static final int com_facebook_usersettingsfragment_logo_image = 2131165260;

	public static final int com_facebook_usersettingsfragment_profile_name = 2131165261;

	public static final int donate_with_google = 2131165203;

	/**
	 * editTextInput and input_text are separate entries, 2131165232 and 2131165228.
	 */
	public static final int editTextInput = 2131165232;

	public static final int fb_cancel_button = 2131165227;

	public static final int fb_message = 2131165222;

	public static final int fb_photo_post_button = 2131165226;

	public static final int grayscale = 2131165205;

	public static final int holo_dark = 2131165191;

	public static final int holo_light = 2131165192;

	public static final int hybrid = 2131165190;

	public static final int imagePreview_container = 2131165220;

	public static final int inline = 2131165213;

	public static final int input_text = 2131165228;

	public static final int large = 2131165208;

	public static final int left = 2131165216;

	/**
	 * match_parent and wrap_content are adjacent by value, 2131165198 and 2131165199, though far
	 * apart in the list.
	 */
	public static final int match_parent = 2131165198;

	public static final int messageTextViewFromLoading = 2131165263;

	public static final int monochrome = 2131165206;

	/**
	 * none holds the lowest value, 2131165184.
	 */
	public static final int none = 2131165184;

	public static final int normal = 2131165187;

	public static final int picker_subtitle = 2131165252;

	public static final int postImage = 2131165224;

	public static final int postImageLayout = 2131165223;

	public static final int postTextFacebook = 2131165219;

	public static final int postTextTwitter = 2131165236;

	/**
	 * production, sandbox and strict_sandbox take 2131165193 to 2131165195, in that order.
	 */
	public static final int production = 2131165193;

	public static final int right = 2131165217;

	public static final int sandbox = 2131165194;

	public static final int satellite = 2131165188;

	public static final int selectionDetails = 2131165197;

	public static final int small = 2131165207;

	/**
	 * small, large and standard are 2131165207, 2131165208 and 2131165209, an order that differs
	 * from their sorted names.
	 */
	public static final int standard = 2131165209;

	public static final int strict_sandbox = 2131165195;

	public static final int terrain = 2131165189;

	public static final int textTitle = 2131165218;

	/**
	 * top at 2131165214 lies between inline and center by value, so neighbors by value need not be
	 * neighbors by name.
	 */
	public static final int top = 2131165214;

	public static final int twitterLoginWebView = 2131165234;

	public static final int wrap_content = 2131165199;

}
