/*
 * Holds 653 int constants, one per drawable name, and nothing else but a private constructor. The
 * values rise by exactly one from 0x7f080007 to 0x7f080293 in the order the fields are declared,
 * so no two names share a value and there are no gaps. Every field is public, static, final and
 * set from an int literal, which makes each one a compile-time constant. javac copies these values
 * into the classes that use them rather than reading them from this class at run time.
 */
package com.rendadex.store;

/**
 * Any entry's value is 0x7f080007 plus its zero-based position in the list. Position 0 yields
 * 0x7f080007, and position 652, the last, yields 0x7f080007 + 0x28c = 0x7f080293. All 653 values
 * share the upper half 0x7f08 and differ only in the low 16 bits, and the class being final means
 * no subclass can add entries under this type.
 */
public final class R$drawable {
  /**
   * Lowest value in the class. The literal is inlined into callers at compile time, so changing
   * this or any other value here without recompiling every class that refers to it leaves those
   * classes still holding the old number.
   */
  public static final int _xpopup_shadow = 0x7f080007;

  /**
   * Start of the abc_ run: 86 consecutive entries from 0x7f080008 here to abc_vector_test at
   * 0x7f08005d, since 0x5d - 0x08 + 1 = 86.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080008;

  public static final int abc_action_bar_item_background_material = 0x7f080009;

  public static final int abc_btn_borderless_material = 0x7f08000a;

  public static final int abc_btn_check_material = 0x7f08000b;

  public static final int abc_btn_check_material_anim = 0x7f08000c;

  /**
   * The 000 and 015 endings belong to the names only. This pair takes the adjacent values
   * 0x7f08000d and 0x7f08000e, so a suffix cannot be turned into a value by arithmetic.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000d;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000e;

  public static final int abc_btn_colored_material = 0x7f08000f;

  public static final int abc_btn_default_mtrl_shape = 0x7f080010;

  public static final int abc_btn_radio_material = 0x7f080011;

  public static final int abc_btn_radio_material_anim = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080013;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080014;

  /**
   * The same holds here: the suffixes 00001 and 00012 differ by 11, yet the values 0x7f080015 and
   * 0x7f080016 differ by 1.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080015;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080016;

  public static final int abc_cab_background_internal_bg = 0x7f080017;

  public static final int abc_cab_background_top_material = 0x7f080018;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080019;

  public static final int abc_control_background_material = 0x7f08001a;

  public static final int abc_dialog_material_background = 0x7f08001b;

  public static final int abc_edit_text_material = 0x7f08001c;

  public static final int abc_ic_ab_back_material = 0x7f08001d;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001e;

  public static final int abc_ic_clear_material = 0x7f08001f;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080020;

  public static final int abc_ic_go_search_api_material = 0x7f080021;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080022;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080023;

  public static final int abc_ic_menu_overflow_material = 0x7f080024;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080025;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080026;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080027;

  public static final int abc_ic_search_api_material = 0x7f080028;

  /**
   * Size markers in the names do not reach the values either. The 16dp, 36dp and 48dp stars are
   * simply 0x7f080029, 0x7f08002a and 0x7f08002b, and the half-star trio that follows continues at
   * 0x7f08002c to 0x7f08002e.
   */
  public static final int abc_ic_star_black_16dp = 0x7f080029;

  public static final int abc_ic_star_black_36dp = 0x7f08002a;

  public static final int abc_ic_star_black_48dp = 0x7f08002b;

  public static final int abc_ic_star_half_black_16dp = 0x7f08002c;

  public static final int abc_ic_star_half_black_36dp = 0x7f08002d;

  public static final int abc_ic_star_half_black_48dp = 0x7f08002e;

  public static final int abc_ic_voice_search_api_material = 0x7f08002f;

  /**
   * From here down to abc_list_selector_holo_light, each name ending in _dark that has a _light
   * partner is declared directly before it. In those pairs the light value is the dark value plus
   * one, for example 0x7f080030 and 0x7f080031.
   */
  public static final int abc_item_background_holo_dark = 0x7f080030;

  public static final int abc_item_background_holo_light = 0x7f080031;

  public static final int abc_list_divider_material = 0x7f080032;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080033;

  public static final int abc_list_focused_holo = 0x7f080034;

  public static final int abc_list_longpressed_holo = 0x7f080035;

  public static final int abc_list_pressed_holo_dark = 0x7f080036;

  public static final int abc_list_pressed_holo_light = 0x7f080037;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080038;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080039;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f08003a;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08003b;

  public static final int abc_list_selector_holo_dark = 0x7f08003c;

  public static final int abc_list_selector_holo_light = 0x7f08003d;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003e;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003f;

  public static final int abc_ratingbar_indicator_material = 0x7f080040;

  public static final int abc_ratingbar_material = 0x7f080041;

  public static final int abc_ratingbar_small_material = 0x7f080042;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080043;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080044;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080045;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080046;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080047;

  public static final int abc_seekbar_thumb_material = 0x7f080048;

  public static final int abc_seekbar_tick_mark_material = 0x7f080049;

  public static final int abc_seekbar_track_material = 0x7f08004a;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08004b;

  public static final int abc_spinner_textfield_background_material = 0x7f08004c;

  public static final int abc_switch_thumb_material = 0x7f08004d;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004e;

  public static final int abc_tab_indicator_material = 0x7f08004f;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080050;

  public static final int abc_text_cursor_material = 0x7f080051;

  /**
   * The left, middle and right text-select handles come in dark and light pairs at 0x7f080052
   * through 0x7f080057. For any of the three, light is dark plus one, and moving from left to
   * middle or from middle to right adds two.
   */
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080052;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080053;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080054;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080055;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080056;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080057;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080058;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080059;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08005a;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005b;

  public static final int abc_textfield_search_material = 0x7f08005c;

  public static final int abc_vector_test = 0x7f08005d;

  /**
   * Four action_ selectors occupy 0x7f08005e to 0x7f080061, directly after the last abc_ value
   * 0x7f08005d.
   */
  public static final int action_audio_selector = 0x7f08005e;

  public static final int action_face_selector = 0x7f08005f;

