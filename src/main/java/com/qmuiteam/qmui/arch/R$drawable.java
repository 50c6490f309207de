/*
 * Holds a fixed table of int identifiers, one per drawable name, that other code reads by field
 * name instead of writing raw numbers. Nothing is computed here. Every field is final and set once
 * when the class is initialized: most by an initializer on the declaration, four by the static
 * block at the end. Values rise as the names go down the list, so name order and numeric order
 * stay in step. Some values between neighbours are skipped.
 */
package com.qmuiteam.qmui.arch;

/**
 * The class is final, has a private constructor and only static members, so it acts as a namespace
 * of constants. It cannot be subclassed or instantiated, and callers read it as R$drawable.name.
 * Every value in it is distinct, so no two names share an id within this class.
 */
public final class R$drawable {
    /**
     * From here to abc_spinner_textfield_background_material, values run one apart with none
     * skipped, 63 ids in a row. A field's value can be found by counting: abc_btn_check_material
     * is the fourth field, so 2131165190 + 3 = 2131165193.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_voice_search_api_material = 2131165223;
    public static final int abc_item_background_holo_dark = 2131165224;
    public static final int abc_item_background_holo_light = 2131165225;
    public static final int abc_list_divider_material = 2131165226;
    public static final int abc_list_divider_mtrl_alpha = 2131165227;
    public static final int abc_list_focused_holo = 2131165228;
    public static final int abc_list_longpressed_holo = 2131165229;
    public static final int abc_list_pressed_holo_dark = 2131165230;
    public static final int abc_list_pressed_holo_light = 2131165231;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
    public static final int abc_list_selector_background_transition_holo_light = 2131165233;
    public static final int abc_list_selector_disabled_holo_dark = 2131165234;
    public static final int abc_list_selector_disabled_holo_light = 2131165235;
    public static final int abc_list_selector_holo_dark = 2131165236;
    public static final int abc_list_selector_holo_light = 2131165237;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
    public static final int abc_popup_background_mtrl_mult = 2131165239;
    public static final int abc_ratingbar_indicator_material = 2131165240;
    public static final int abc_ratingbar_material = 2131165241;
    public static final int abc_ratingbar_small_material = 2131165242;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
    public static final int abc_seekbar_thumb_material = 2131165248;
    public static final int abc_seekbar_tick_mark_material = 2131165249;
    public static final int abc_seekbar_track_material = 2131165250;
    public static final int abc_spinner_mtrl_am_alpha = 2131165251;
    public static final int abc_spinner_textfield_background_material = 2131165252;
    /**
     * The value jumps by three here, from 2131165252 to 2131165255. No field in this class holds
     * 2131165253 or 2131165254, so code that walks ids numerically must not assume the table is
     * dense.
     */
    public static final int abc_switch_thumb_material = 2131165255;
    public static final int abc_switch_track_mtrl_alpha = 2131165256;
    public static final int abc_tab_indicator_material = 2131165257;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165258;
    public static final int abc_text_cursor_material = 2131165259;
    /**
     * The value jumps by four here, from 2131165259 to 2131165263, leaving 2131165260 through
     * 2131165262 unassigned in this class.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131165263;
    public static final int abc_textfield_default_mtrl_alpha = 2131165264;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;
    public static final int abc_textfield_search_material = 2131165267;
    public static final int abc_vector_test = 2131165268;
    public static final int avd_hide_password = 2131165269;
    public static final int avd_show_password = 2131165270;
    /**
     * The value jumps from 2131165270 to 2131165289. The run from here through
     * btn_checkbox_unchecked_to_checked_mtrl_animation is consecutive, then the next field skips
     * 2131165293.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165289;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165290;
    public static final int btn_checkbox_unchecked_mtrl = 2131165291;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165292;
    public static final int btn_radio_off_mtrl = 2131165294;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165295;
    public static final int btn_radio_on_mtrl = 2131165296;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165297;
    /**
     * The value jumps from 2131165297 to 2131165301, and the five fields from here run
     * consecutively to 2131165305.
     */
    public static final int design_fab_background = 2131165301;
    public static final int design_ic_visibility = 2131165302;
    public static final int design_ic_visibility_off = 2131165303;
    public static final int design_password_eye = 2131165304;
    public static final int design_snackbar_background = 2131165305;
    /**
     * The value jumps from 2131165305 to 2131165350, and the four ic_mtrl fields are consecutive
     * up to 2131165353.
     */
    public static final int ic_mtrl_checked_circle = 2131165350;
    public static final int ic_mtrl_chip_checked_black = 2131165351;
    public static final int ic_mtrl_chip_checked_circle = 2131165352;
    public static final int ic_mtrl_chip_close_circle = 2131165353;
    /**
     * The value jumps from 2131165353 to 2131165425. Within the mtrl_ fields, 2131165431 is
     * skipped between mtrl_ic_error and mtrl_popupmenu_background.
     */
    public static final int mtrl_dialog_background = 2131165425;
    public static final int mtrl_dropdown_arrow = 2131165426;
    public static final int mtrl_ic_arrow_drop_down = 2131165427;
    public static final int mtrl_ic_arrow_drop_up = 2131165428;
    public static final int mtrl_ic_cancel = 2131165429;
    public static final int mtrl_ic_error = 2131165430;
    public static final int mtrl_popupmenu_background = 2131165432;
    public static final int mtrl_popupmenu_background_dark = 2131165433;
    public static final int mtrl_tabs_default_indicator = 2131165434;
    public static final int navigation_empty_icon = 2131165435;
    public static final int notification_action_background = 2131165436;
    public static final int notification_bg = 2131165437;
    public static final int notification_bg_low = 2131165438;
    public static final int notification_bg_low_normal = 2131165439;
    public static final int notification_bg_low_pressed = 2131165440;
    public static final int notification_bg_normal = 2131165441;
    public static final int notification_bg_normal_pressed = 2131165442;
    public static final int notification_icon_background = 2131165443;
    public static final int notification_template_icon_bg = 2131165444;
    public static final int notification_template_icon_low_bg = 2131165445;
    public static final int notification_tile_bg = 2131165446;
    public static final int notify_panel_notification_icon_bg = 2131165447;
    /**
     * The 33 fields from here through qmui_tips_point run consecutively from 2131165448 to
     * 2131165480, that is 2131165448 + 32.
     */
    public static final int qmui_divider = 2131165448;
    public static final int qmui_divider_bottom_bitmap = 2131165449;
    public static final int qmui_divider_top_bitmap = 2131165450;
    public static final int qmui_icon_checkbox_checked = 2131165451;
    public static final int qmui_icon_checkbox_normal = 2131165452;
    public static final int qmui_icon_checkmark = 2131165453;
    public static final int qmui_icon_chevron = 2131165454;
    public static final int qmui_icon_notify_done = 2131165455;
    public static final int qmui_icon_notify_error = 2131165456;
    public static final int qmui_icon_notify_info = 2131165457;
    public static final int qmui_icon_popup_close = 2131165458;
    public static final int qmui_icon_popup_close_with_bg = 2131165459;
    public static final int qmui_icon_pull_down = 2131165460;
    public static final int qmui_icon_quick_action_more_arrow_left = 2131165461;
    public static final int qmui_icon_quick_action_more_arrow_right = 2131165462;
    public static final int qmui_icon_scroll_bar = 2131165463;
    public static final int qmui_icon_switch_checked = 2131165464;
    public static final int qmui_icon_switch_normal = 2131165465;
    public static final int qmui_icon_tip_new = 2131165466;
    public static final int qmui_icon_topbar_back = 2131165467;
    public static final int qmui_popup_arrow_down = 2131165468;
    public static final int qmui_popup_bg = 2131165469;
    public static final int qmui_s_checkbox = 2131165470;
    public static final int qmui_s_icon_switch = 2131165471;
    public static final int qmui_s_list_item_bg_1 = 2131165472;
    public static final int qmui_s_list_item_bg_2 = 2131165473;
    public static final int qmui_s_switch_thumb = 2131165474;
    public static final int qmui_s_switch_track = 2131165475;
    public static final int qmui_switch_thumb = 2131165476;
    public static final int qmui_switch_thumb_checked = 2131165477;
    public static final int qmui_switch_track = 2131165478;
    public static final int qmui_switch_track_checked = 2131165479;
    public static final int qmui_tips_point = 2131165480;
    /**
     * These four are declared final without an initializer, so they are not compile-time
     * constants. Each reference is a real field read, which initializes this class and runs its
     * static block, and the value is not copied into the classes that use it. They also cannot
     * serve as case labels in a switch. Java requires each to be assigned exactly once in the
     * static block below, or the class will not compile.
     */
    public static final int shadow_bottom;
    public static final int shadow_left;
    public static final int shadow_right;
    public static final int shadow_top;
    /**
     * The remaining fields return to declaration initializers. The value jumps from shadow_top's
     * 2131165486 to 2131165496, then rises by one for each of the last two fields.
     */
    public static final int test_custom_background = 2131165496;
    public static final int tooltip_frame_dark = 2131165497;
    public static final int tooltip_frame_light = 2131165498;

    /**
     * Private and empty, so no instance is ever created. All access goes through the static
     * fields.
     */
    private R$drawable() {
    }

    static {
        // Runs once when the class is initialized and gives the blank finals consecutive values
        // 2131165483 through 2131165486, in the same order as their declarations. The first is
        // three above qmui_tips_point's 2131165480, so 2131165481 and 2131165482 belong to no
        // field here.
        shadow_bottom = 2131165483;
        shadow_left = 2131165484;
        shadow_right = 2131165485;
        shadow_top = 2131165486;
    }
}
