/*
 * Maps each named layout to one int constant, so other code can pick a layout by field name
 * instead of by a raw number. The class holds no state and no behaviour: every field is public
 * static final, and values start at 0x7f0c0000 and rise by exactly one from each field to the
 * next. Field order follows ascending ASCII order of the names, so the underscore-prefixed names
 * come before any name that starts with a letter. Each value is a compile-time constant, so
 * classes that use a field get the number built into their own code, and the fields can serve as
 * switch case labels.
 */
package com.rendadex.store;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated; the 492 static fields are its whole purpose. Since each value is one more than the
 * one before, no two fields here share a value, and a switch over them can never have duplicate
 * labels.
 */
public final class R$layout {
  /**
   * First and lowest value. A field's position can be found by subtracting 0x7f0c0000 from its
   * value: for example, _xpopup_position_popup_view holds 0x7f0c0010, which is offset 16, so it is
   * the 17th field.
   */
  public static final int _xpopup_adapter_text = 0x7f0c0000;

  /**
   * Comes after _xpopup_adapter_text because a name that is a prefix of another sorts first; its
   * value is one higher, offset 1.
   */
  public static final int _xpopup_adapter_text_match = 0x7f0c0001;

  public static final int _xpopup_attach_impl_list = 0x7f0c0002;

  public static final int _xpopup_attach_popup_view = 0x7f0c0003;

  public static final int _xpopup_bottom_impl_list = 0x7f0c0004;

  public static final int _xpopup_bottom_popup_view = 0x7f0c0005;

  public static final int _xpopup_bubble_attach_popup_view = 0x7f0c0006;

  public static final int _xpopup_center_impl_confirm = 0x7f0c0007;

  public static final int _xpopup_center_impl_list = 0x7f0c0008;

  public static final int _xpopup_center_impl_loading = 0x7f0c0009;

  /**
   * 0x7f0c000a comes right after 0x7f0c0009, because hex a is ten; the step is still one, with no
   * gap.
   */
  public static final int _xpopup_center_popup_view = 0x7f0c000a;

  public static final int _xpopup_divider = 0x7f0c000b;

  public static final int _xpopup_drawer_popup_view = 0x7f0c000c;

  public static final int _xpopup_fullscreen_popup_view = 0x7f0c000d;

  public static final int _xpopup_image_viewer_popup_view = 0x7f0c000e;

  public static final int _xpopup_partshadow_popup_view = 0x7f0c000f;

  public static final int _xpopup_position_popup_view = 0x7f0c0010;

  /**
   * The abc_ names begin at 0x7f0c0011, directly after _xpopup_position_popup_view's 0x7f0c0010,
   * so a change of name prefix leaves no gap in the numbering.
   */
  public static final int abc_action_bar_title_item = 0x7f0c0011;

  public static final int abc_action_bar_up_container = 0x7f0c0012;

  public static final int abc_action_menu_item_layout = 0x7f0c0013;

  public static final int abc_action_menu_layout = 0x7f0c0014;

  public static final int abc_action_mode_bar = 0x7f0c0015;

  public static final int abc_action_mode_close_item_material = 0x7f0c0016;

  public static final int abc_activity_chooser_view = 0x7f0c0017;

  public static final int abc_activity_chooser_view_list_item = 0x7f0c0018;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0c0019;

  public static final int abc_alert_dialog_material = 0x7f0c001a;

  public static final int abc_alert_dialog_title_material = 0x7f0c001b;

  public static final int abc_cascading_menu_item_layout = 0x7f0c001c;

  public static final int abc_dialog_title_material = 0x7f0c001d;

  public static final int abc_expanded_menu_layout = 0x7f0c001e;

  public static final int abc_list_menu_item_checkbox = 0x7f0c001f;

  public static final int abc_list_menu_item_icon = 0x7f0c0020;

  public static final int abc_list_menu_item_layout = 0x7f0c0021;

  public static final int abc_list_menu_item_radio = 0x7f0c0022;

  public static final int abc_popup_menu_header_item_layout = 0x7f0c0023;

  public static final int abc_popup_menu_item_layout = 0x7f0c0024;

  public static final int abc_screen_content_include = 0x7f0c0025;

  public static final int abc_screen_simple = 0x7f0c0026;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0027;

  public static final int abc_screen_toolbar = 0x7f0c0028;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0029;

  public static final int abc_search_view = 0x7f0c002a;