  public static final int action_more_selector = 0x7f080060;

  public static final int action_textinput_selector = 0x7f080061;

  public static final int add_can_play_stroke = 0x7f080062;

  public static final int add_group_member = 0x7f080063;

  public static final int alert_bg = 0x7f080064;

  public static final int arrow_right = 0x7f080065;

  /**
   * The hide and show password entries are neighbours at 0x7f080066 and 0x7f080067.
   */
  public static final int avd_hide_password = 0x7f080066;

  public static final int avd_show_password = 0x7f080067;

  /**
   * Nine bg_ entries run from 0x7f080068 to 0x7f080070. Within them, the fast_release button,
   * selected button and selector take 0x7f080069, 0x7f08006a and 0x7f08006b.
   */
  public static final int bg_close_fund_car = 0x7f080068;

  public static final int bg_fast_release_but = 0x7f080069;

  public static final int bg_fast_release_but_selected = 0x7f08006a;

  public static final int bg_fast_release_selector = 0x7f08006b;

  public static final int bg_my_wallet_01 = 0x7f08006c;

  public static final int bg_my_wallet_02 = 0x7f08006d;

  public static final int bg_search_divider = 0x7f08006e;

  public static final int bg_upload_car_info_et_bg = 0x7f08006f;

  public static final int bg_wallet_balace_use = 0x7f080070;

  public static final int blue_btn_bg = 0x7f080071;

  public static final int blue_line_stroke = 0x7f080072;

  public static final int blue_vertical_line_stroke = 0x7f080073;

  public static final int bottom_action_border = 0x7f080074;

  public static final int brvah_sample_footer_loading = 0x7f080075;

  public static final int brvah_sample_footer_loading_progress = 0x7f080076;

  /**
   * Nine btn_ entries span 0x7f080077 to 0x7f08007f. btn_login_phone at 0x7f08007b sits between
   * the four checkbox values and the four radio values, so consecutive values need not share a
   * name prefix beyond btn_.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f080077;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080078;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080079;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08007a;

  public static final int btn_login_phone = 0x7f08007b;

  public static final int btn_radio_off_mtrl = 0x7f08007c;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08007d;

  public static final int btn_radio_on_mtrl = 0x7f08007e;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08007f;

  public static final int car_config_selector = 0x7f080080;

  /**
   * Nine chat_ entries span 0x7f080081 to 0x7f080089.
   */
  public static final int chat_bubble_myself = 0x7f080081;

  public static final int chat_c2c = 0x7f080082;

  public static final int chat_group = 0x7f080083;

  public static final int chat_left_live_group_bg = 0x7f080084;

  public static final int chat_my_bg = 0x7f080085;

  public static final int chat_other_bg = 0x7f080086;

  public static final int chat_other_user_bg = 0x7f080087;

  public static final int chat_right_live_group_bg = 0x7f080088;

  public static final int chat_time_border = 0x7f080089;

  public static final int check_box_selected = 0x7f08008a;

  public static final int check_box_unselected = 0x7f08008b;

  public static final int checkbox_selector = 0x7f08008c;

  public static final int conversation_more = 0x7f08008d;

  public static final int default_head = 0x7f08008e;

  public static final int default_user_icon = 0x7f08008f;

  public static final int del_group_member = 0x7f080090;

  /**
   * Six design_ entries span 0x7f080091 to 0x7f080096.
   */
  public static final int design_bottom_navigation_item_background = 0x7f080091;

  public static final int design_fab_background = 0x7f080092;

  public static final int design_ic_visibility = 0x7f080093;

  public static final int design_ic_visibility_off = 0x7f080094;

  public static final int design_password_eye = 0x7f080095;

  public static final int design_snackbar_background = 0x7f080096;

  public static final int dialog_share_bg = 0x7f080097;

  public static final int dialog_tips_white_background = 0x7f080098;

  public static final int dialog_white_bg_shape = 0x7f080099;

  public static final int editor_border_gray = 0x7f08009a;

  public static final int emoji_default = 0x7f08009b;

  public static final int face_delete = 0x7f08009c;

  public static final int file_icon = 0x7f08009d;

  public static final int first_dragview_bg = 0x7f08009e;

  public static final int gallery_album_overlay = 0x7f08009f;

  public static final int gray_bg_shape = 0x7f0800a0;

  public static final int gray_btn_bg = 0x7f0800a1;

  public static final int gray_line_4_shape = 0x7f0800a2;

  public static final int group_black_list = 0x7f0800a3;

  public static final int group_common_list = 0x7f0800a4;

  public static final int group_icon = 0x7f0800a5;

  public static final int group_new_friend = 0x7f0800a6;

  /**
   * The ic_ run has 43 entries, from 0x7f0800a7 here to ic_volume_dialog_length_short at
   * 0x7f0800d1, since 0xd1 - 0xa7 + 1 = 43.
   */
  public static final int ic_add_contact = 0x7f0800a7;

  public static final int ic_avatar = 0x7f0800a8;

  public static final int ic_back = 0x7f0800a9;

  public static final int ic_camera = 0x7f0800aa;

  public static final int ic_chat_play_icon = 0x7f0800ab;

  public static final int ic_deselect_all = 0x7f0800ac;

  public static final int ic_disturb = 0x7f0800ad;

  /**
   * For face, keyboard, more and voice, each _normal entry is declared right before its _pressed
   * entry, so the pressed value is the normal value plus one. Face gives 0x7f0800ae and
   * 0x7f0800af, and voice gives 0x7f0800b4 and 0x7f0800b5.
   */
  public static final int ic_input_face_normal = 0x7f0800ae;

  public static final int ic_input_face_pressed = 0x7f0800af;

  public static final int ic_input_keyboard_normal = 0x7f0800b0;

  public static final int ic_input_keyboard_pressed = 0x7f0800b1;

  public static final int ic_input_more_normal = 0x7f0800b2;

  public static final int ic_input_more_pressed = 0x7f0800b3;

  public static final int ic_input_voice_normal = 0x7f0800b4;

  public static final int ic_input_voice_pressed = 0x7f0800b5;

  public static final int ic_launcher_background = 0x7f0800b6;

