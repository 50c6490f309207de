/*
 * Holds one public static final int per named entry, so other code can refer to an entry by a
 * compile-time constant rather than a literal number. The class has no behaviour of its own. It is
 * a table of 125 distinct values that run without gaps from 0x7f010000 to 0x7f01007c. The values
 * are assigned in alphabetical order of the field names. Because each field is a compile-time
 * constant, Java copies its value into every class that reads it, so a changed value reaches a
 * caller only after that caller is recompiled.
 */
package com.telsalin.color.assistant;

/**
 * Final, and with a private constructor, so it can be neither subclassed nor instantiated. Every
 * member is reached statically, as in R$anim.fade_in.
 */
public final class R$anim {
    /**
     * Numbering starts here at offset zero. Each following field is exactly one greater than the
     * field above it, which keeps every value in this class unique.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * Ordering follows the field name, not any grouping by use, so anim_small falls between the
     * abc_ and back_ entries at offset 0x0c, that is 12.
     */
    public static final int anim_small = 0x7f01000c;
    public static final int back_enter = 0x7f01000d;
    public static final int back_exit = 0x7f01000e;
    /**
     * Long names still get one slot each. The six btn_checkbox entries take offsets 0x0f to 0x14,
     * and the six btn_radio entries after them take 0x15 to 0x1a.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000f;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010010;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010011;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010012;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010013;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010014;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010015;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010016;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010017;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010018;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010019;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001a;
    public static final int bullet_bottom_dialog_enter = 0x7f01001b;
    public static final int bullet_bottom_dialog_exit = 0x7f01001c;
    /**
     * Fields that share a prefix sit together only because alphabetical order puts them there. To
     * keep the table gap-free and in order, a new name inserted here would need every later value
     * moved up by one.
     */
    public static final int cj_pay_activity_add_in_animation = 0x7f01001d;
    public static final int cj_pay_activity_fade_in_animation = 0x7f01001e;
    public static final int cj_pay_activity_fade_out_animation = 0x7f01001f;
    public static final int cj_pay_activity_remove_out_animation = 0x7f010020;
    public static final int cj_pay_expo_easeout_interpolator = 0x7f010021;
    public static final int cj_pay_fragment_down_out_animation = 0x7f010022;
    public static final int cj_pay_fragment_up_in_animation = 0x7f010023;
    public static final int cj_pay_quadratic_easein_interpolator = 0x7f010024;
    public static final int cj_pay_slide_in_from_bottom_with_bezier = 0x7f010025;
    public static final int cj_pay_slide_out_to_bottom_with_bezier = 0x7f010026;
    public static final int cj_pay_slide_right_in = 0x7f010027;
    /**
     * The values stay plain ints, so the type system does not tell them apart from ints in other
     * tables. The 0x7f01 prefix is what keeps them distinct from the 0x7f02 values in R$animator
     * and the 0x7f04 values in R$bool.
     */
    public static final int decelerate_factor_interpolator = 0x7f010028;
    public static final int decelerate_low_factor_interpolator = 0x7f010029;
    public static final int design_bottom_sheet_slide_in = 0x7f01002a;
    public static final int design_bottom_sheet_slide_out = 0x7f01002b;
    public static final int design_snackbar_in = 0x7f01002c;
    public static final int design_snackbar_out = 0x7f01002d;
    public static final int dialog_enter = 0x7f01002e;
    public static final int dialog_out = 0x7f01002f;
    public static final int down_in = 0x7f010030;
    public static final int down_out = 0x7f010031;
    public static final int down_silent = 0x7f010032;
    public static final int ec_alpha_in = 0x7f010033;
    public static final int ec_alpha_out = 0x7f010034;
    public static final int ec_base_enter = 0x7f010035;
    public static final int ec_base_exit = 0x7f010036;
    public static final int ec_bottom_in = 0x7f010037;
    public static final int ec_bottom_out = 0x7f010038;
    public static final int ec_commerce_activity_in = 0x7f010039;
    public static final int ec_commerce_activity_out = 0x7f01003a;
    public static final int ec_commerce_pre_out = 0x7f01003b;
    public static final int ec_pop_bottom_in = 0x7f01003c;
    public static final int ec_pop_bottom_out = 0x7f01003d;
    public static final int ec_pop_slide_in = 0x7f01003e;
    public static final int ec_pop_slide_out = 0x7f01003f;
    public static final int ec_slide_in = 0x7f010040;
    public static final int ec_slide_out = 0x7f010041;
    public static final int ec_zoom_in = 0x7f010042;
    public static final int ec_zoom_out = 0x7f010043;
    /**
     * Names are compared character by character, so a shorter name sorts before a longer name it
     * is a prefix of. fade_in is 0x44, the longer fade_in_ name after it is 0x45, and fade_out
     * comes next at 0x46.
     */
    public static final int fade_in = 0x7f010044;
    public static final int fade_in_colorpickerview_skydoves = 0x7f010045;
    public static final int fade_out = 0x7f010046;
    public static final int fade_out_colorpickerview_skydoves = 0x7f010047;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010048;
    public static final int grow_from_bottom = 0x7f010049;
    public static final int grow_from_bottomleft_to_topright = 0x7f01004a;
    public static final int grow_from_bottomright_to_topleft = 0x7f01004b;
    public static final int grow_from_top = 0x7f01004c;
    public static final int grow_from_topleft_to_bottomright = 0x7f01004d;
    public static final int grow_from_topright_to_bottomleft = 0x7f01004e;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f01004f;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010050;
    public static final int mtrl_card_lowers_interpolator = 0x7f010051;
    public static final int pop_from_bottom_anim_in = 0x7f010052;
    public static final int pop_from_bottom_anim_out = 0x7f010053;
    public static final int popup_in = 0x7f010054;
    public static final int popup_out = 0x7f010055;
    public static final int push_left_in = 0x7f010056;
    public static final int push_left_out = 0x7f010057;
    public static final int scale_enter = 0x7f010058;
    public static final int scale_exit = 0x7f010059;
    public static final int scale_in_center = 0x7f01005a;
    public static final int scale_out_center = 0x7f01005b;
    public static final int shopping_popup_fade_in = 0x7f01005c;
    public static final int shopping_popup_fade_out = 0x7f01005d;
    /**
     * The shrink_from_ group matches the grow_from_ group name for name, with six entries each.
     * The shrink entries sit at offsets 0x5e to 0x63, against 0x49 to 0x4e for grow.
     */
    public static final int shrink_from_bottom = 0x7f01005e;
    public static final int shrink_from_bottomleft_to_topright = 0x7f01005f;
    public static final int shrink_from_bottomright_to_topleft = 0x7f010060;
    public static final int shrink_from_top = 0x7f010061;
    public static final int shrink_from_topleft_to_bottomright = 0x7f010062;
    public static final int shrink_from_topright_to_bottomleft = 0x7f010063;
    public static final int slide_in_left = 0x7f010064;
    public static final int slide_in_right = 0x7f010065;
    public static final int slide_out_left = 0x7f010066;
    public static final int slide_out_right = 0x7f010067;
    public static final int slide_still = 0x7f010068;
    public static final int swipe_back_enter = 0x7f010069;
    public static final int swipe_back_exit = 0x7f01006a;
    public static final int swipe_back_exit_still = 0x7f01006b;
    public static final int translate_pop_in = 0x7f01006c;
    public static final int translate_pop_out = 0x7f01006d;
    /**
     * The last block keeps the same one-step spacing. Its fifteen ykfsdk_ entries span offsets
     * 0x6e to 0x7c.
     */
    public static final int ykfsdk_anim_chat_cycle = 0x7f01006e;
    public static final int ykfsdk_dchlib_anim_alpha_out_long_time = 0x7f01006f;
    public static final int ykfsdk_dchlib_anim_empty = 0x7f010070;
    public static final int ykfsdk_drag_fade_in_150 = 0x7f010071;
    public static final int ykfsdk_drag_fade_out_150 = 0x7f010072;
    public static final int ykfsdk_image_preview_fade_in = 0x7f010073;
    public static final int ykfsdk_image_preview_fade_out = 0x7f010074;
    public static final int ykfsdk_pickerview_dialog_scale_in = 0x7f010075;
    public static final int ykfsdk_pickerview_dialog_scale_out = 0x7f010076;
    public static final int ykfsdk_pop_dialog_in = 0x7f010077;
    public static final int ykfsdk_pop_dialog_out = 0x7f010078;
    public static final int ykfsdk_slide_in_bottom = 0x7f010079;
    public static final int ykfsdk_slide_out_bottom = 0x7f01007a;
    public static final int ykfsdk_view_bottom_dialogin = 0x7f01007b;
    /**
     * This is the highest value in the class. Offset 0x7c is 124, and counting from zero gives the
     * 125 entries in total.
     */
    public static final int ykfsdk_view_bottom_dialogout = 0x7f01007c;

    /**
     * Private and empty, so no instance can be created and the class serves only as a holder for
     * its constants.
     */
    private R$anim() {
    }
}