  public static final int abc_select_dialog_material = 0x7f0c002b;

  public static final int abc_tooltip = 0x7f0c002c;

  /**
   * Offset 0x2d, which is 45, so 45 fields come before this one: 17 underscore-prefixed names at
   * offsets 0 to 16 and 28 abc_ names at offsets 17 to 44.
   */
  public static final int activity_about = 0x7f0c002d;

  public static final int activity_add_tag = 0x7f0c002e;

  public static final int activity_back_account_select = 0x7f0c002f;

  public static final int activity_base_app_compat = 0x7f0c0030;

  public static final int activity_beta_active_alert = 0x7f0c0031;

  public static final int activity_bind_user_info = 0x7f0c0032;

  public static final int activity_camera = 0x7f0c0033;

  public static final int activity_can_play_detail = 0x7f0c0034;

  public static final int activity_cars_detail = 0x7f0c0035;

  public static final int activity_chat = 0x7f0c0036;

  public static final int activity_community_detail = 0x7f0c0037;

  public static final int activity_community_event_success = 0x7f0c0038;

  public static final int activity_community_user_list = 0x7f0c0039;

  public static final int activity_customer = 0x7f0c003a;

  public static final int activity_event = 0x7f0c003b;

  public static final int activity_event_detail = 0x7f0c003c;

  public static final int activity_factory_car_detail = 0x7f0c003d;

  public static final int activity_factory_car_list = 0x7f0c003e;

  public static final int activity_factory_car_order = 0x7f0c003f;

  public static final int activity_factory_car_order_upload_car = 0x7f0c0040;

  public static final int activity_factory_car_order_upload_ticket = 0x7f0c0041;

  public static final int activity_fast_release = 0x7f0c0042;

  public static final int activity_file_picker = 0x7f0c0043;

  public static final int activity_friend_location = 0x7f0c0044;

  public static final int activity_image_scan_action = 0x7f0c0045;

  public static final int activity_import_clue_example = 0x7f0c0046;

  public static final int activity_live_apply = 0x7f0c0047;

  public static final int activity_live_apply_success = 0x7f0c0048;

  public static final int activity_live_pusher = 0x7f0c0049;

  public static final int activity_login = 0x7f0c004a;

  public static final int activity_main = 0x7f0c004b;

  public static final int activity_map = 0x7f0c004c;

  public static final int activity_media_details = 0x7f0c004d;

  public static final int activity_message_login = 0x7f0c004e;

  public static final int activity_my_colleague = 0x7f0c004f;

  public static final int activity_my_down_order = 0x7f0c0050;

  public static final int activity_my_entrust = 0x7f0c0051;

  public static final int activity_my_entrust_detail = 0x7f0c0052;

  public static final int activity_my_info = 0x7f0c0053;

  public static final int activity_my_seek_car = 0x7f0c0054;

  public static final int activity_my_wallet = 0x7f0c0055;

  public static final int activity_offer_companies_detail = 0x7f0c0056;

  public static final int activity_offer_detail = 0x7f0c0057;

  public static final int activity_order = 0x7f0c0058;

  public static final int activity_order_web = 0x7f0c0059;

  public static final int activity_pay = 0x7f0c005a;

  public static final int activity_pay_success = 0x7f0c005b;

  public static final int activity_photo_view = 0x7f0c005c;

  public static final int activity_progress_dialog = 0x7f0c005d;

  public static final int activity_public_event = 0x7f0c005e;

  public static final int activity_qian_ji = 0x7f0c005f;

  public static final int activity_release_can_play = 0x7f0c0060;

  public static final int activity_release_cars = 0x7f0c0061;

  public static final int activity_release_community = 0x7f0c0062;

  public static final int activity_release_event = 0x7f0c0063;

  public static final int activity_release_offer = 0x7f0c0064;

  public static final int activity_release_seek_car = 0x7f0c0065;

  public static final int activity_reminder = 0x7f0c0066;

  public static final int activity_search_friend = 0x7f0c0067;

  public static final int activity_seek_car_detail = 0x7f0c0068;

  public static final int activity_seek_car_offer_detail = 0x7f0c0069;

  public static final int activity_select_car = 0x7f0c006a;

  public static final int activity_select_event_cars = 0x7f0c006b;

  public static final int activity_select_live_cover = 0x7f0c006c;

  public static final int activity_select_model = 0x7f0c006d;