  public static final int ic_launcher_foreground = 0x7f0800b7;

  public static final int ic_more_camera = 0x7f0800b8;

  public static final int ic_more_file = 0x7f0800b9;

  public static final int ic_more_picture = 0x7f0800ba;

  public static final int ic_more_video = 0x7f0800bb;

  public static final int ic_mtrl_checked_circle = 0x7f0800bc;

  public static final int ic_mtrl_chip_checked_black = 0x7f0800bd;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0800be;

  public static final int ic_mtrl_chip_close_circle = 0x7f0800bf;

  public static final int ic_personal_member = 0x7f0800c0;

  public static final int ic_photo = 0x7f0800c1;

  public static final int ic_play_icon = 0x7f0800c2;

  public static final int ic_search = 0x7f0800c3;

  public static final int ic_select_all = 0x7f0800c4;

  public static final int ic_select_off = 0x7f0800c5;

  public static final int ic_select_on = 0x7f0800c6;

  /**
   * The eight volume levels are contiguous, so in this listing ic_volume_n equals 0x7f0800c6 + n:
   * n = 1 gives 0x7f0800c7 and n = 8 gives 0x7f0800ce. That relation lasts only while the eight
   * stay adjacent, in this order, with nothing declared between them.
   */
  public static final int ic_volume_1 = 0x7f0800c7;

  public static final int ic_volume_2 = 0x7f0800c8;

  public static final int ic_volume_3 = 0x7f0800c9;

  public static final int ic_volume_4 = 0x7f0800ca;

  public static final int ic_volume_5 = 0x7f0800cb;

  public static final int ic_volume_6 = 0x7f0800cc;

  public static final int ic_volume_7 = 0x7f0800cd;

  public static final int ic_volume_8 = 0x7f0800ce;

  public static final int ic_volume_dialog_bg = 0x7f0800cf;

  public static final int ic_volume_dialog_cancel = 0x7f0800d0;

  public static final int ic_volume_dialog_length_short = 0x7f0800d1;

  /**
   * Five icon_file_ entries span 0x7f0800d2 to 0x7f0800d6, with icon_file_unknown at 0x7f0800d5
   * between ppt and xls.
   */
  public static final int icon_file_doc = 0x7f0800d2;

  public static final int icon_file_pdf = 0x7f0800d3;

  public static final int icon_file_ppt = 0x7f0800d4;

  public static final int icon_file_unknown = 0x7f0800d5;

  public static final int icon_file_xls = 0x7f0800d6;

  public static final int image_placeholder = 0x7f0800d7;

  public static final int imgv_delete = 0x7f0800d8;

  public static final int imgv_search = 0x7f0800d9;

  public static final int indicator_point_nomal = 0x7f0800da;

  public static final int indicator_point_select = 0x7f0800db;

  public static final int jverify_dialog_bg = 0x7f0800dc;

  public static final int label_green_btn_shape = 0x7f0800dd;

  /**
   * Five live_ entries span 0x7f0800de to 0x7f0800e2.
   */
  public static final int live_ait_bg_shape = 0x7f0800de;

  public static final int live_apply_stroke = 0x7f0800df;

  public static final int live_cover_bg_shape = 0x7f0800e0;

  public static final int live_create_room_btn = 0x7f0800e1;

  public static final int live_ic_group_live = 0x7f0800e2;

  /**
   * The lkl_ run is 47 entries, from 0x7f0800e3 here to lkl_wait at 0x7f080111; in decimal, 273 -
   * 227 + 1 = 47.
   */
  public static final int lkl_back_btn = 0x7f0800e3;

  public static final int lkl_bg_check_box = 0x7f0800e4;

  public static final int lkl_bg_check_box_agree = 0x7f0800e5;

  public static final int lkl_bg_choose_left = 0x7f0800e6;

  public static final int lkl_bg_choose_right = 0x7f0800e7;

  public static final int lkl_bg_corner_blue = 0x7f0800e8;

  public static final int lkl_bg_corner_btn_gray_little = 0x7f0800e9;

  public static final int lkl_bg_corner_btn_gray_more = 0x7f0800ea;

  public static final int lkl_bg_corner_lkl_blue = 0x7f0800eb;

  public static final int lkl_bg_corner_white = 0x7f0800ec;

  public static final int lkl_bg_corner_white_small = 0x7f0800ed;

  public static final int lkl_bg_corner_yellow = 0x7f0800ee;

  public static final int lkl_bg_dialog = 0x7f0800ef;

  public static final int lkl_bg_radio_left_false = 0x7f0800f0;

  public static final int lkl_bg_radio_left_true = 0x7f0800f1;

  public static final int lkl_bg_radio_right_false = 0x7f0800f2;

  public static final int lkl_bg_radio_right_true = 0x7f0800f3;

  public static final int lkl_btn_bg_blue = 0x7f0800f4;

  public static final int lkl_button_jt = 0x7f0800f5;

  public static final int lkl_button_srk660px = 0x7f0800f6;

  public static final int lkl_cb_agree_checked = 0x7f0800f7;

  public static final int lkl_cb_agree_normal = 0x7f0800f8;

  public static final int lkl_choice_icon = 0x7f0800f9;

  public static final int lkl_circle = 0x7f0800fa;

  public static final int lkl_close = 0x7f0800fb;

  public static final int lkl_color_rbtn_text = 0x7f0800fc;

  public static final int lkl_common_ic_back = 0x7f0800fd;

  public static final int lkl_default_card = 0x7f0800fe;

  public static final int lkl_dialog_bg = 0x7f0800ff;

  /**
   * The low part carries into a third hex digit here. lkl_dialog_bg just above is 0x7f0800ff, and
   * this entry is 0x7f0800ff + 1 = 0x7f080100, still a step of one.
   */
  public static final int lkl_dismiss = 0x7f080100;

  public static final int lkl_failure = 0x7f080101;

  public static final int lkl_forward = 0x7f080102;

  public static final int lkl_gsyh = 0x7f080103;

  public static final int lkl_iv_explain = 0x7f080104;

  public static final int lkl_jsyn = 0x7f080105;

