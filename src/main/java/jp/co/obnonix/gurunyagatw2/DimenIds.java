/*
 * Static final int constants that give each named dimension entry a fixed ID. Callers pass these
 * numbers where an ID is wanted, and the class has no state or behavior beyond them. Being
 * compile-time constants, they are copied into the code that reads them, so changing one means
 * recompiling every user.
 */
package jp.co.obnonix.gurunyagatw2;

public final class DimenIds {

	/**
	 * The two activity margins hold the highest values, 2131361821 and 2131361822, above every
	 * facebook-prefixed entry.
	 */
	public static final int activity_horizontal_margin = 2131361821;

	public static final int activity_vertical_margin = 2131361822;

	/**
	 * Values here do not follow field order: border_radius is 2131361813 while caret_width,
	 * declared later, is 2131361811, so code must refer to each ID by name and never by position
	 * or arithmetic.
	 */
	public static final int com_facebook_likeboxcountview_border_radius = 2131361813;

	public static final int com_facebook_likeboxcountview_border_width = 2131361814;

	public static final int com_facebook_likeboxcountview_caret_height = 2131361812;

	public static final int com_facebook_likeboxcountview_caret_width = 2131361811;

	public static final int com_facebook_likeboxcountview_text_padding = 2131361816;

	public static final int com_facebook_likeboxcountview_text_size = 2131361815;

	public static final int com_facebook_likebutton_compound_drawable_padding = 2131361809;

	public static final int com_facebook_likebutton_padding_bottom = 2131361808;

	public static final int com_facebook_likebutton_padding_left = 2131361805;

	public static final int com_facebook_likebutton_padding_right = 2131361806;

	public static final int com_facebook_likebutton_padding_top = 2131361807;

	public static final int com_facebook_likebutton_text_size = 2131361810;

	public static final int com_facebook_likeview_edge_padding = 2131361803;

	public static final int com_facebook_likeview_internal_padding = 2131361804;

	public static final int com_facebook_likeview_text_size = 2131361802;

	public static final int com_facebook_loginview_compound_drawable_padding = 2131361800;

	public static final int com_facebook_loginview_padding_bottom = 2131361799;

	public static final int com_facebook_loginview_padding_left = 2131361796;

	public static final int com_facebook_loginview_padding_right = 2131361797;

	public static final int com_facebook_loginview_padding_top = 2131361798;

	public static final int com_facebook_loginview_text_size = 2131361801;

	/**
	 * The picker pair holds the lowest values, 2131361792 and 2131361793. Together the 31
	 * constants fill 2131361792 through 2131361822 with no gap or repeat.
	 */
	public static final int com_facebook_picker_divider_width = 2131361793;

	public static final int com_facebook_picker_place_image_size = 2131361792;

	public static final int com_facebook_profilepictureview_preset_size_large = 2131361819;

	public static final int com_facebook_profilepictureview_preset_size_normal = 2131361818;

	public static final int com_facebook_profilepictureview_preset_size_small = 2131361817;

	public static final int com_facebook_tooltip_horizontal_padding = 2131361820;

	public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131361795;

	public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131361794;

}