  public static final int activity_select_series = 0x7f0c006e;

  public static final int activity_select_store = 0x7f0c006f;

  public static final int activity_select_store_list = 0x7f0c0070;

  public static final int activity_setting = 0x7f0c0071;

  public static final int activity_setting_power = 0x7f0c0072;

  public static final int activity_store_apply = 0x7f0c0073;

  public static final int activity_store_deposit_info_apply = 0x7f0c0074;

  public static final int activity_store_detail = 0x7f0c0075;

  public static final int activity_upload_car_info = 0x7f0c0076;

  public static final int activity_upload_clue = 0x7f0c0077;

  public static final int activity_use_balace = 0x7f0c0078;

  public static final int activity_version_config = 0x7f0c0079;

  public static final int activity_video_view = 0x7f0c007a;

  /**
   * Sorts before activity_wallet_add_bank_card because it is that name's prefix, which is why it
   * holds the lower value, 0x7f0c007b against 0x7f0c007c.
   */
  public static final int activity_wallet = 0x7f0c007b;

  public static final int activity_wallet_add_bank_card = 0x7f0c007c;

  public static final int activity_wallet_balace_list = 0x7f0c007d;

  public static final int activity_wallet_balance = 0x7f0c007e;

  public static final int activity_wallet_balance_bill = 0x7f0c007f;

  public static final int activity_wallet_balance_bill_details = 0x7f0c0080;

  public static final int activity_wallet_bank_card = 0x7f0c0081;

  public static final int activity_wallet_bank_card_detail = 0x7f0c0082;

  public static final int activity_wallet_bill = 0x7f0c0083;

  public static final int activity_wallet_bill_details = 0x7f0c0084;

  public static final int activity_wallet_bind_bank_card = 0x7f0c0085;

  public static final int activity_wallet_details = 0x7f0c0086;

  public static final int activity_wallet_withdraw = 0x7f0c0087;

  public static final int activity_wallet_withdraw_histroy = 0x7f0c0088;

  public static final int activity_wallet_withdraw_progress = 0x7f0c0089;

  public static final int activity_wallet_withdraw_success = 0x7f0c008a;

  /**
   * Offset 0x8b, which is 139; the activity_ names before it fill offsets 45 to 138, which is 94
   * fields.
   */
  public static final int audiocall_activity_call_history = 0x7f0c008b;

  public static final int brvah_quick_view_load_more = 0x7f0c008c;

  public static final int btn_ohter_phone_login = 0x7f0c008d;

  public static final int chat_input_camera_view = 0x7f0c008e;

  public static final int chat_input_layout = 0x7f0c008f;

  public static final int chat_input_layout_actoin = 0x7f0c0090;

  public static final int chat_inputmore_fragment = 0x7f0c0091;

  public static final int chat_inputmore_layout = 0x7f0c0092;

  public static final int chat_layout = 0x7f0c0093;

  public static final int chat_notice_layout = 0x7f0c0094;

  public static final int contact_friend_profile_layout = 0x7f0c0095;

  public static final int contact_layout = 0x7f0c0096;

  public static final int contact_list = 0x7f0c0097;

  public static final int contact_selecable_adapter_item = 0x7f0c0098;

  public static final int conversation_adapter = 0x7f0c0099;

  public static final int conversation_custom_adapter = 0x7f0c009a;

  public static final int conversation_forward_label_adapter = 0x7f0c009b;

  public static final int conversation_forward_select_adapter = 0x7f0c009c;

  public static final int conversation_layout = 0x7f0c009d;

  public static final int conversation_search_adapter = 0x7f0c009e;

  public static final int custom_dialog = 0x7f0c009f;

  public static final int default_head_layout = 0x7f0c00a0;

  public static final int design_bottom_navigation_item = 0x7f0c00a1;

  public static final int design_bottom_sheet_dialog = 0x7f0c00a2;

  public static final int design_layout_snackbar = 0x7f0c00a3;

  public static final int design_layout_snackbar_include = 0x7f0c00a4;

  public static final int design_layout_tab_icon = 0x7f0c00a5;

  public static final int design_layout_tab_text = 0x7f0c00a6;

  public static final int design_menu_item_action_area = 0x7f0c00a7;

  public static final int design_navigation_item = 0x7f0c00a8;

  public static final int design_navigation_item_header = 0x7f0c00a9;