  public static final int lkl_layer_xgmmcg660px = 0x7f080106;

  public static final int lkl_loading_anim = 0x7f080107;

  public static final int lkl_loading_bg = 0x7f080108;

  public static final int lkl_loading_indicator = 0x7f080109;

  public static final int lkl_loading_logo = 0x7f08010a;

  public static final int lkl_nochoice_icon = 0x7f08010b;

  public static final int lkl_nyyh = 0x7f08010c;

  public static final int lkl_success = 0x7f08010d;

  public static final int lkl_to_right = 0x7f08010e;

  public static final int lkl_toast_ready = 0x7f08010f;

  public static final int lkl_toast_warning = 0x7f080110;

  public static final int lkl_wait = 0x7f080111;

  /**
   * Seven material_ic_ entries span 0x7f080112 to 0x7f080118.
   */
  public static final int material_ic_calendar_black_24dp = 0x7f080112;

  public static final int material_ic_clear_black_24dp = 0x7f080113;

  public static final int material_ic_edit_black_24dp = 0x7f080114;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080115;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080116;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080117;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080118;

  public static final int menu_dialog_one_item = 0x7f080119;

  public static final int menu_pop_last_item = 0x7f08011a;

  public static final int message_send_border = 0x7f08011b;

  public static final int message_send_fail = 0x7f08011c;

  public static final int mobcommon_authorize_bottom_left_round_btn = 0x7f08011d;

  public static final int mobcommon_authorize_bottom_right_round_btn = 0x7f08011e;

  public static final int mobcommon_authorize_dialog_bg = 0x7f08011f;

  public static final int msg_editor_border = 0x7f080120;

  /**
   * Nine mtrl_ entries span 0x7f080121 to 0x7f080129. They are separate from the material_ic_
   * names above, with the menu_, message_, mobcommon_ and msg_ values 0x7f080119 to 0x7f080120 in
   * between.
   */
  public static final int mtrl_dialog_background = 0x7f080121;

  public static final int mtrl_dropdown_arrow = 0x7f080122;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080123;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080124;

  public static final int mtrl_ic_cancel = 0x7f080125;

  public static final int mtrl_ic_error = 0x7f080126;

  public static final int mtrl_popupmenu_background = 0x7f080127;

  public static final int mtrl_popupmenu_background_dark = 0x7f080128;

  public static final int mtrl_tabs_default_indicator = 0x7f080129;

  public static final int my_cursor = 0x7f08012a;

  /**
   * Four my_wallet_ entries span 0x7f08012b to 0x7f08012e.
   */
  public static final int my_wallet_bg = 0x7f08012b;

  public static final int my_wallet_item_01 = 0x7f08012c;

  public static final int my_wallet_item_02 = 0x7f08012d;

  public static final int my_wallet_money_bg = 0x7f08012e;

  public static final int navigation_empty_icon = 0x7f08012f;

  /**
   * Eleven notification_ entries span 0x7f080130 to 0x7f08013a. notify_panel_notification_icon_bg
   * follows at 0x7f08013b under a different prefix.
   */
  public static final int notification_action_background = 0x7f080130;

  public static final int notification_bg = 0x7f080131;

  public static final int notification_bg_low = 0x7f080132;

  public static final int notification_bg_low_normal = 0x7f080133;

  public static final int notification_bg_low_pressed = 0x7f080134;

  public static final int notification_bg_normal = 0x7f080135;

  public static final int notification_bg_normal_pressed = 0x7f080136;

  public static final int notification_icon_background = 0x7f080137;

  public static final int notification_template_icon_bg = 0x7f080138;

  public static final int notification_template_icon_low_bg = 0x7f080139;

  public static final int notification_tile_bg = 0x7f08013a;

  public static final int notify_panel_notification_icon_bg = 0x7f08013b;

  /**
   * page_selected and page_unselected are 0x7f08013c and 0x7f08013d.
   */
  public static final int page_selected = 0x7f08013c;

  public static final int page_unselected = 0x7f08013d;

  /**
   * The picture_ run has 77 entries, from 0x7f08013e here to picture_wechat_select_cb at
   * 0x7f08018a, since 394 - 318 + 1 = 77 in decimal.
   */
  public static final int picture_album_bg = 0x7f08013e;

  public static final int picture_anim_progress = 0x7f08013f;

  public static final int picture_audio_placeholder = 0x7f080140;

  public static final int picture_btn_bottom_selector = 0x7f080141;

  public static final int picture_btn_left_bottom_selector = 0x7f080142;

  public static final int picture_btn_left_false = 0x7f080143;

  public static final int picture_btn_left_true = 0x7f080144;

  public static final int picture_btn_music_shape = 0x7f080145;

  public static final int picture_btn_right_bottom_selector = 0x7f080146;

  public static final int picture_btn_right_false = 0x7f080147;

  public static final int picture_btn_right_true = 0x7f080148;

  public static final int picture_check_green = 0x7f080149;

  public static final int picture_checkbox_selector = 0x7f08014a;

  public static final int picture_checkbox_selector_green = 0x7f08014b;

  public static final int picture_dialog_custom_bg = 0x7f08014c;

  public static final int picture_dialog_shadow = 0x7f08014d;

  public static final int picture_gif_tag = 0x7f08014e;

  public static final int picture_ic_camera = 0x7f08014f;

  /**
   * Flash auto, off and on take 0x7f080150, 0x7f080151 and 0x7f080152.
   */
  public static final int picture_ic_flash_auto = 0x7f080150;

  public static final int picture_ic_flash_off = 0x7f080151;

  public static final int picture_ic_flash_on = 0x7f080152;

  public static final int picture_icon_arrow_down = 0x7f080153;

  public static final int picture_icon_arrow_up = 0x7f080154;

  public static final int picture_icon_audio = 0x7f080155;

  public static final int picture_icon_audio_bg = 0x7f080156;

  public static final int picture_icon_back = 0x7f080157;

  public static final int picture_icon_black_delete = 0x7f080158;

  public static final int picture_icon_blue_org_normal = 0x7f080159;

  public static final int picture_icon_camera = 0x7f08015a;

