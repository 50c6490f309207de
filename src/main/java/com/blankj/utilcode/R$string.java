/*
 * Holds compile-time int constants, each an Android string resource identifier, for code to pass
 * to resource lookups such as Resources.getString to get the matching text. The class has no state
 * or behaviour of its own. Callers read each field directly by name, and no call order is needed.
 */
package com.blankj.utilcode;

/**
 * Every field is static final with a constant initializer, so javac copies its value into each
 * class that reads it. If a value here changes, any dependent not recompiled keeps the old number.
 */
public final class R$string {
  /**
   * Values rise in field order but are not contiguous. For example, 0x7f10001b is followed by
   * 0x7f10001d, and 0x7f100028 by 0x7f100037. An identifier must therefore be read from its named
   * field and never computed by adding an offset to a neighbour.
   */
  public static final int abc_action_bar_home_description = 0x7f100001;
  public static final int abc_action_bar_up_description = 0x7f100002;
  public static final int abc_action_menu_overflow_description = 0x7f100003;
  public static final int abc_action_mode_done = 0x7f100004;
  public static final int abc_activity_chooser_view_see_all = 0x7f100005;
  public static final int abc_activitychooserview_choose_application = 0x7f100006;
  public static final int abc_capital_off = 0x7f100007;
  public static final int abc_capital_on = 0x7f100008;
  public static final int abc_menu_alt_shortcut_label = 0x7f100009;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f10000a;
  public static final int abc_menu_delete_shortcut_label = 0x7f10000b;
  public static final int abc_menu_enter_shortcut_label = 0x7f10000c;
  public static final int abc_menu_function_shortcut_label = 0x7f10000d;
  public static final int abc_menu_meta_shortcut_label = 0x7f10000e;
  public static final int abc_menu_shift_shortcut_label = 0x7f10000f;
  public static final int abc_menu_space_shortcut_label = 0x7f100010;
  public static final int abc_menu_sym_shortcut_label = 0x7f100011;
  public static final int abc_prepend_shortcut_label = 0x7f100012;
  public static final int abc_search_hint = 0x7f100013;
  public static final int abc_searchview_description_clear = 0x7f100014;
  public static final int abc_searchview_description_query = 0x7f100015;
  public static final int abc_searchview_description_search = 0x7f100016;
  public static final int abc_searchview_description_submit = 0x7f100017;
  public static final int abc_searchview_description_voice = 0x7f100018;
  public static final int abc_shareactionprovider_share_with = 0x7f100019;
  public static final int abc_shareactionprovider_share_with_application = 0x7f10001a;
  public static final int abc_toolbar_collapse_description = 0x7f10001b;
  public static final int appbar_scrolling_view_behavior = 0x7f10001d;
  public static final int bottom_sheet_behavior = 0x7f10001e;
  public static final int character_counter_content_description = 0x7f100026;
  public static final int character_counter_pattern = 0x7f100028;
  public static final int fab_transformation_scrim_behavior = 0x7f100037;
  public static final int fab_transformation_sheet_behavior = 0x7f100038;
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f100039;
  public static final int mtrl_chip_close_icon_content_description = 0x7f100063;
  public static final int password_toggle_content_description = 0x7f10008b;
  public static final int path_password_eye = 0x7f10008c;
  public static final int path_password_eye_mask_strike_through = 0x7f10008d;
  public static final int path_password_eye_mask_visible = 0x7f10008e;
  public static final int path_password_strike_through = 0x7f10008f;
  public static final int search_menu_title = 0x7f100094;
  public static final int status_bar_notification_info_overflow = 0x7f100095;

  /**
   * The private constructor, together with final on the class, blocks instantiation and
   * subclassing, so the class serves only as a namespace for its constants.
   */
  private R$string() {}
}