  public static final int design_navigation_item_separator = 0x7f0c00aa;

  public static final int design_navigation_item_subheader = 0x7f0c00ab;

  public static final int design_navigation_menu = 0x7f0c00ac;

  public static final int design_navigation_menu_item = 0x7f0c00ad;

  public static final int design_text_input_end_icon = 0x7f0c00ae;

  public static final int design_text_input_start_icon = 0x7f0c00af;

  public static final int dialog_accounting = 0x7f0c00b0;

  public static final int dialog_bottom_menu = 0x7f0c00b1;

  public static final int dialog_code = 0x7f0c00b2;

  public static final int dialog_entrust_examine = 0x7f0c00b3;

  public static final int dialog_import_clue = 0x7f0c00b4;

  public static final int dialog_live_car = 0x7f0c00b5;

  public static final int dialog_map_address = 0x7f0c00b6;

  public static final int dialog_money_validation = 0x7f0c00b7;

  public static final int dialog_pay = 0x7f0c00b8;

  public static final int dialog_reminder = 0x7f0c00b9;

  public static final int dialog_reminder_two = 0x7f0c00ba;

  public static final int dialog_select_color = 0x7f0c00bb;

  public static final int dialog_select_version = 0x7f0c00bc;

  public static final int dialog_share = 0x7f0c00bd;

  public static final int dialog_tips = 0x7f0c00be;

  public static final int dragview_layout = 0x7f0c00bf;

  public static final int face_group_icon = 0x7f0c00c0;

  public static final int forward_activity = 0x7f0c00c1;

  public static final int forward_chat_layout = 0x7f0c00c2;

  public static final int forward_contact_selector_item = 0x7f0c00c3;

  public static final int forward_conversation_selector_item = 0x7f0c00c4;

  public static final int forward_dialog_layout = 0x7f0c00c5;

  public static final int forward_fragment = 0x7f0c00c6;

  public static final int forward_layout = 0x7f0c00c7;

  public static final int forward_message_adapter_item_content = 0x7f0c00c8;

  public static final int forward_msg_holder = 0x7f0c00c9;

  public static final int forward_select_group_contact = 0x7f0c00ca;

  public static final int fragment_balance_list = 0x7f0c00cb;

  public static final int fragment_can_play_detail = 0x7f0c00cc;

  public static final int fragment_chat_input = 0x7f0c00cd;

  public static final int fragment_community_event_list = 0x7f0c00ce;

  public static final int fragment_customer = 0x7f0c00cf;

  public static final int fragment_doc_picker = 0x7f0c00d0;

  public static final int fragment_face = 0x7f0c00d1;

  public static final int fragment_factory_car_list = 0x7f0c00d2;

  public static final int fragment_first = 0x7f0c00d3;

  public static final int fragment_image_sacn = 0x7f0c00d4;

  public static final int fragment_live_filter = 0x7f0c00d5;

  public static final int fragment_media_folder_picker = 0x7f0c00d6;

  public static final int fragment_media_picker = 0x7f0c00d7;

  public static final int fragment_my = 0x7f0c00d8;

  public static final int fragment_photo_picker = 0x7f0c00d9;

  public static final int fragment_public_event_list = 0x7f0c00da;

  public static final int fragment_qianji_chat_list = 0x7f0c00db;

  public static final int fragment_qianji_circle = 0x7f0c00dc;

  public static final int fragment_qianji_content = 0x7f0c00dd;

  public static final int fragment_qianji_dealer = 0x7f0c00de;

  public static final int fragment_qianji_friend = 0x7f0c00df;

  public static final int fragment_qianji_msg = 0x7f0c00e0;

  public static final int fragment_release_cars = 0x7f0c00e1;

  public static final int fragment_release_event = 0x7f0c00e2;

  public static final int fragment_seek_car_list = 0x7f0c00e3;

  public static final int fragment_seek_car_or_offer = 0x7f0c00e4;

  public static final int fragment_store = 0x7f0c00e5;

  public static final int fragment_store_order = 0x7f0c00e6;

  public static final int fragment_user_order = 0x7f0c00e7;

  public static final int fragment_wallet_company = 0x7f0c00e8;

  public static final int fragment_wallet_person = 0x7f0c00e9;

  public static final int group_apply_manager_activity = 0x7f0c00ea;

  public static final int group_apply_manager_layout = 0x7f0c00eb;