  public static final int picture_icon_check = 0x7f08015b;

  public static final int picture_icon_checked = 0x7f08015c;

  public static final int picture_icon_close = 0x7f08015d;

  public static final int picture_icon_data_error = 0x7f08015e;

  public static final int picture_icon_def = 0x7f08015f;

  public static final int picture_icon_def_qq = 0x7f080160;

  public static final int picture_icon_delete = 0x7f080161;

  public static final int picture_icon_delete_photo = 0x7f080162;

  public static final int picture_icon_grey_org_normal = 0x7f080163;

  public static final int picture_icon_more = 0x7f080164;

  public static final int picture_icon_no_data = 0x7f080165;

  public static final int picture_icon_org_normal = 0x7f080166;

  public static final int picture_icon_org_selected = 0x7f080167;

  public static final int picture_icon_placeholder = 0x7f080168;

  public static final int picture_icon_progress = 0x7f080169;

  public static final int picture_icon_sel = 0x7f08016a;

  public static final int picture_icon_sel_qq = 0x7f08016b;

  public static final int picture_icon_shadow_bg = 0x7f08016c;

  public static final int picture_icon_video = 0x7f08016d;

  public static final int picture_icon_video_play = 0x7f08016e;

  public static final int picture_icon_warning = 0x7f08016f;

  public static final int picture_icon_wechat_check = 0x7f080170;

  public static final int picture_icon_wechat_down = 0x7f080171;

  public static final int picture_icon_wechat_up = 0x7f080172;

  public static final int picture_image_placeholder = 0x7f080173;

  public static final int picture_item_select_bg = 0x7f080174;

  public static final int picture_layer_progress = 0x7f080175;

  public static final int picture_list_text_color_grean = 0x7f080176;

  public static final int picture_num_oval = 0x7f080177;

  public static final int picture_num_oval_green = 0x7f080178;

  public static final int picture_orange_oval = 0x7f080179;

  public static final int picture_original_blue_checkbox = 0x7f08017a;

  public static final int picture_original_checkbox = 0x7f08017b;

  public static final int picture_original_wechat_checkbox = 0x7f08017c;

  public static final int picture_original_wechat_normal = 0x7f08017d;

  public static final int picture_original_wechat_selected = 0x7f08017e;

  public static final int picture_preview_gallery_border_bg = 0x7f08017f;

  public static final int picture_sb_thumb = 0x7f080180;

  public static final int picture_seek_bar_thumb_normal = 0x7f080181;

  public static final int picture_seek_bar_thumb_pressed = 0x7f080182;

  public static final int picture_send_button_bg = 0x7f080183;

  public static final int picture_send_button_default_bg = 0x7f080184;

  public static final int picture_view_normal = 0x7f080185;

  public static final int picture_view_press = 0x7f080186;

  public static final int picture_wechat_num_oval_normal = 0x7f080187;

  public static final int picture_wechat_num_oval_selected = 0x7f080188;

  public static final int picture_wechat_num_selector = 0x7f080189;

  public static final int picture_wechat_select_cb = 0x7f08018a;

  public static final int play_voice_message = 0x7f08018b;

  public static final int popu_dialog_bg = 0x7f08018c;

  public static final int progress_dialog_background = 0x7f08018d;

  public static final int recording_volume = 0x7f08018e;

  public static final int red_msg_oval = 0x7f08018f;

  public static final int red_oval = 0x7f080190;

  public static final int release_video_check = 0x7f080191;

  public static final int release_video_check_blue = 0x7f080192;

  public static final int search_edit_text_bg = 0x7f080193;

  /**
   * Seven selector_ entries span 0x7f080194 to 0x7f08019a. The five selector_main_ names inside
   * them are 0x7f080195 to 0x7f080199.
   */
  public static final int selector_face_text = 0x7f080194;

  public static final int selector_main_factory = 0x7f080195;

  public static final int selector_main_first = 0x7f080196;

  public static final int selector_main_four = 0x7f080197;

  public static final int selector_main_three = 0x7f080198;

  public static final int selector_main_two = 0x7f080199;

  public static final int selector_pickerview_btn = 0x7f08019a;

  /**
   * The shape_ run is the largest prefix group in the class: 93 entries from 0x7f08019b to
   * shape_white_top_15_bg at 0x7f0801f7, since 503 - 411 + 1 = 93 in decimal.
   */
  public static final int shape_24d4d0_50_bg = 0x7f08019b;

  public static final int shape_background_6_bg = 0x7f08019c;

  public static final int shape_big_gray_bg = 0x7f08019d;

  public static final int shape_blue_009dff_50_bg = 0x7f08019e;

  public static final int shape_blue_22_bg = 0x7f08019f;

  public static final int shape_blue_4_bg = 0x7f0801a0;

  /**
   * shape_blue_50_bg is 0x7f0801a1, one above shape_blue_4_bg at 0x7f0801a0 and one below
   * shape_blue_5_1_bg at 0x7f0801a2. The numbers inside these names neither order nor produce the
   * values.
   */
  public static final int shape_blue_50_bg = 0x7f0801a1;

  public static final int shape_blue_5_1_bg = 0x7f0801a2;

  public static final int shape_blue_6_bg = 0x7f0801a3;

  public static final int shape_blue_8_bg = 0x7f0801a4;

  public static final int shape_blue_line_50_bg = 0x7f0801a5;

  public static final int shape_blue_right_2_bg = 0x7f0801a6;

  public static final int shape_blue_round = 0x7f0801a7;

  public static final int shape_bottom_gray_bg = 0x7f0801a8;

  public static final int shape_community_detail_light_blue_bg = 0x7f0801a9;

  public static final int shape_delete_pic_bg = 0x7f0801aa;

  public static final int shape_dialog = 0x7f0801ab;

  public static final int shape_event_gray_4_bg = 0x7f0801ac;

  public static final int shape_f2f2f2_4_bg = 0x7f0801ad;

  public static final int shape_f2f2f2_8_bg = 0x7f0801ae;

  public static final int shape_f4f6f8_2_bg = 0x7f0801af;

  public static final int shape_f7f8fc_12_bg = 0x7f0801b0;

