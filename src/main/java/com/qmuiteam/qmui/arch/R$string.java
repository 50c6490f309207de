/*
 * Maps string resource names to int identifiers for the Android resource system, so a caller
 * passes one of these constants to a lookup such as Resources.getString(int) instead of writing a
 * literal number. The class holds no state and has no methods. Each field is a fixed, distinct
 * value, and names follow alphabetical order, with values rising in step. Entries with the same
 * prefix sit next to each other, so related strings are grouped.
 */
package com.qmuiteam.qmui.arch;

/**
 * The class is final and has only static final int fields with constant initializers. Java copies
 * such compile-time constants into every class that reads them, so changing a value here reaches a
 * caller only after that caller is recompiled too.
 */
public final class R$string {

    /**
     * A private constructor with no other constructor means the class cannot be instantiated from
     * outside. Every field is static, so no instance is ever needed.
     */
    private R$string() {
    }

    /**
     * Values rise strictly from here in declaration order and none repeats. From this field
     * through bottom_sheet_behavior they also run without a gap: abc_action_bar_up_description
     * below is exactly one more, at 2131755010.
     */
    public static final int abc_action_bar_home_description = 2131755009;
    public static final int abc_action_bar_up_description = 2131755010;
    public static final int abc_action_menu_overflow_description = 2131755011;
    public static final int abc_action_mode_done = 2131755012;
    public static final int abc_activity_chooser_view_see_all = 2131755013;
    public static final int abc_activitychooserview_choose_application = 2131755014;
    public static final int abc_capital_off = 2131755015;
    public static final int abc_capital_on = 2131755016;
    public static final int abc_menu_alt_shortcut_label = 2131755017;
    public static final int abc_menu_ctrl_shortcut_label = 2131755018;
    public static final int abc_menu_delete_shortcut_label = 2131755019;
    public static final int abc_menu_enter_shortcut_label = 2131755020;
    public static final int abc_menu_function_shortcut_label = 2131755021;
    public static final int abc_menu_meta_shortcut_label = 2131755022;
    public static final int abc_menu_shift_shortcut_label = 2131755023;
    public static final int abc_menu_space_shortcut_label = 2131755024;
    public static final int abc_menu_sym_shortcut_label = 2131755025;
    public static final int abc_prepend_shortcut_label = 2131755026;
    public static final int abc_search_hint = 2131755027;
    public static final int abc_searchview_description_clear = 2131755028;
    public static final int abc_searchview_description_query = 2131755029;
    public static final int abc_searchview_description_search = 2131755030;
    public static final int abc_searchview_description_submit = 2131755031;
    public static final int abc_searchview_description_voice = 2131755032;
    public static final int abc_shareactionprovider_share_with = 2131755033;
    public static final int abc_shareactionprovider_share_with_application = 2131755034;
    public static final int abc_toolbar_collapse_description = 2131755035;
    public static final int app_name = 2131755036;
    public static final int appbar_scrolling_view_behavior = 2131755037;
    public static final int bottom_sheet_behavior = 2131755038;
    /**
     * The run breaks here: bottom_sheet_behavior is 2131755038 and this field is 2131755046,
     * skipping seven values. Code must never compute one identifier by adding an offset to
     * another, only use the named constant.
     */
    public static final int character_counter_content_description = 2131755046;
    public static final int character_counter_overflowed_content_description = 2131755047;
    public static final int character_counter_pattern = 2131755048;
    /**
     * Another single skip: character_counter_pattern is 2131755048 and chip_text is 2131755050, so
     * 2131755049 is not assigned to any name in this class.
     */
    public static final int chip_text = 2131755050;
    public static final int clear_text_end_icon_content_description = 2131755051;
    public static final int error_icon_content_description = 2131755061;
    public static final int exposed_dropdown_menu_content_description = 2131755062;
    public static final int fab_transformation_scrim_behavior = 2131755063;
    public static final int fab_transformation_sheet_behavior = 2131755064;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755065;
    public static final int icon_content_description = 2131755066;
    /**
     * The widest jump in the class: icon_content_description is 2131755066 and this field is
     * 2131755106, forty values higher. The long mtrl_picker group that follows then climbs almost
     * without gaps up to 2131755140.
     */
    public static final int mtrl_badge_numberless_content_description = 2131755106;
    public static final int mtrl_chip_close_icon_content_description = 2131755107;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755109;
    public static final int mtrl_picker_a11y_next_month = 2131755110;
    public static final int mtrl_picker_a11y_prev_month = 2131755111;
    public static final int mtrl_picker_announce_current_selection = 2131755112;
    public static final int mtrl_picker_cancel = 2131755113;
    public static final int mtrl_picker_confirm = 2131755114;
    public static final int mtrl_picker_date_header_selected = 2131755115;
    public static final int mtrl_picker_date_header_title = 2131755116;
    public static final int mtrl_picker_date_header_unselected = 2131755117;
    public static final int mtrl_picker_day_of_week_column_header = 2131755118;
    public static final int mtrl_picker_invalid_format = 2131755119;
    public static final int mtrl_picker_invalid_format_example = 2131755120;
    public static final int mtrl_picker_invalid_format_use = 2131755121;
    public static final int mtrl_picker_invalid_range = 2131755122;
    public static final int mtrl_picker_navigate_to_year_description = 2131755123;
    public static final int mtrl_picker_out_of_range = 2131755124;
    public static final int mtrl_picker_range_header_only_end_selected = 2131755125;
    public static final int mtrl_picker_range_header_only_start_selected = 2131755126;
    public static final int mtrl_picker_range_header_selected = 2131755127;
    public static final int mtrl_picker_range_header_title = 2131755128;
    public static final int mtrl_picker_range_header_unselected = 2131755129;
    public static final int mtrl_picker_save = 2131755130;
    public static final int mtrl_picker_text_input_date_hint = 2131755131;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755132;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755133;
    public static final int mtrl_picker_text_input_day_abbr = 2131755134;
    public static final int mtrl_picker_text_input_month_abbr = 2131755135;
    public static final int mtrl_picker_text_input_year_abbr = 2131755136;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755137;
    public static final int mtrl_picker_toggle_to_day_selection = 2131755138;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755139;
    public static final int mtrl_picker_toggle_to_year_selection = 2131755140;
    public static final int password_toggle_content_description = 2131755147;
    public static final int path_password_eye = 2131755148;
    public static final int path_password_eye_mask_strike_through = 2131755149;
    public static final int path_password_eye_mask_visible = 2131755150;
    public static final int path_password_strike_through = 2131755151;
    /**
     * The two qmui-prefixed entries are 2131755153 and 2131755154, one apart, after a skip of
     * 2131755152 following path_password_strike_through.
     */
    public static final int qmui_cancel = 2131755153;
    public static final int qmui_tool_fixellipsize = 2131755154;
    public static final int search_menu_title = 2131755156;
    /**
     * This field holds the largest value in the class, 2131755157. Any identifier above it, or in
     * one of the skipped gaps, has no name here.
     */
    public static final int status_bar_notification_info_overflow = 2131755157;
}