  public static final int group_apply_member_activity = 0x7f0c00ec;

  public static final int group_fragment_del_members = 0x7f0c00ed;

  public static final int group_fragment_invite_members = 0x7f0c00ee;

  public static final int group_fragment_members = 0x7f0c00ef;

  public static final int group_info_activity = 0x7f0c00f0;

  public static final int group_info_fragment = 0x7f0c00f1;

  public static final int group_info_layout = 0x7f0c00f2;

  public static final int group_member_adpater = 0x7f0c00f3;

  public static final int group_member_apply_adpater = 0x7f0c00f4;

  public static final int group_member_del_adpater = 0x7f0c00f5;

  public static final int group_member_del_layout = 0x7f0c00f6;

  public static final int group_member_invite_layout = 0x7f0c00f7;

  public static final int group_member_layout = 0x7f0c00f8;

  public static final int group_member_pop_menu = 0x7f0c00f9;

  public static final int image_scan_dialog_layout = 0x7f0c00fa;

  public static final int include_pickerview_topbar = 0x7f0c00fb;

  public static final int item_balance_list = 0x7f0c00fc;

  public static final int item_bottom_menu = 0x7f0c00fd;

  public static final int item_cars_detail = 0x7f0c00fe;

  public static final int item_chat_input = 0x7f0c00ff;

  /**
   * 0x7f0c0100 follows item_chat_input's 0x7f0c00ff: the low byte carries into the next hex digit,
   * but the step is still one, with no gap.
   */
  public static final int item_colleague = 0x7f0c0100;

  public static final int item_community_detail_user = 0x7f0c0101;

  public static final int item_community_event_list = 0x7f0c0102;

  public static final int item_contact_search = 0x7f0c0103;

  public static final int item_converation_search = 0x7f0c0104;

  public static final int item_customer = 0x7f0c0105;

  public static final int item_doc_layout = 0x7f0c0106;

  public static final int item_event = 0x7f0c0107;

  public static final int item_face = 0x7f0c0108;

  public static final int item_factory_car_detail = 0x7f0c0109;

  public static final int item_factory_car_list = 0x7f0c010a;

  public static final int item_factory_car_list_new = 0x7f0c010b;

  public static final int item_factory_car_order_car = 0x7f0c010c;

  public static final int item_factory_car_order_config = 0x7f0c010d;

  public static final int item_factory_car_order_flow = 0x7f0c010e;

  public static final int item_factory_car_order_process = 0x7f0c010f;

  public static final int item_factory_car_order_upload_car = 0x7f0c0110;

  public static final int item_first = 0x7f0c0111;

  public static final int item_first_banner = 0x7f0c0112;

  public static final int item_first_head = 0x7f0c0113;

  public static final int item_folder_layout = 0x7f0c0114;

  public static final int item_idea_detail = 0x7f0c0115;

  public static final int item_kan_friend_order_list = 0x7f0c0116;

  public static final int item_live_car_dialog = 0x7f0c0117;

  public static final int item_live_chat = 0x7f0c0118;

  public static final int item_message_card = 0x7f0c0119;

  public static final int item_message_group = 0x7f0c011a;

  public static final int item_message_map = 0x7f0c011b;

  public static final int item_my_down_order = 0x7f0c011c;

  public static final int item_my_entrust = 0x7f0c011d;

  public static final int item_my_entrust_detail = 0x7f0c011e;

  public static final int item_my_entrust_detail_head = 0x7f0c011f;

  public static final int item_offer_detail_head = 0x7f0c0120;

  public static final int item_order = 0x7f0c0121;

  public static final int item_order_flow = 0x7f0c0122;

  public static final int item_pay_type = 0x7f0c0123;

  public static final int item_photo_layout = 0x7f0c0124;

  public static final int item_pop_seek_car_brand = 0x7f0c0125;

  public static final int item_public_event = 0x7f0c0126;

  public static final int item_qianji_chat_list = 0x7f0c0127;

  public static final int item_qianji_circle = 0x7f0c0128;

  public static final int item_qianji_circle_detail_head = 0x7f0c0129;

  public static final int item_qianji_friend = 0x7f0c012a;

  public static final int item_qianji_msg = 0x7f0c012b;

  public static final int item_release_can_play = 0x7f0c012c;

  public static final int item_release_can_play_add = 0x7f0c012d;

  public static final int item_release_cars = 0x7f0c012e;