  public static final int shape_f8f8_2_bg = 0x7f0801b1;

  public static final int shape_f8f8f8_8_bg = 0x7f0801b2;

  public static final int shape_f8fafb_5_bg = 0x7f0801b3;

  public static final int shape_gray_4_bg = 0x7f0801b4;

  public static final int shape_gray_50_bg = 0x7f0801b5;

  public static final int shape_gray_5_bg = 0x7f0801b6;

  public static final int shape_gray_6_bg = 0x7f0801b7;

  public static final int shape_gray_bottom_15_bg = 0x7f0801b8;

  public static final int shape_gray_e9edf0_5_bg = 0x7f0801b9;

  public static final int shape_gray_f7f8fa_10_line_bg = 0x7f0801ba;

  public static final int shape_gray_f7f8fa_15_bg = 0x7f0801bb;

  public static final int shape_gray_f7f8fa_4_bg = 0x7f0801bc;

  public static final int shape_gray_f7f8fa_6_bg = 0x7f0801bd;

  public static final int shape_gray_f7f8fa_8_bg = 0x7f0801be;

  public static final int shape_gray_gradual_bg = 0x7f0801bf;

  public static final int shape_gray_tab_4_bg = 0x7f0801c0;

  public static final int shape_gray_tag_5_bg = 0x7f0801c1;

  public static final int shape_gray_top_15_bg = 0x7f0801c2;

  public static final int shape_gray_transparent_10 = 0x7f0801c3;

  public static final int shape_is_my_blue_bg = 0x7f0801c4;

  public static final int shape_light_blue_4_bg = 0x7f0801c5;

  public static final int shape_light_blue_50_bg = 0x7f0801c6;

  public static final int shape_light_blue_5_bg = 0x7f0801c7;

  public static final int shape_light_blue_6_bg = 0x7f0801c8;

  public static final int shape_light_blue_8_0_bg = 0x7f0801c9;

  public static final int shape_light_blue_8_bg = 0x7f0801ca;

  public static final int shape_light_blue_tag_6_bg = 0x7f0801cb;

  public static final int shape_light_blue_tag_bg = 0x7f0801cc;

  public static final int shape_light_blue_un_8_bg = 0x7f0801cd;

  public static final int shape_light_gray_50_bg = 0x7f0801ce;

  public static final int shape_light_green_5_1_bg = 0x7f0801cf;

  public static final int shape_light_green_8_0_bg = 0x7f0801d0;

  public static final int shape_light_red_50_bg = 0x7f0801d1;

  public static final int shape_live_car_blue_4_bg = 0x7f0801d2;

  public static final int shape_live_car_gray_4_bg = 0x7f0801d3;

  public static final int shape_live_chat_bg = 0x7f0801d4;

  public static final int shape_live_chat_join_bg = 0x7f0801d5;

  public static final int shape_live_comment_edit_bg = 0x7f0801d6;

  public static final int shape_live_head_bg = 0x7f0801d7;

  public static final int shape_live_head_list_bg = 0x7f0801d8;

  public static final int shape_live_userinfo_bg = 0x7f0801d9;

  public static final int shape_login_gray_4_bg = 0x7f0801da;

  public static final int shape_my_gray_6_bg = 0x7f0801db;

  public static final int shape_my_gray_8_bg = 0x7f0801dc;

  public static final int shape_order_light_red_50_bg = 0x7f0801dd;

  public static final int shape_qianji_gray_bg = 0x7f0801de;

  public static final int shape_red_tag_bg = 0x7f0801df;

  public static final int shape_search = 0x7f0801e0;

  public static final int shape_shadow_white_12_bg = 0x7f0801e1;

  public static final int shape_side_bar_bg = 0x7f0801e2;

  public static final int shape_tag_red_1_6_1_6_bg = 0x7f0801e3;

  public static final int shape_transparent_gray_bg = 0x7f0801e4;

  public static final int shape_wallet_add_card_bg = 0x7f0801e5;

  public static final int shape_wallet_add_card_f5_bg = 0x7f0801e6;

  public static final int shape_wallet_details_bg = 0x7f0801e7;

  public static final int shape_wallet_details_tb_bg = 0x7f0801e8;

  public static final int shape_white_10_0_0_0_bg = 0x7f0801e9;

  public static final int shape_white_10_0_10_10_bg = 0x7f0801ea;

  public static final int shape_white_10_bg = 0x7f0801eb;

  public static final int shape_white_12_bg = 0x7f0801ec;

  public static final int shape_white_20_bg = 0x7f0801ed;

  public static final int shape_white_4_bg = 0x7f0801ee;

  public static final int shape_white_6_bg = 0x7f0801ef;

  public static final int shape_white_7_bg = 0x7f0801f0;

  public static final int shape_white_8_bg = 0x7f0801f1;

  public static final int shape_white_bottom_12_bg = 0x7f0801f2;

  public static final int shape_white_bottom_15_bg = 0x7f0801f3;

  public static final int shape_white_gray_50_bg = 0x7f0801f4;

  public static final int shape_white_gray_6_bg = 0x7f0801f5;

  public static final int shape_white_gray_8_bg = 0x7f0801f6;

  public static final int shape_white_top_15_bg = 0x7f0801f7;

  /**
   * splash_icon stands alone at 0x7f0801f8, between the last shape_ value 0x7f0801f7 and the first
   * ssdk_ value 0x7f0801f9.
   */
  public static final int splash_icon = 0x7f0801f8;

  /**
   * The ssdk_ run has 85 entries, from 0x7f0801f9 to ssdk_weibo_empty_failed at 0x7f08024d, since
   * 589 - 505 + 1 = 85 in decimal.
   */
  public static final int ssdk_auth_title_back = 0x7f0801f9;

  public static final int ssdk_back_arr = 0x7f0801fa;

  public static final int ssdk_checkboxed = 0x7f0801fb;

  public static final int ssdk_country_back_arrow = 0x7f0801fc;

  public static final int ssdk_country_cl_divider = 0x7f0801fd;

  public static final int ssdk_country_clear_search = 0x7f0801fe;

  public static final int ssdk_country_search_icon = 0x7f0801ff;

