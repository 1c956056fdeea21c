/*
 * Gives names fixed int values, with the same shape as the dimension table. Inline fields are
 * compile-time constants, and 45 blank finals are set by the static initializer. In declaration
 * order the values rise without repeats from 2131165216 to 2131165903. All of them are above the
 * largest dimension value, 2131099902, so the two tables share no number.
 */
package app.resources;

/**
 * Final and made only of static fields, so it cannot be extended and an instance would carry
 * nothing.
 */
public final class DrawableResources {
    /**
     * This first field has no inline value. The static block gives it 2131165216, one below the
     * 2131165217 on the next line, so declaration order and value order still agree.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    public static final int abc_action_bar_item_background_material = 2131165217;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    /**
     * The inline 2131165221 and 2131165222 come right after the two check fields, which the static
     * block sets to 2131165219 and 2131165220.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165221;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165222;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165227;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165228;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165229;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165230;
    /**
     * Three blank finals in a row, taking 2131165231 to 2131165233. Changing any of those values
     * means editing the static block, not these declarations.
     */
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 2131165234;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material = 2131165237;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165238;
    public static final int abc_ic_clear_material = 2131165239;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 2131165241;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 2131165244;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 2131165248;
    public static final int abc_ic_star_black_16dp = 2131165249;
    public static final int abc_ic_star_black_36dp = 2131165250;
    public static final int abc_ic_star_black_48dp = 2131165251;
    public static final int abc_ic_star_half_black_16dp = 2131165252;
    public static final int abc_ic_star_half_black_36dp = 2131165253;
    public static final int abc_ic_star_half_black_48dp = 2131165254;
    public static final int abc_ic_voice_search_api_material = 2131165255;
    public static final int abc_item_background_holo_dark = 2131165256;
    public static final int abc_item_background_holo_light = 2131165257;
    public static final int abc_list_divider_material = 2131165258;
    /**
     * Only this list field is left without an inline value. It gets 2131165259, between its
     * neighbours 2131165258 and 2131165260.
     */
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 2131165260;
    public static final int abc_list_longpressed_holo = 2131165261;
    public static final int abc_list_pressed_holo_dark = 2131165262;
    public static final int abc_list_pressed_holo_light = 2131165263;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165264;
    public static final int abc_list_selector_background_transition_holo_light = 2131165265;
    public static final int abc_list_selector_disabled_holo_dark = 2131165266;
    public static final int abc_list_selector_disabled_holo_light = 2131165267;
    public static final int abc_list_selector_holo_dark = 2131165268;
    public static final int abc_list_selector_holo_light = 2131165269;
    /**
     * These five get 2131165270 to 2131165274 from the static block. The five inline scrubber
     * values 2131165275 to 2131165279 come next, followed by eight more static ones from
     * 2131165280 to 2131165287.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165275;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165276;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165277;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165278;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165279;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165288;
    /**
     * This is the longest stretch of blank finals: twelve fields whose values run 2131165289 to
     * 2131165300. The inline 2131165301 on the test field closes it.
     */
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    public static final int abc_vector_test = 2131165301;
    /**
     * The values jump from 2131165301 to 2131165374, and no field here holds any of the 72 numbers
     * in between.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165374;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165375;
    public static final int btn_checkbox_unchecked_mtrl = 2131165376;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165377;
    public static final int btn_radio_off_mtrl = 2131165378;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165379;
    public static final int btn_radio_on_mtrl = 2131165380;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165381;
    /**
     * Another gap runs from 2131165381 to 2131165620, then values climb by one through 2131165631.
     */
    public static final int notification_action_background = 2131165620;
    public static final int notification_bg = 2131165621;
    public static final int notification_bg_low = 2131165622;
    public static final int notification_bg_low_normal = 2131165623;
    public static final int notification_bg_low_pressed = 2131165624;
    public static final int notification_bg_normal = 2131165625;
    public static final int notification_bg_normal_pressed = 2131165626;
    public static final int notification_icon_background = 2131165627;
    public static final int notification_template_icon_bg = 2131165628;
    public static final int notification_template_icon_low_bg = 2131165629;
    public static final int notification_tile_bg = 2131165630;
    public static final int notify_panel_notification_icon_bg = 2131165631;
    /**
     * These last two inline values, 2131165902 and 2131165903, are the highest in either table.
     */
    public static final int tooltip_frame_dark = 2131165902;
    public static final int tooltip_frame_light = 2131165903;

    static {
        // Runs once, at class initialization. A read of an inline field elsewhere compiles to its
        // literal and does not run this block, but a read of any field set here does. Because
        // these values are not inlined, a class compiled against this one sees a change made here
        // without being recompiled. Inline constants, by contrast, stay copied into the caller
        // until the caller is rebuilt.
        abc_ab_share_pack_mtrl_alpha = 2131165216;
        abc_btn_borderless_material = 2131165218;
        abc_btn_check_material = 2131165219;
        abc_btn_check_material_anim = 2131165220;
        abc_btn_colored_material = 2131165223;
        abc_btn_default_mtrl_shape = 2131165224;
        abc_btn_radio_material = 2131165225;
        abc_btn_radio_material_anim = 2131165226;
        abc_cab_background_internal_bg = 2131165231;
        abc_cab_background_top_material = 2131165232;
        abc_cab_background_top_mtrl_alpha = 2131165233;
        abc_dialog_material_background = 2131165235;
        abc_edit_text_material = 2131165236;
        abc_ic_commit_search_api_mtrl_alpha = 2131165240;
        abc_ic_menu_copy_mtrl_am_alpha = 2131165242;
        abc_ic_menu_cut_mtrl_alpha = 2131165243;
        abc_ic_menu_paste_mtrl_am_alpha = 2131165245;
        abc_ic_menu_selectall_mtrl_alpha = 2131165246;
        abc_ic_menu_share_mtrl_alpha = 2131165247;
        abc_list_divider_mtrl_alpha = 2131165259;
        abc_menu_hardkey_panel_mtrl_mult = 2131165270;
        abc_popup_background_mtrl_mult = 2131165271;
        abc_ratingbar_indicator_material = 2131165272;
        abc_ratingbar_material = 2131165273;
        abc_ratingbar_small_material = 2131165274;
        abc_seekbar_thumb_material = 2131165280;
        abc_seekbar_tick_mark_material = 2131165281;
        abc_seekbar_track_material = 2131165282;
        abc_spinner_mtrl_am_alpha = 2131165283;
        abc_spinner_textfield_background_material = 2131165284;
        abc_switch_thumb_material = 2131165285;
        abc_switch_track_mtrl_alpha = 2131165286;
        abc_tab_indicator_material = 2131165287;
        abc_text_cursor_material = 2131165289;
        abc_text_select_handle_left_mtrl_dark = 2131165290;
        abc_text_select_handle_left_mtrl_light = 2131165291;
        abc_text_select_handle_middle_mtrl_dark = 2131165292;
        abc_text_select_handle_middle_mtrl_light = 2131165293;
        abc_text_select_handle_right_mtrl_dark = 2131165294;
        abc_text_select_handle_right_mtrl_light = 2131165295;
        abc_textfield_activated_mtrl_alpha = 2131165296;
        abc_textfield_default_mtrl_alpha = 2131165297;
        abc_textfield_search_activated_mtrl_alpha = 2131165298;
        abc_textfield_search_default_mtrl_alpha = 2131165299;
        // This is the last assignment. Javac requires each blank final declared above to be
        // assigned exactly once in this block, so adding or removing one of those fields means
        // adding or removing its line here as well.
        abc_textfield_search_material = 2131165300;
    }
}