  public static final int item_release_order_detail = 0x7f0c012f;

  public static final int item_release_order_detail_head = 0x7f0c0130;

  public static final int item_release_video_check = 0x7f0c0131;

  public static final int item_screen_car = 0x7f0c0132;

  public static final int item_screen_tag = 0x7f0c0133;

  public static final int item_search_friend = 0x7f0c0134;

  public static final int item_search_layout = 0x7f0c0135;

  public static final int item_seek_car_detail = 0x7f0c0136;

  public static final int item_seek_car_detail_head = 0x7f0c0137;

  public static final int item_seek_car_list = 0x7f0c0138;

  public static final int item_seek_car_or_offer = 0x7f0c0139;

  public static final int item_select_address = 0x7f0c013a;

  public static final int item_select_car_brand = 0x7f0c013b;

  public static final int item_select_car_color = 0x7f0c013c;

  public static final int item_select_car_model = 0x7f0c013d;

  public static final int item_select_event_cars = 0x7f0c013e;

  public static final int item_select_live_cover = 0x7f0c013f;

  public static final int item_select_store_list = 0x7f0c0140;

  public static final int item_select_version = 0x7f0c0141;

  public static final int item_share_dialog = 0x7f0c0142;

  public static final int item_store = 0x7f0c0143;

  public static final int item_store_detail_content = 0x7f0c0144;

  public static final int item_store_detail_head = 0x7f0c0145;

  public static final int item_store_detail_series = 0x7f0c0146;

  public static final int item_tab_wallet_title = 0x7f0c0147;

  public static final int item_tag = 0x7f0c0148;

  public static final int item_user_list = 0x7f0c0149;

  public static final int item_version_config = 0x7f0c014a;

  public static final int item_wallet_balance_details = 0x7f0c014b;

  public static final int item_wallet_bank_card = 0x7f0c014c;

  public static final int item_wallet_bank_card_add = 0x7f0c014d;

  public static final int item_wallet_bank_card_pop = 0x7f0c014e;

  public static final int item_wallet_bill_balance_data = 0x7f0c014f;

  public static final int item_wallet_bill_detail_info = 0x7f0c0150;

  public static final int item_wallet_withdraw_card_info = 0x7f0c0151;

  public static final int item_wallet_withdraw_history = 0x7f0c0152;

  public static final int item_wallet_withdraw_progress = 0x7f0c0153;

  public static final int layout_basepickerview = 0x7f0c0154;

  public static final int layout_dialog = 0x7f0c0155;

  public static final int layout_ensure_dialog = 0x7f0c0156;

  public static final int layout_face_grid = 0x7f0c0157;

  public static final int layout_periscope = 0x7f0c0158;

  public static final int layout_store_apply_bank_info = 0x7f0c0159;

  public static final int line_controller_view = 0x7f0c015a;

  public static final int lkl_activity_bind_card = 0x7f0c015b;

  public static final int lkl_activity_input_card_no = 0x7f0c015c;

  public static final int lkl_activity_input_message_code = 0x7f0c015d;

  public static final int lkl_activity_merc_name = 0x7f0c015e;

  public static final int lkl_activity_msg_code_hint = 0x7f0c015f;

  public static final int lkl_activity_msg_login = 0x7f0c0160;

  public static final int lkl_activity_order_info = 0x7f0c0161;

  public static final int lkl_activity_register_protocol = 0x7f0c0162;

  public static final int lkl_aty_failure = 0x7f0c0163;

  public static final int lkl_aty_success = 0x7f0c0164;

  public static final int lkl_dialog_loading = 0x7f0c0165;

  public static final int lkl_dialog_log_off = 0x7f0c0166;

  public static final int lkl_dialog_msg_code_hint = 0x7f0c0167;

  public static final int lkl_dialog_normal_hint = 0x7f0c0168;

  public static final int lkl_dialog_pwd_card = 0x7f0c0169;

  public static final int lkl_item_bank_card = 0x7f0c016a;

  public static final int lkl_item_pay_bankcard = 0x7f0c016b;

  public static final int lkl_title = 0x7f0c016c;

  public static final int loading_progress_bar = 0x7f0c016d;

  public static final int message_adapter_content_audio = 0x7f0c016e;

  public static final int message_adapter_content_file = 0x7f0c016f;

  public static final int message_adapter_content_image = 0x7f0c0170;

  public static final int message_adapter_content_text = 0x7f0c0171;