  public static final int ssdk_country_sharesdk_icon = 0x7f080200;

  public static final int ssdk_exception_icon = 0x7f080201;

  public static final int ssdk_identify_icon = 0x7f080202;

  public static final int ssdk_input_bg_focus = 0x7f080203;

  public static final int ssdk_left_back = 0x7f080204;

  public static final int ssdk_load_dot_white = 0x7f080205;

  public static final int ssdk_loading = 0x7f080206;

  public static final int ssdk_logo = 0x7f080207;

  public static final int ssdk_mobile_logo = 0x7f080208;

  /**
   * Inside the ssdk_ run, the ssdk_oks_classic_ names form a contiguous block of 65 entries,
   * 0x7f080209 to 0x7f080249.
   */
  public static final int ssdk_oks_classic_accountkit = 0x7f080209;

  public static final int ssdk_oks_classic_alipay = 0x7f08020a;

  public static final int ssdk_oks_classic_alipaymoments = 0x7f08020b;

  public static final int ssdk_oks_classic_bluetooth = 0x7f08020c;

  public static final int ssdk_oks_classic_check_checked = 0x7f08020d;

  public static final int ssdk_oks_classic_check_default = 0x7f08020e;

  public static final int ssdk_oks_classic_cmcc = 0x7f08020f;

  public static final int ssdk_oks_classic_dingding = 0x7f080210;

  public static final int ssdk_oks_classic_douban = 0x7f080211;

  public static final int ssdk_oks_classic_douyin = 0x7f080212;

  public static final int ssdk_oks_classic_dropbox = 0x7f080213;

  public static final int ssdk_oks_classic_email = 0x7f080214;

  public static final int ssdk_oks_classic_evernote = 0x7f080215;

  public static final int ssdk_oks_classic_facebook = 0x7f080216;

  public static final int ssdk_oks_classic_facebookmessenger = 0x7f080217;

  public static final int ssdk_oks_classic_flickr = 0x7f080218;

  public static final int ssdk_oks_classic_foursquare = 0x7f080219;

  public static final int ssdk_oks_classic_googleplus = 0x7f08021a;

  public static final int ssdk_oks_classic_hwaccount = 0x7f08021b;

  public static final int ssdk_oks_classic_instagram = 0x7f08021c;

  public static final int ssdk_oks_classic_instapaper = 0x7f08021d;

  public static final int ssdk_oks_classic_kaixin = 0x7f08021e;

  public static final int ssdk_oks_classic_kakaostory = 0x7f08021f;

  public static final int ssdk_oks_classic_kakaotalk = 0x7f080220;

  public static final int ssdk_oks_classic_kuaishou = 0x7f080221;

  public static final int ssdk_oks_classic_laiwang = 0x7f080222;

  public static final int ssdk_oks_classic_laiwangmoments = 0x7f080223;

  public static final int ssdk_oks_classic_line = 0x7f080224;

  public static final int ssdk_oks_classic_linkedin = 0x7f080225;

  public static final int ssdk_oks_classic_littleredbook = 0x7f080226;

  public static final int ssdk_oks_classic_meipai = 0x7f080227;

  public static final int ssdk_oks_classic_mingdao = 0x7f080228;

  public static final int ssdk_oks_classic_oasis = 0x7f080229;

  public static final int ssdk_oks_classic_pinterest = 0x7f08022a;

  public static final int ssdk_oks_classic_platform_cell_back = 0x7f08022b;

  public static final int ssdk_oks_classic_platfrom_cell_back_nor = 0x7f08022c;

  public static final int ssdk_oks_classic_platfrom_cell_back_sel = 0x7f08022d;

  public static final int ssdk_oks_classic_pocket = 0x7f08022e;

  public static final int ssdk_oks_classic_progressbar = 0x7f08022f;

  public static final int ssdk_oks_classic_qq = 0x7f080230;

  public static final int ssdk_oks_classic_qzone = 0x7f080231;

  public static final int ssdk_oks_classic_reddit = 0x7f080232;

  public static final int ssdk_oks_classic_renren = 0x7f080233;

  public static final int ssdk_oks_classic_shortmessage = 0x7f080234;

  public static final int ssdk_oks_classic_sinaweibo = 0x7f080235;

  public static final int ssdk_oks_classic_snapchat = 0x7f080236;

  public static final int ssdk_oks_classic_telecom = 0x7f080237;

  public static final int ssdk_oks_classic_telegram = 0x7f080238;

  public static final int ssdk_oks_classic_tencentweibo = 0x7f080239;

  public static final int ssdk_oks_classic_tiktok = 0x7f08023a;

  public static final int ssdk_oks_classic_tumblr = 0x7f08023b;

  public static final int ssdk_oks_classic_twitter = 0x7f08023c;

  public static final int ssdk_oks_classic_vkontakte = 0x7f08023d;

  public static final int ssdk_oks_classic_watermelonvideo = 0x7f08023e;

  public static final int ssdk_oks_classic_wechat = 0x7f08023f;

  public static final int ssdk_oks_classic_wechatfavorite = 0x7f080240;

  public static final int ssdk_oks_classic_wechatmoments = 0x7f080241;

  public static final int ssdk_oks_classic_wework = 0x7f080242;

  public static final int ssdk_oks_classic_whatsapp = 0x7f080243;

  public static final int ssdk_oks_classic_xmaccount = 0x7f080244;

  public static final int ssdk_oks_classic_yinxiang = 0x7f080245;

  public static final int ssdk_oks_classic_yixin = 0x7f080246;

  public static final int ssdk_oks_classic_yixinmoments = 0x7f080247;

  public static final int ssdk_oks_classic_youdao = 0x7f080248;

  public static final int ssdk_oks_classic_youtube = 0x7f080249;

  public static final int ssdk_oks_ptr_ptr = 0x7f08024a;

  public static final int ssdk_title_div = 0x7f08024b;

  public static final int ssdk_weibo_common_shadow_top = 0x7f08024c;

  public static final int ssdk_weibo_empty_failed = 0x7f08024d;

