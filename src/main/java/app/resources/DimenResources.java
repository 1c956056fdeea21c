/*
 * Maps names to fixed int values and does nothing else, since no method reads or changes them.
 * Most fields get their value in the declaration, which makes them compile-time constants that
 * javac copies into any class that refers to them. Twelve are blank finals that the static
 * initializer fills when the class is initialized. Taken in declaration order, all the values rise
 * without repeats from 2131099662 to 2131099902, with a few gaps, such as the one from 2131099739
 * to 2131099753.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed. It has no explicit constructor, so the default public
 * one remains, but an instance would hold no state because every field is static.
 */
public final class DimenResources {
    /**
     * In this run each field is one above the last: 2131099662 here and 2131099670 at the overflow
     * start padding. The next field is then 2131099673, because the static block assigns the
     * skipped 2131099671 and 2131099672 to the two stacked fields.
     */
    public static final int abc_action_bar_content_inset_material = 2131099662;
    public static final int abc_action_bar_content_inset_with_nav = 2131099663;
    public static final int abc_action_bar_default_height_material = 2131099664;
    public static final int abc_action_bar_default_padding_end_material = 2131099665;
    public static final int abc_action_bar_default_padding_start_material = 2131099666;
    public static final int abc_action_bar_elevation_material = 2131099667;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131099668;
    public static final int abc_action_bar_overflow_padding_end_material = 2131099669;
    public static final int abc_action_bar_overflow_padding_start_material = 2131099670;
    /**
     * With no initializer this is a blank final, not a constant expression. It cannot be a switch
     * case label or an annotation element value. A read from another class runs this class's
     * initialization and fetches the value at run time instead of inlining it.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099673;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131099674;
    public static final int abc_action_button_min_height_material = 2131099675;
    public static final int abc_action_button_min_width_material = 2131099676;
    public static final int abc_action_button_min_width_overflow_material = 2131099677;
    public static final int abc_alert_dialog_button_bar_height = 2131099678;
    public static final int abc_alert_dialog_button_dimen = 2131099679;
    public static final int abc_button_inset_horizontal_material = 2131099680;
    public static final int abc_button_inset_vertical_material = 2131099681;
    public static final int abc_button_padding_horizontal_material = 2131099682;
    public static final int abc_button_padding_vertical_material = 2131099683;
    /**
     * These follow the same pattern as the stacked pair: 2131099684 and 2131099685 fall between
     * button padding at 2131099683 and control corner at 2131099686, but the static block assigns
     * them.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 2131099686;
    public static final int abc_control_inset_material = 2131099687;
    public static final int abc_control_padding_material = 2131099688;
    public static final int abc_dialog_corner_radius_material = 2131099689;
    public static final int abc_dialog_fixed_height_major = 2131099690;
    public static final int abc_dialog_fixed_height_minor = 2131099691;
    public static final int abc_dialog_fixed_width_major = 2131099692;
    public static final int abc_dialog_fixed_width_minor = 2131099693;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099694;
    public static final int abc_dialog_list_padding_top_no_title = 2131099695;
    public static final int abc_dialog_min_width_major = 2131099696;
    public static final int abc_dialog_min_width_minor = 2131099697;
    public static final int abc_dialog_padding_material = 2131099698;
    public static final int abc_dialog_padding_top_material = 2131099699;
    public static final int abc_dialog_title_divider_material = 2131099700;
    public static final int abc_disabled_alpha_material_dark = 2131099701;
    public static final int abc_disabled_alpha_material_light = 2131099702;
    /**
     * The icon width and left padding get 2131099703 and 2131099704 from the static block, while
     * the right padding keeps its inline 2131099705.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 2131099705;
    public static final int abc_edit_text_inset_bottom_material = 2131099706;
    public static final int abc_edit_text_inset_horizontal_material = 2131099707;
    public static final int abc_edit_text_inset_top_material = 2131099708;
    public static final int abc_floating_window_z = 2131099709;
    public static final int abc_list_item_height_large_material = 2131099710;
    public static final int abc_list_item_height_material = 2131099711;
    public static final int abc_list_item_height_small_material = 2131099712;
    public static final int abc_list_item_padding_horizontal_material = 2131099713;
    public static final int abc_panel_menu_list_width = 2131099714;
    public static final int abc_progress_bar_height_material = 2131099715;
    /**
     * These two get 2131099716 and 2131099717 from the static block, which fills the gap between
     * progress bar height at 2131099715 and the seekbar field at 2131099718.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 2131099718;
    public static final int abc_seekbar_track_progress_height_material = 2131099719;
    public static final int abc_select_dialog_padding_start_material = 2131099720;
    public static final int abc_switch_padding = 2131099721;
    public static final int abc_text_size_body_1_material = 2131099722;
    public static final int abc_text_size_body_2_material = 2131099723;
    public static final int abc_text_size_button_material = 2131099724;
    public static final int abc_text_size_caption_material = 2131099725;
    public static final int abc_text_size_display_1_material = 2131099726;
    public static final int abc_text_size_display_2_material = 2131099727;
    public static final int abc_text_size_display_3_material = 2131099728;
    public static final int abc_text_size_display_4_material = 2131099729;
    public static final int abc_text_size_headline_material = 2131099730;
    public static final int abc_text_size_large_material = 2131099731;
    public static final int abc_text_size_medium_material = 2131099732;
    public static final int abc_text_size_menu_header_material = 2131099733;
    public static final int abc_text_size_menu_material = 2131099734;
    public static final int abc_text_size_small_material = 2131099735;
    public static final int abc_text_size_subhead_material = 2131099736;
    public static final int abc_text_size_subtitle_material_toolbar = 2131099737;
    public static final int abc_text_size_title_material = 2131099738;
    public static final int abc_text_size_title_material_toolbar = 2131099739;
    /**
     * The values jump here from 2131099739 to 2131099753, and no field in this class holds any of
     * the thirteen numbers in between.
     */
    public static final int compat_button_inset_horizontal_material = 2131099753;
    public static final int compat_button_inset_vertical_material = 2131099754;
    public static final int compat_button_padding_horizontal_material = 2131099755;
    public static final int compat_button_padding_vertical_material = 2131099756;
    public static final int compat_control_corner_material = 2131099757;
    public static final int compat_notification_large_icon_max_height = 2131099758;
    public static final int compat_notification_large_icon_max_width = 2131099759;
    public static final int disabled_alpha_material_dark = 2131099804;
    public static final int disabled_alpha_material_light = 2131099805;
    public static final int highlight_alpha_material_colored = 2131099811;
    public static final int highlight_alpha_material_dark = 2131099812;
    public static final int highlight_alpha_material_light = 2131099813;
    public static final int hint_alpha_material_dark = 2131099814;
    public static final int hint_alpha_material_light = 2131099815;
    public static final int hint_pressed_alpha_material_dark = 2131099816;
    public static final int hint_pressed_alpha_material_light = 2131099817;
    /**
     * A new run starts at 2131099872, after the alpha group that ended at 2131099817, and it
     * climbs by one per field to 2131099886.
     */
    public static final int notification_action_icon_size = 2131099872;
    public static final int notification_action_text_size = 2131099873;
    public static final int notification_big_circle_margin = 2131099874;
    public static final int notification_content_margin_start = 2131099875;
    public static final int notification_large_icon_height = 2131099876;
    public static final int notification_large_icon_width = 2131099877;
    public static final int notification_main_column_padding_top = 2131099878;
    public static final int notification_media_narrow_margin = 2131099879;
    public static final int notification_right_icon_size = 2131099880;
    public static final int notification_right_side_padding_top = 2131099881;
    public static final int notification_small_icon_background_padding = 2131099882;
    public static final int notification_small_icon_size_as_large = 2131099883;
    public static final int notification_subtext_size = 2131099884;
    public static final int notification_top_pad = 2131099885;
    public static final int notification_top_pad_large_text = 2131099886;
    public static final int tooltip_corner_radius = 2131099895;
    public static final int tooltip_horizontal_padding = 2131099896;
    public static final int tooltip_margin = 2131099897;
    /**
     * Of the eight tooltip fields, four are inline and four are filled by the static block. Read
     * together, they still cover 2131099895 to 2131099902 with no gaps.
     */
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 2131099900;
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    static {
        // Runs once, when the class is initialized. Each blank final must be assigned exactly once
        // here or the class does not compile, so any field added without an inline value needs a
        // matching line. Reading only the inline constants from elsewhere does not start this
        // block, because those reads are resolved at compile time.
        abc_action_bar_stacked_max_height = 2131099671;
        abc_action_bar_stacked_tab_max_width = 2131099672;
        abc_cascading_menus_min_smallest_width = 2131099684;
        abc_config_prefDialogWidth = 2131099685;
        abc_dropdownitem_icon_width = 2131099703;
        abc_dropdownitem_text_padding_left = 2131099704;
        abc_search_view_preferred_height = 2131099716;
        abc_search_view_preferred_width = 2131099717;
        tooltip_precise_anchor_extra_offset = 2131099898;
        tooltip_precise_anchor_threshold = 2131099899;
        tooltip_y_offset_non_touch = 2131099901;
        tooltip_y_offset_touch = 2131099902;
    }
}