  public static final int message_adapter_content_tips = 0x7f0c0172;

  public static final int message_adapter_item_content = 0x7f0c0173;

  public static final int message_adapter_item_empty = 0x7f0c0174;

  public static final int mob_authorize_dialog = 0x7f0c0175;

  public static final int mtrl_alert_dialog = 0x7f0c0176;

  public static final int mtrl_alert_dialog_actions = 0x7f0c0177;

  public static final int mtrl_alert_dialog_title = 0x7f0c0178;

  public static final int mtrl_alert_select_dialog_item = 0x7f0c0179;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c017a;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c017b;

  public static final int mtrl_calendar_day = 0x7f0c017c;

  public static final int mtrl_calendar_day_of_week = 0x7f0c017d;

  public static final int mtrl_calendar_days_of_week = 0x7f0c017e;

  public static final int mtrl_calendar_horizontal = 0x7f0c017f;

  public static final int mtrl_calendar_month = 0x7f0c0180;

  public static final int mtrl_calendar_month_labeled = 0x7f0c0181;

  public static final int mtrl_calendar_month_navigation = 0x7f0c0182;

  public static final int mtrl_calendar_months = 0x7f0c0183;

  public static final int mtrl_calendar_vertical = 0x7f0c0184;

  public static final int mtrl_calendar_year = 0x7f0c0185;

  public static final int mtrl_layout_snackbar = 0x7f0c0186;

  public static final int mtrl_layout_snackbar_include = 0x7f0c0187;

  public static final int mtrl_picker_actions = 0x7f0c0188;

  public static final int mtrl_picker_dialog = 0x7f0c0189;

  public static final int mtrl_picker_fullscreen = 0x7f0c018a;

  public static final int mtrl_picker_header_dialog = 0x7f0c018b;

  public static final int mtrl_picker_header_fullscreen = 0x7f0c018c;

  public static final int mtrl_picker_header_selection_text = 0x7f0c018d;

  public static final int mtrl_picker_header_title_text = 0x7f0c018e;

  public static final int mtrl_picker_header_toggle = 0x7f0c018f;

  public static final int mtrl_picker_text_input_date = 0x7f0c0190;

  public static final int mtrl_picker_text_input_date_range = 0x7f0c0191;

  public static final int notification_action = 0x7f0c0192;

  public static final int notification_action_tombstone = 0x7f0c0193;

  public static final int notification_media_action = 0x7f0c0194;

  public static final int notification_media_cancel_action = 0x7f0c0195;

  public static final int notification_template_big_media = 0x7f0c0196;

  public static final int notification_template_big_media_custom = 0x7f0c0197;

  public static final int notification_template_big_media_narrow = 0x7f0c0198;

  public static final int notification_template_big_media_narrow_custom = 0x7f0c0199;

  public static final int notification_template_custom_big = 0x7f0c019a;

  public static final int notification_template_icon_group = 0x7f0c019b;

  public static final int notification_template_lines_media = 0x7f0c019c;

  public static final int notification_template_media = 0x7f0c019d;

  public static final int notification_template_media_custom = 0x7f0c019e;

  public static final int notification_template_part_chronometer = 0x7f0c019f;

  public static final int notification_template_part_time = 0x7f0c01a0;

  public static final int pickerview_options = 0x7f0c01a1;

  public static final int pickerview_time = 0x7f0c01a2;

  public static final int picture_activity_external_preview = 0x7f0c01a3;

  public static final int picture_activity_video_play = 0x7f0c01a4;

  public static final int picture_album_folder_item = 0x7f0c01a5;

  public static final int picture_alert_dialog = 0x7f0c01a6;

  public static final int picture_audio_dialog = 0x7f0c01a7;

  public static final int picture_camera_view = 0x7f0c01a8;

  public static final int picture_dialog_camera_selected = 0x7f0c01a9;

  public static final int picture_empty = 0x7f0c01aa;

  public static final int picture_image_grid_item = 0x7f0c01ab;

  public static final int picture_image_preview = 0x7f0c01ac;

  public static final int picture_item_camera = 0x7f0c01ad;

  public static final int picture_play_audio = 0x7f0c01ae;

  public static final int picture_preview = 0x7f0c01af;

  public static final int picture_preview_title_bar = 0x7f0c01b0;

  public static final int picture_prompt_dialog = 0x7f0c01b1;