  /**
   * Two store_ entries take 0x7f08024e and 0x7f08024f.
   */
  public static final int store_deposit_pic_icon = 0x7f08024e;

  public static final int store_order_grop_chat = 0x7f08024f;

  /**
   * The thumb and track entries line up by variant, with each track value equal to its thumb value
   * plus three. switch_thumb at 0x7f080250 pairs with switch_track at 0x7f080253, and the blue and
   * gray thumbs likewise pair with 0x7f080254 and 0x7f080255.
   */
  public static final int switch_thumb = 0x7f080250;

  public static final int switch_thumb_blue = 0x7f080251;

  public static final int switch_thumb_gray = 0x7f080252;

  public static final int switch_track = 0x7f080253;

  public static final int switch_track_blue = 0x7f080254;

  public static final int switch_track_gray = 0x7f080255;

  public static final int tab_gray = 0x7f080256;

  public static final int tab_indictor = 0x7f080257;

  public static final int tab_white = 0x7f080258;

  public static final int test_custom_background = 0x7f080259;

  public static final int text_border = 0x7f08025a;

  public static final int title_bar_back = 0x7f08025b;

  /**
   * The dark and light tooltip frames are adjacent at 0x7f08025c and 0x7f08025d.
   */
  public static final int tooltip_frame_dark = 0x7f08025c;

  public static final int tooltip_frame_light = 0x7f08025d;

  public static final int trans_bg = 0x7f08025e;

  /**
   * The ucrop_ run has 22 entries, 0x7f08025f to 0x7f080274.
   */
  public static final int ucrop_crop = 0x7f08025f;

  public static final int ucrop_gif_bg = 0x7f080260;

  public static final int ucrop_ic_angle = 0x7f080261;

  /**
   * For crop, rotate and scale, the _unselected entry follows its base entry directly, so it is
   * the base value plus one. Crop gives 0x7f080262 and 0x7f080263, rotate gives 0x7f080269 and
   * 0x7f08026a, and scale gives 0x7f08026b and 0x7f08026c.
   */
  public static final int ucrop_ic_crop = 0x7f080262;

  public static final int ucrop_ic_crop_unselected = 0x7f080263;

  public static final int ucrop_ic_cross = 0x7f080264;

  public static final int ucrop_ic_default_video = 0x7f080265;

  public static final int ucrop_ic_done = 0x7f080266;

  public static final int ucrop_ic_next = 0x7f080267;

  public static final int ucrop_ic_reset = 0x7f080268;

  public static final int ucrop_ic_rotate = 0x7f080269;

  public static final int ucrop_ic_rotate_unselected = 0x7f08026a;

  public static final int ucrop_ic_scale = 0x7f08026b;

  public static final int ucrop_ic_scale_unselected = 0x7f08026c;

  public static final int ucrop_oval_true = 0x7f08026d;

  public static final int ucrop_rotate = 0x7f08026e;

  public static final int ucrop_scale = 0x7f08026f;

  public static final int ucrop_shadow_upside = 0x7f080270;

  public static final int ucrop_vector_ic_crop = 0x7f080271;

  public static final int ucrop_vector_loader = 0x7f080272;

  public static final int ucrop_vector_loader_animated = 0x7f080273;

  public static final int ucrop_wrapper_controls_shape = 0x7f080274;

  /**
   * The umcsdk_ run has 18 entries, 0x7f080275 to 0x7f080286.
   */
  public static final int umcsdk_check_image = 0x7f080275;

  public static final int umcsdk_exception_bg = 0x7f080276;

  public static final int umcsdk_exception_icon = 0x7f080277;

  public static final int umcsdk_get_smscode_btn_bg = 0x7f080278;

  public static final int umcsdk_load_complete_w = 0x7f080279;

  public static final int umcsdk_load_dot_white = 0x7f08027a;

  public static final int umcsdk_login_btn_bg = 0x7f08027b;

  /**
   * The login button normal, press and unable entries at 0x7f08027c to 0x7f08027e match the sms
   * normal, press and unable entries at 0x7f080282 to 0x7f080284 in order, each offset by six.
   */
  public static final int umcsdk_login_btn_normal = 0x7f08027c;

  public static final int umcsdk_login_btn_press = 0x7f08027d;

  public static final int umcsdk_login_btn_unable = 0x7f08027e;

  public static final int umcsdk_mobile_logo = 0x7f08027f;

  public static final int umcsdk_return_bg = 0x7f080280;

  public static final int umcsdk_shape_input = 0x7f080281;

  public static final int umcsdk_sms_normal = 0x7f080282;

  public static final int umcsdk_sms_press = 0x7f080283;

  public static final int umcsdk_sms_unable = 0x7f080284;

  public static final int umcsdk_toast_bg = 0x7f080285;

  public static final int umcsdk_uncheck_image = 0x7f080286;

  public static final int upload_car_info_iv_selector = 0x7f080287;

  public static final int utils_toast_bg = 0x7f080288;

  /**
   * Three video_check_ entries span 0x7f080289 to 0x7f08028b.
   */
  public static final int video_check_oval = 0x7f080289;

  public static final int video_check_seekbar_bg = 0x7f08028a;

  public static final int video_check_seekbar_thumb = 0x7f08028b;

  public static final int view_original_image_border = 0x7f08028c;

  public static final int voice_btn_selector = 0x7f08028d;

  /**
   * The three playing frames are contiguous, so voice_msg_playing_n equals 0x7f08028d + n for n
   * from 1 to 3. This holds only while they stay adjacent and in this order.
   */
  public static final int voice_msg_playing_1 = 0x7f08028e;

  public static final int voice_msg_playing_2 = 0x7f08028f;

  public static final int voice_msg_playing_3 = 0x7f080290;

  public static final int wallet_balance_22_shape = 0x7f080291;

  public static final int white_bg_12_shape = 0x7f080292;

  /**
   * Highest value in the class, 0x7f080293, which is 652 above the first entry.
   */
  public static final int white_bg_50_shape = 0x7f080293;

  /**
   * This empty body is the only constructor, so code outside the class cannot create instances
   * with new. With no instance fields, an instance would carry no data anyway.
   */
  private R$drawable() {}
}