  public static final int picture_selector = 0x7f0c01b2;

  public static final int picture_title_bar = 0x7f0c01b3;

  public static final int picture_wechat_preview_gallery = 0x7f0c01b4;

  public static final int picture_wechat_style_preview = 0x7f0c01b5;

  public static final int picture_wechat_style_preview_title_bar = 0x7f0c01b6;

  public static final int picture_wechat_style_selector = 0x7f0c01b7;

  public static final int picture_wechat_style_title_bar = 0x7f0c01b8;

  public static final int picture_wind_base_dialog = 0x7f0c01b9;

  public static final int picture_window_folder = 0x7f0c01ba;

  public static final int pop_community_event = 0x7f0c01bb;

  public static final int pop_dialog_adapter = 0x7f0c01bc;

  public static final int pop_menu_adapter = 0x7f0c01bd;

  public static final int pop_menu_layout = 0x7f0c01be;

  public static final int pop_order_type = 0x7f0c01bf;

  public static final int pop_public_event_select = 0x7f0c01c0;

  public static final int pop_seek_car_brand = 0x7f0c01c1;

  public static final int pop_seek_car_select = 0x7f0c01c2;

  public static final int popup_start_group_chat_activity = 0x7f0c01c3;

  public static final int popup_start_group_select_activity = 0x7f0c01c4;

  public static final int profile_icon_view = 0x7f0c01c5;

  public static final int search_main_activity = 0x7f0c01c6;

  public static final int search_more_msg_activity = 0x7f0c01c7;

  public static final int select_dialog_item_material = 0x7f0c01c8;

  public static final int select_dialog_multichoice_material = 0x7f0c01c9;

  public static final int select_dialog_singlechoice_material = 0x7f0c01ca;

  public static final int selection_activity = 0x7f0c01cb;

  public static final int sharesdk_agreement_dialog = 0x7f0c01cc;

  public static final int srl_classics_footer = 0x7f0c01cd;

  public static final int srl_classics_header = 0x7f0c01ce;

  public static final int support_simple_spinner_dropdown_item = 0x7f0c01cf;

  public static final int test_action_chip = 0x7f0c01d0;

  public static final int test_chip_zero_corner_radius = 0x7f0c01d1;

  public static final int test_design_checkbox = 0x7f0c01d2;

  public static final int test_design_radiobutton = 0x7f0c01d3;

  public static final int test_reflow_chipgroup = 0x7f0c01d4;

  public static final int test_toolbar = 0x7f0c01d5;

  public static final int test_toolbar_custom_background = 0x7f0c01d6;

  public static final int test_toolbar_elevation = 0x7f0c01d7;

  public static final int test_toolbar_surface = 0x7f0c01d8;

  public static final int text_view_with_line_height_from_appearance = 0x7f0c01d9;

  public static final int text_view_with_line_height_from_layout = 0x7f0c01da;

  public static final int text_view_with_line_height_from_style = 0x7f0c01db;

  public static final int text_view_with_theme_line_height = 0x7f0c01dc;

  public static final int text_view_without_line_height = 0x7f0c01dd;

  public static final int title_bar_layout = 0x7f0c01de;

  public static final int ucrop_activity_photobox = 0x7f0c01df;

  public static final int ucrop_aspect_ratio = 0x7f0c01e0;

  public static final int ucrop_controls = 0x7f0c01e1;

  public static final int ucrop_layout_rotate_wheel = 0x7f0c01e2;

  public static final int ucrop_layout_scale_wheel = 0x7f0c01e3;

  public static final int ucrop_picture_gf_adapter_edit_list = 0x7f0c01e4;

  public static final int ucrop_view = 0x7f0c01e5;

  public static final int upgrade_dialog = 0x7f0c01e6;

  public static final int utils_toast_view = 0x7f0c01e7;

  public static final int view_dialog = 0x7f0c01e8;

  public static final int wallet_details_layout = 0x7f0c01e9;

  public static final int xpop_wallet_bank_card_select = 0x7f0c01ea;

  /**
   * Last and highest value, offset 0x1eb, which is 491, so counting from offset 0 the class holds
   * 492 constants.
   */
  public static final int xpop_wallet_filter = 0x7f0c01eb;

  /**
   * Private, so no code outside this class can create an instance; together with the final class
   * and static-only fields, this leaves the class as a pure holder of constants.
   */
  private R$layout() {}
}
