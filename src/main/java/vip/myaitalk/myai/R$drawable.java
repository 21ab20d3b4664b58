/*
 * Holds a fixed table of named int constants that other code reads by field name instead of by
 * number. The class keeps no state and runs no logic. Each field is a compile-time constant, so
 * javac copies its value into every class that references it, and no read of this class happens at
 * run time. In the order listed the values rise by one per field, from 0x7f080029 to 0x7f0802bf,
 * and the names run in ascending character order. Callers can compare these ids for equality or
 * use them as switch labels, and no call order applies.
 */
package vip.myaitalk.myai;

/**
 * The dollar sign is an ordinary identifier character in Java, so this is a top-level class that
 * source refers to as R$drawable. Its class file name is the one a nested class drawable inside a
 * class R in this package would get, so the two cannot be compiled side by side. Being final, it
 * cannot be subclassed to add or shadow constants.
 */
public final class R$drawable {
  /**
   * First constant. In decimal 0x7f080029 is 2131230761, the form a log line or debugger shows for
   * an int. The nth field holds 0x7f080029 + (n − 1); for example the ninth,
   * abc_btn_default_mtrl_shape, holds 0x7f080031. Every value here stays below 0x80000000, so none
   * turns negative as a signed int.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f080029;
  public static final int abc_action_bar_item_background_material=0x7f08002a;
  public static final int abc_btn_borderless_material=0x7f08002b;
  public static final int abc_btn_check_material=0x7f08002c;
  /**
   * Sorts ahead of the two to_on entries below because "material" precedes "to" character by
   * character. The zero-padded suffixes 000 and 015 then keep numeric order equal to character
   * order, at 0x7f08002e and 0x7f08002f.
   */
  public static final int abc_btn_check_material_anim=0x7f08002d;
  public static final int abc_btn_check_to_on_mtrl_000=0x7f08002e;
  public static final int abc_btn_check_to_on_mtrl_015=0x7f08002f;
  public static final int abc_btn_colored_material=0x7f080030;
  public static final int abc_btn_default_mtrl_shape=0x7f080031;
  public static final int abc_btn_radio_material=0x7f080032;
  public static final int abc_btn_radio_material_anim=0x7f080033;
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080034;
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080035;
  /**
   * The five-digit suffixes sort the same way as the numbers they spell, so 00001 gets 0x7f080036
   * and 00012 gets 0x7f080037. The values only tell entries apart and carry no frame count.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080036;
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080037;
  /**
   * Each value is a literal, so adding, removing or renaming a field changes no other value. The
   * one-step pattern holds only while edits keep it, and nothing in the class checks it.
   */
  public static final int abc_cab_background_internal_bg=0x7f080038;
  public static final int abc_cab_background_top_material=0x7f080039;
  public static final int abc_cab_background_top_mtrl_alpha=0x7f08003a;
  public static final int abc_control_background_material=0x7f08003b;
  public static final int abc_dialog_material_background=0x7f08003c;
  public static final int abc_edit_text_material=0x7f08003d;
  public static final int abc_ic_ab_back_material=0x7f08003e;
  /**
   * Because callers compile this literal into their own bytecode, changing 0x7f08003f here leaves
   * any class built against the old value still holding the old number. Rebuild every dependent
   * together with this file.
   */
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08003f;
  public static final int abc_ic_clear_material=0x7f080040;
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f080041;
  public static final int abc_ic_go_search_api_material=0x7f080042;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080043;
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080044;
  public static final int abc_ic_menu_overflow_material=0x7f080045;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080046;
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080047;
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080048;
  public static final int abc_ic_search_api_material=0x7f080049;
  public static final int abc_ic_voice_search_api_material=0x7f08004a;
  /**
   * In this block each holo_dark entry sits directly before its holo_light partner, because 'd'
   * precedes 'l'. Here light equals dark plus one: 0x4b/0x4c, 0x51/0x52, 0x53/0x54, 0x55/0x56 and
   * 0x57/0x58.
   */
  public static final int abc_item_background_holo_dark=0x7f08004b;
  public static final int abc_item_background_holo_light=0x7f08004c;
  public static final int abc_list_divider_material=0x7f08004d;
  public static final int abc_list_divider_mtrl_alpha=0x7f08004e;
  public static final int abc_list_focused_holo=0x7f08004f;
  public static final int abc_list_longpressed_holo=0x7f080050;
  public static final int abc_list_pressed_holo_dark=0x7f080051;
  public static final int abc_list_pressed_holo_light=0x7f080052;
  public static final int abc_list_selector_background_transition_holo_dark=0x7f080053;
  public static final int abc_list_selector_background_transition_holo_light=0x7f080054;
  public static final int abc_list_selector_disabled_holo_dark=0x7f080055;
  public static final int abc_list_selector_disabled_holo_light=0x7f080056;
  public static final int abc_list_selector_holo_dark=0x7f080057;
  public static final int abc_list_selector_holo_light=0x7f080058;
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f080059;
  public static final int abc_popup_background_mtrl_mult=0x7f08005a;
  public static final int abc_ratingbar_indicator_material=0x7f08005b;
  public static final int abc_ratingbar_material=0x7f08005c;
  public static final int abc_ratingbar_small_material=0x7f08005d;
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f08005e;
  /**
   * The padded 000 and 005 suffixes take adjacent values 0x7f08005f and 0x7f080060, between the
   * off_mtrl_alpha entry before them and the primary entry after them.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f08005f;
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080060;
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080061;
  public static final int abc_scrubber_track_mtrl_alpha=0x7f080062;
  public static final int abc_seekbar_thumb_material=0x7f080063;
  public static final int abc_seekbar_tick_mark_material=0x7f080064;
  public static final int abc_seekbar_track_material=0x7f080065;
  public static final int abc_spinner_mtrl_am_alpha=0x7f080066;
  public static final int abc_spinner_textfield_background_material=0x7f080067;
  /**
   * "black" sorts before "half" because 'b' precedes 'h', so the full star comes at 0x7f080068 and
   * the half star at 0x7f080069.
   */
  public static final int abc_star_black_48dp=0x7f080068;
  public static final int abc_star_half_black_48dp=0x7f080069;
  public static final int abc_switch_thumb_material=0x7f08006a;
  public static final int abc_switch_track_mtrl_alpha=0x7f08006b;
  public static final int abc_tab_indicator_material=0x7f08006c;
  public static final int abc_tab_indicator_mtrl_alpha=0x7f08006d;
  public static final int abc_text_cursor_material=0x7f08006e;
  public static final int abc_text_select_handle_left_mtrl=0x7f08006f;
  public static final int abc_text_select_handle_middle_mtrl=0x7f080070;
  public static final int abc_text_select_handle_right_mtrl=0x7f080071;
  public static final int abc_textfield_activated_mtrl_alpha=0x7f080072;
  public static final int abc_textfield_default_mtrl_alpha=0x7f080073;
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080074;
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f080075;
  public static final int abc_textfield_search_material=0x7f080076;
  /**
   * Closes the run of 79 fields sharing the abc_ prefix, 0x7f080029 through 0x7f080077. These
   * public static fields can also be read by name through Class.getField and getInt(null). A
   * rename then surfaces as NoSuchFieldException at run time, while direct field references fail
   * at compile time instead.
   */
  public static final int abc_vector_test=0x7f080077;
  /**
   * Starts a run of 33 fields, 0x7f080078 through 0x7f080098. A shared prefix forms one contiguous
   * run only because no other name sorts into the middle of it. The ordering is by characters, not
   * by any grouping.
   */
  public static final int aui_btn_selector=0x7f080078;
  public static final int aui_dialog_close=0x7f080079;
  public static final int aui_download_progress_background=0x7f08007a;
  public static final int aui_grant_info_fill=0x7f08007b;
  public static final int aui_ic_toolbar_back=0x7f08007c;
  public static final int aui_phone_icon=0x7f08007d;
  public static final int aui_phone_sheet_selector=0x7f08007e;
  public static final int aui_progress_black_background=0x7f08007f;
  public static final int aui_progress_white_background=0x7f080080;
  public static final int aui_scrollbar_vertical=0x7f080081;
  public static final int aui_selector_dialog_gray_left=0x7f080082;
  public static final int aui_selector_dialog_gray_right=0x7f080083;
  public static final int aui_selector_dialog_light_center=0x7f080084;
  public static final int aui_selector_dialog_light_right=0x7f080085;
  public static final int aui_shape_bg_dialog_body=0x7f080086;
  public static final int aui_shape_bg_edit_dialog_body=0x7f080087;
  public static final int aui_shape_edit_style=0x7f080088;
  public static final int aui_sheet_bottom_selector=0x7f080089;
  public static final int aui_sheet_cam_selector=0x7f08008a;
  public static final int aui_sheet_first_selector=0x7f08008b;
  public static final int aui_sheet_item_selector=0x7f08008c;
  public static final int aui_sheet_pic_selector=0x7f08008d;
  public static final int aui_sheet_selector=0x7f08008e;
  public static final int aui_toast_bg_frame=0x7f08008f;
  public static final int aui_toast_bg_radius=0x7f080090;
  public static final int aui_toast_ic_check_white=0x7f080091;
  public static final int aui_toast_ic_error_outline_white=0x7f080092;
  public static final int aui_toast_ic_info_outline_white=0x7f080093;
  /**
   * A name that prefixes a longer one sorts first, so the plain arrow_down entry takes 0x7f080095
   * and the down_select entry 0x7f080096.
   */
  public static final int aui_wheel_arrow_bg=0x7f080094;
  public static final int aui_wheel_arrow_down=0x7f080095;
  public static final int aui_wheel_arrow_down_select=0x7f080096;
  public static final int aui_wheel_item_bg=0x7f080097;
  public static final int aui_wheel_panel_bg=0x7f080098;
  /**
   * Twelve fields with this prefix occupy 0x7f080099 through 0x7f0800a4.
   */
  public static final int authsdk_bg_loading_dialog=0x7f080099;
  public static final int authsdk_checkbox_checked_bg=0x7f08009a;
  public static final int authsdk_checkbox_uncheck_bg=0x7f08009b;
  public static final int authsdk_dialog_login_btn_bg=0x7f08009c;
  public static final int authsdk_dialog_shape_corner=0x7f08009d;
  public static final int authsdk_load_dot_white=0x7f08009e;
  /**
   * The bare privacy_btn name sorts before its _normal and _press variants, giving 0x7f08009f,
   * 0x7f0800a0 and 0x7f0800a1 in that order.
   */
  public static final int authsdk_privacy_btn=0x7f08009f;
  public static final int authsdk_privacy_btn_normal=0x7f0800a0;
  public static final int authsdk_privacy_btn_press=0x7f0800a1;
  public static final int authsdk_privacyclose_bg=0x7f0800a2;
  public static final int authsdk_return_bg=0x7f0800a3;
  public static final int authsdk_waiting_icon=0x7f0800a4;
  /**
   * These two fields fall between the authsdk and btn runs by character order, at 0x7f0800a5 and
   * 0x7f0800a6. This shows that the fields are placed by name, not grouped by prefix.
   */
  public static final int avd_hide_password=0x7f0800a5;
  public static final int avd_show_password=0x7f0800a6;
  /**
   * Static states and transition entries interleave by name here: checked, checked_to_unchecked,
   * unchecked, unchecked_to_checked, at 0x7f0800a7 through 0x7f0800aa.
   */
  public static final int btn_checkbox_checked_mtrl=0x7f0800a7;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f0800a8;
  public static final int btn_checkbox_unchecked_mtrl=0x7f0800a9;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f0800aa;
  public static final int btn_radio_off_mtrl=0x7f0800ab;
  public static final int btn_radio_off_to_on_mtrl_animation=0x7f0800ac;
  public static final int btn_radio_on_mtrl=0x7f0800ad;
  public static final int btn_radio_on_to_off_mtrl_animation=0x7f0800ae;
  /**
   * The off entry is 0x7f0800af and the on entry 0x7f0800b0. A caller picking between them by a
   * flag should name both fields rather than add one to the off value, since that relation lasts
   * only as long as this ordering.
   */
  public static final int camera_scan_flashlight_off=0x7f0800af;
  public static final int camera_scan_flashlight_on=0x7f0800b0;
  public static final int camera_scan_flashlight_selector=0x7f0800b1;
  /**
   * Opens the longest run sharing one prefix, 103 fields from 0x7f0800b2 through 0x7f080118.
   */
  public static final int chat_audio_filter_setting_icon=0x7f0800b2;
  public static final int chat_audio_setting_bg=0x7f0800b3;
  public static final int chat_btn_collection=0x7f0800b4;
  public static final int chat_btn_lesson_ext=0x7f0800b5;
  public static final int chat_btn_lesson_setting=0x7f0800b6;
  public static final int chat_check_no_select=0x7f0800b7;
  public static final int chat_check_select=0x7f0800b8;
  public static final int chat_checkbox_selector=0x7f0800b9;
  /**
   * As constant variables these fields can serve as switch case labels, for example case
   * R$drawable.chat_client_state_connected. Because the values are distinct there is no
   * duplicate-label error: connected is 0x7f0800ba (2131230906) and idle is 0x7f0800bb
   * (2131230907).
   */
  public static final int chat_client_state_connected=0x7f0800ba;
  public static final int chat_client_state_idle=0x7f0800bb;
  /**
   * The four end_* entries ending in _v2 sort by the word before the suffix (body, tip, title,
   * u_bao), at 0x7f0800bc through 0x7f0800bf.
   */
  public static final int chat_dialog_end_body_bg_v2=0x7f0800bc;
  public static final int chat_dialog_end_tip_bg_v2=0x7f0800bd;
  public static final int chat_dialog_end_title_bg_v2=0x7f0800be;
  public static final int chat_dialog_end_u_bao_v2=0x7f0800bf;
  public static final int chat_dialog_exit_background=0x7f0800c0;
  public static final int chat_dialog_exit_body_bg=0x7f0800c1;
  public static final int chat_dialog_exit_btn_left=0x7f0800c2;
  public static final int chat_dialog_exit_btn_right=0x7f0800c3;
  public static final int chat_dialog_ext_head=0x7f0800c4;
  public static final int chat_dialog_mode_btn_left=0x7f0800c5;
  public static final int chat_dialog_u_bao=0x7f0800c6;
  public static final int chat_ic_close=0x7f0800c7;
  public static final int chat_ic_collection=0x7f0800c8;
  public static final int chat_ic_icon_exit=0x7f0800c9;
  public static final int chat_ic_in_answering=0x7f0800ca;
  public static final int chat_ic_not_collection=0x7f0800cb;
  public static final int chat_ic_optimize=0x7f0800cc;
  public static final int chat_ic_record_play=0x7f0800cd;
  public static final int chat_ic_replay=0x7f0800ce;
  public static final int chat_ic_train_icon=0x7f0800cf;
  public static final int chat_ic_translate_play_icon=0x7f0800d0;
  public static final int chat_ic_use_setting=0x7f0800d1;
  public static final int chat_ic_voice_jc=0x7f0800d2;
  public static final int chat_ic_word=0x7f0800d3;
  /**
   * "play" prefixes "playing", so the play entry takes 0x7f0800d4 and the playing entry
   * 0x7f0800d5. Compare such ids only for equality.
   */
  public static final int chat_ic_word_audio_play=0x7f0800d4;
  public static final int chat_ic_word_audio_playing=0x7f0800d5;
  public static final int chat_ic_word_close=0x7f0800d6;
  public static final int chat_ic_zh_to_en=0x7f0800d7;
  public static final int chat_image_dialog_ubao_bg=0x7f0800d8;
  public static final int chat_image_load_error=0x7f0800d9;
  public static final int chat_image_load_error_v2=0x7f0800da;
  public static final int chat_item_left_shape_bg=0x7f0800db;
  public static final int chat_item_right_shape_bg=0x7f0800dc;
  public static final int chat_lang_background=0x7f0800dd;
  public static final int chat_left_text_select_handle_left=0x7f0800de;
  public static final int chat_left_text_select_handle_right=0x7f0800df;
  public static final int chat_lesson_progress=0x7f0800e0;
  /**
   * The anim_list entry, 0x7f0800e1, sorts before its layers because "anim" precedes "layer".
   * Layer n therefore equals 0x7f0800e1 + n for n from 1 to 3.
   */
  public static final int chat_load_anim_list=0x7f0800e1;
  public static final int chat_load_layer_1=0x7f0800e2;
  public static final int chat_load_layer_2=0x7f0800e3;
  public static final int chat_load_layer_3=0x7f0800e4;
  public static final int chat_message_voice_btn_bg=0x7f0800e5;
  public static final int chat_message_voice_min=0x7f0800e6;
  public static final int chat_play_countdown_bg=0x7f0800e7;
  public static final int chat_play_video_retry_bg=0x7f0800e8;
  public static final int chat_player_show_image=0x7f0800e9;
  public static final int chat_player_video_time_tip=0x7f0800ea;
  public static final int chat_ppt_bg=0x7f0800eb;
  public static final int chat_ppt_reload_bg=0x7f0800ec;
  /**
   * The countdown_bg entry at 0x7f0800ee comes between anim_list (0x7f0800ed) and layer_1. So
   * layer n is 0x7f0800ee + n for n from 1 to 7; for example layer_4 is 0x7f0800f2 and layer_7 is
   * 0x7f0800f5.
   */
  public static final int chat_record_anim_list=0x7f0800ed;
  public static final int chat_record_countdown_bg=0x7f0800ee;
  public static final int chat_record_layer_1=0x7f0800ef;
  public static final int chat_record_layer_2=0x7f0800f0;
  public static final int chat_record_layer_3=0x7f0800f1;
  public static final int chat_record_layer_4=0x7f0800f2;
  public static final int chat_record_layer_5=0x7f0800f3;
  public static final int chat_record_layer_6=0x7f0800f4;
  public static final int chat_record_layer_7=0x7f0800f5;
  /**
   * The bare tip_layer_bg name precedes its _cancel_bg and _countdown_bg forms, taking 0x7f0800f6,
   * 0x7f0800f7 and 0x7f0800f8.
   */
  public static final int chat_record_tip_layer_bg=0x7f0800f6;
  public static final int chat_record_tip_layer_cancel_bg=0x7f0800f7;
  public static final int chat_record_tip_layer_countdown_bg=0x7f0800f8;
  public static final int chat_right_text_select_handle_left=0x7f0800f9;
  public static final int chat_right_text_select_handle_right=0x7f0800fa;
  public static final int chat_scrollbar_thumb_vertical=0x7f0800fb;
  public static final int chat_scrollbar_track_vertical=0x7f0800fc;
  public static final int chat_select_word_bg_selector=0x7f0800fd;
  public static final int chat_setting_bilingual=0x7f0800fe;
  public static final int chat_setting_effect=0x7f0800ff;
  public static final int chat_setting_game_set=0x7f080100;
  public static final int chat_setting_gift_set=0x7f080101;
  /**
   * Within each pair the thumb entry comes before the track entry because 'h' precedes 'r'; here
   * that gives 0x7f080102 and 0x7f080103.
   */
  public static final int chat_setting_switch_thumb=0x7f080102;
  public static final int chat_setting_switch_track=0x7f080103;
  public static final int chat_setting_train_set=0x7f080104;
  public static final int chat_shape_select_word_gap=0x7f080105;
  public static final int chat_speed_nomal=0x7f080106;
  public static final int chat_switch_bg_gray_track=0x7f080107;
  public static final int chat_switch_bg_green_track=0x7f080108;
  public static final int chat_switch_gray_thumb=0x7f080109;
  public static final int chat_switch_green_thumb=0x7f08010a;
  public static final int chat_switch_thumb=0x7f08010b;
  public static final int chat_switch_track=0x7f08010c;
  public static final int chat_text_menu_cx_icon=0x7f08010d;
  public static final int chat_text_menu_lx_icon=0x7f08010e;
  public static final int chat_text_menu_sc_icon=0x7f08010f;
  public static final int chat_tip_layer_bg=0x7f080110;
  /**
   * The bare star entry is 0x7f080111, so level n is chat_view_star + n: level_3 is 0x7f080114 and
   * level_5 is 0x7f080116. Adding 6 would reach chat_word_player at 0x7f080117, so any arithmetic
   * on these ids must stay within 1 to 5.
   */
  public static final int chat_view_star=0x7f080111;
  public static final int chat_view_star_level_1=0x7f080112;
  public static final int chat_view_star_level_2=0x7f080113;
  public static final int chat_view_star_level_3=0x7f080114;
  public static final int chat_view_star_level_4=0x7f080115;
  public static final int chat_view_star_level_5=0x7f080116;
  public static final int chat_word_player=0x7f080117;
  public static final int chat_word_text_bg=0x7f080118;
  /**
   * Two fields with this prefix, 0x7f080119 and 0x7f08011a.
   */
  public static final int crash_error_image=0x7f080119;
  public static final int crash_shape_btn_close=0x7f08011a;
  public static final int design_fab_background=0x7f08011b;
  public static final int design_ic_visibility=0x7f08011c;
  public static final int design_ic_visibility_off=0x7f08011d;
  public static final int design_password_eye=0x7f08011e;
  public static final int design_snackbar_background=0x7f08011f;
  public static final int duix_image_bg=0x7f080120;
  public static final int duix_teacher_loki_bg=0x7f080121;
  /**
   * Opens a run of 95 fields with this prefix, 0x7f080122 through 0x7f080180. It holds several
   * sub-runs whose suffixes repeat.
   */
  public static final int exo_controls_fastforward=0x7f080122;
  public static final int exo_controls_fullscreen_enter=0x7f080123;
  public static final int exo_controls_fullscreen_exit=0x7f080124;
  public static final int exo_controls_next=0x7f080125;
  public static final int exo_controls_pause=0x7f080126;
  public static final int exo_controls_play=0x7f080127;
  public static final int exo_controls_previous=0x7f080128;
  public static final int exo_controls_repeat_all=0x7f080129;
  public static final int exo_controls_repeat_off=0x7f08012a;
  public static final int exo_controls_repeat_one=0x7f08012b;
  public static final int exo_controls_rewind=0x7f08012c;
  public static final int exo_controls_shuffle_off=0x7f08012d;
  public static final int exo_controls_shuffle_on=0x7f08012e;
  public static final int exo_controls_vr=0x7f08012f;
  public static final int exo_edit_mode_logo=0x7f080130;
  /**
   * The exo_ic_ entries come before the exo_icon_ ones because '_' (0x5F) precedes 'o' (0x6F). So
   * exo_ic_subtitle_on at 0x7f080141 is followed directly by exo_icon_circular_play at 0x7f080142.
   */
  public static final int exo_ic_audiotrack=0x7f080131;
  public static final int exo_ic_check=0x7f080132;
  public static final int exo_ic_chevron_left=0x7f080133;
  public static final int exo_ic_chevron_right=0x7f080134;
  public static final int exo_ic_default_album_image=0x7f080135;
  public static final int exo_ic_forward=0x7f080136;
  public static final int exo_ic_fullscreen_enter=0x7f080137;
  public static final int exo_ic_fullscreen_exit=0x7f080138;
  public static final int exo_ic_pause_circle_filled=0x7f080139;
  public static final int exo_ic_play_circle_filled=0x7f08013a;
  public static final int exo_ic_rewind=0x7f08013b;
  public static final int exo_ic_settings=0x7f08013c;
  public static final int exo_ic_skip_next=0x7f08013d;
  public static final int exo_ic_skip_previous=0x7f08013e;
  public static final int exo_ic_speed=0x7f08013f;
  public static final int exo_ic_subtitle_off=0x7f080140;
  public static final int exo_ic_subtitle_on=0x7f080141;
  public static final int exo_icon_circular_play=0x7f080142;
  public static final int exo_icon_fastforward=0x7f080143;
  public static final int exo_icon_fullscreen_enter=0x7f080144;
  public static final int exo_icon_fullscreen_exit=0x7f080145;
  public static final int exo_icon_next=0x7f080146;
  public static final int exo_icon_pause=0x7f080147;
  public static final int exo_icon_play=0x7f080148;
  public static final int exo_icon_previous=0x7f080149;
  public static final int exo_icon_repeat_all=0x7f08014a;
  public static final int exo_icon_repeat_off=0x7f08014b;
  public static final int exo_icon_repeat_one=0x7f08014c;
  public static final int exo_icon_rewind=0x7f08014d;
  public static final int exo_icon_shuffle_off=0x7f08014e;
  public static final int exo_icon_shuffle_on=0x7f08014f;
  public static final int exo_icon_stop=0x7f080150;
  public static final int exo_icon_vr=0x7f080151;
  /**
   * These 14 legacy entries carry the same suffixes, in the same order, as the 14 exo_controls_
   * entries above. Each legacy value is therefore its counterpart plus 0x30; for example vr goes
   * from 0x7f08012f to 0x7f08015f.
   */
  public static final int exo_legacy_controls_fastforward=0x7f080152;
  public static final int exo_legacy_controls_fullscreen_enter=0x7f080153;
  public static final int exo_legacy_controls_fullscreen_exit=0x7f080154;
  public static final int exo_legacy_controls_next=0x7f080155;
  public static final int exo_legacy_controls_pause=0x7f080156;
  public static final int exo_legacy_controls_play=0x7f080157;
  public static final int exo_legacy_controls_previous=0x7f080158;
  public static final int exo_legacy_controls_repeat_all=0x7f080159;
  public static final int exo_legacy_controls_repeat_off=0x7f08015a;
  public static final int exo_legacy_controls_repeat_one=0x7f08015b;
  public static final int exo_legacy_controls_rewind=0x7f08015c;
  public static final int exo_legacy_controls_shuffle_off=0x7f08015d;
  public static final int exo_legacy_controls_shuffle_on=0x7f08015e;
  public static final int exo_legacy_controls_vr=0x7f08015f;
  /**
   * Eight entries, 0x7f080160 through 0x7f080167, sorted by suffix.
   */
  public static final int exo_notification_fastforward=0x7f080160;
  public static final int exo_notification_next=0x7f080161;
  public static final int exo_notification_pause=0x7f080162;
  public static final int exo_notification_play=0x7f080163;
  public static final int exo_notification_previous=0x7f080164;
  public static final int exo_notification_rewind=0x7f080165;
  public static final int exo_notification_small_icon=0x7f080166;
  public static final int exo_notification_stop=0x7f080167;
  public static final int exo_rounded_rectangle=0x7f080168;
  /**
   * Opens 24 styled_controls entries, 0x7f080169 through 0x7f080180, which closes the exo_ run.
   */
  public static final int exo_styled_controls_audiotrack=0x7f080169;
  public static final int exo_styled_controls_check=0x7f08016a;
  public static final int exo_styled_controls_fastforward=0x7f08016b;
  public static final int exo_styled_controls_fullscreen_enter=0x7f08016c;
  public static final int exo_styled_controls_fullscreen_exit=0x7f08016d;
  public static final int exo_styled_controls_next=0x7f08016e;
  public static final int exo_styled_controls_overflow_hide=0x7f08016f;
  public static final int exo_styled_controls_overflow_show=0x7f080170;
  public static final int exo_styled_controls_pause=0x7f080171;
  public static final int exo_styled_controls_play=0x7f080172;
  public static final int exo_styled_controls_previous=0x7f080173;
  public static final int exo_styled_controls_repeat_all=0x7f080174;
  public static final int exo_styled_controls_repeat_off=0x7f080175;
  public static final int exo_styled_controls_repeat_one=0x7f080176;
  public static final int exo_styled_controls_rewind=0x7f080177;
  public static final int exo_styled_controls_settings=0x7f080178;
  public static final int exo_styled_controls_shuffle_off=0x7f080179;
  public static final int exo_styled_controls_shuffle_on=0x7f08017a;
  public static final int exo_styled_controls_simple_fastforward=0x7f08017b;
  public static final int exo_styled_controls_simple_rewind=0x7f08017c;
  public static final int exo_styled_controls_speed=0x7f08017d;
  public static final int exo_styled_controls_subtitle_off=0x7f08017e;
  public static final int exo_styled_controls_subtitle_on=0x7f08017f;
  public static final int exo_styled_controls_vr=0x7f080180;
  public static final int ffimage_load_error=0x7f080181;
  public static final int ffimage_load_error_min=0x7f080182;
  public static final int ffimage_load_fail=0x7f080183;
  /**
   * "failed" sorts before "focused" ('a' before 'o'), and "focused" before "focusing" ('e' before
   * 'i'), giving 0x7f080184, 0x7f080185 and 0x7f080186.
   */
  public static final int focus_failed=0x7f080184;
  public static final int focus_focused=0x7f080185;
  public static final int focus_focusing=0x7f080186;
  public static final int guide_btn_player_selector=0x7f080187;
  public static final int guide_dot_selector=0x7f080188;
  public static final int guide_ic_disable_audio=0x7f080189;
  public static final int guide_ic_enable_audio=0x7f08018a;
  public static final int guide_ic_skip=0x7f08018b;
  public static final int guide_ic_start=0x7f08018c;
  public static final int guide_ic_start_in=0x7f08018d;
  /**
   * Sixteen ic_ entries, 0x7f08018e through 0x7f08019d. Within them the m3 chip names come before
   * the mtrl ones because '3' precedes 't'.
   */
  public static final int ic_arrow_back_black_24=0x7f08018e;
  public static final int ic_clear=0x7f08018f;
  public static final int ic_clear_black_24=0x7f080190;
  public static final int ic_clock_black_24dp=0x7f080191;
  public static final int ic_keyboard_black_24dp=0x7f080192;
  public static final int ic_m3_chip_check=0x7f080193;
  public static final int ic_m3_chip_checked_circle=0x7f080194;
  public static final int ic_m3_chip_close=0x7f080195;
  public static final int ic_mtrl_checked_circle=0x7f080196;
  public static final int ic_mtrl_chip_checked_black=0x7f080197;
  public static final int ic_mtrl_chip_checked_circle=0x7f080198;
  public static final int ic_mtrl_chip_close_circle=0x7f080199;
  public static final int ic_pause=0x7f08019a;
  public static final int ic_play=0x7f08019b;
  public static final int ic_search_black_24=0x7f08019c;
  public static final int ic_stop=0x7f08019d;
  public static final int launch_screen=0x7f08019e;
  /**
   * Opens 17 lib_duix_ entries, 0x7f08019f through 0x7f0801af.
   */
  public static final int lib_duix_head_student_border=0x7f08019f;
  public static final int lib_duix_head_teacher_border=0x7f0801a0;
  public static final int lib_duix_ic_camera_close=0x7f0801a1;
  public static final int lib_duix_ic_camera_open=0x7f0801a2;
  public static final int lib_duix_ic_user_head=0x7f0801a3;
  public static final int lib_duix_icon_video_switch=0x7f0801a4;
  public static final int lib_duix_icon_video_switch_open=0x7f0801a5;
  /**
   * The trailing digits on these six teacher entries do not follow their value order. Placement
   * comes from the characters before the digits, so the entry ending in _1 sits third, at
   * 0x7f0801a8, and none of the digits can be used as an offset.
   */
  public static final int lib_duix_teacher_anna_2=0x7f0801a6;
  public static final int lib_duix_teacher_david_3=0x7f0801a7;
  public static final int lib_duix_teacher_emma_1=0x7f0801a8;
  public static final int lib_duix_teacher_sarah_4=0x7f0801a9;
  public static final int lib_duix_teacher_sophie_6=0x7f0801aa;
  public static final int lib_duix_teacher_victor_5=0x7f0801ab;
  public static final int lib_duix_teacher_video_frame_bg=0x7f0801ac;
  public static final int lib_duix_teacher_video_hd_frame_bg=0x7f0801ad;
  public static final int lib_duix_user_head_bg=0x7f0801ae;
  public static final int lib_duix_video_switch_list=0x7f0801af;
  /**
   * Three entries, 0x7f0801b0 through 0x7f0801b2, followed by one lib_scan_ entry and five
   * lib_update_ entries.
   */
  public static final int lib_hybrid_btn_err_refresh=0x7f0801b0;
  public static final int lib_hybrid_pad_bg=0x7f0801b1;
  public static final int lib_hybrid_progress_loading=0x7f0801b2;
  public static final int lib_scan_ic_toolbar_back=0x7f0801b3;
  public static final int lib_update_app_beta_text_bg=0x7f0801b4;
  public static final int lib_update_app_info_bg=0x7f0801b5;
  public static final int lib_update_app_info_bg_v2=0x7f0801b6;
  public static final int lib_update_btn_ok_v2=0x7f0801b7;
  public static final int lib_update_ic_close_v2=0x7f0801b8;
  /**
   * Opens 27 lib_voice_ entries, 0x7f0801b9 through 0x7f0801d3.
   */
  public static final int lib_voice_dashed_line=0x7f0801b9;
  public static final int lib_voice_indicator_bg=0x7f0801ba;
  public static final int lib_voice_indicator_line=0x7f0801bb;
  public static final int lib_voice_left_multiple_layer_list=0x7f0801bc;
  public static final int lib_voice_panel_round_bg=0x7f0801bd;
  public static final int lib_voice_phonetic_top_round_bg=0x7f0801be;
  public static final int lib_voice_practice_eval_sent_text_bg=0x7f0801bf;
  public static final int lib_voice_practice_eval_word_text_bg=0x7f0801c0;
  public static final int lib_voice_practice_left_multiple_layer_list=0x7f0801c1;
  public static final int lib_voice_practice_player_selector=0x7f0801c2;
  public static final int lib_voice_record_mic_icon=0x7f0801c3;
  public static final int lib_voice_record_my_pause=0x7f0801c4;
  public static final int lib_voice_record_my_player=0x7f0801c5;
  public static final int lib_voice_record_play_icon=0x7f0801c6;
  public static final int lib_voice_record_player_selector=0x7f0801c7;
  public static final int lib_voice_right_audio_pause_bg=0x7f0801c8;
  public static final int lib_voice_right_audio_player_bg=0x7f0801c9;
  public static final int lib_voice_right_close=0x7f0801ca;
  public static final int lib_voice_right_state_pause=0x7f0801cb;
  public static final int lib_voice_right_state_play=0x7f0801cc;
  public static final int lib_voice_score_min_round=0x7f0801cd;
  public static final int lib_voice_score_top_max_round=0x7f0801ce;
  public static final int lib_voice_tab_left_selector=0x7f0801cf;
  public static final int lib_voice_tab_right_selector=0x7f0801d0;
  /**
   * Level n is 0x7f0801d0 + n for n from 1 to 3. n = 0 would land on the tab_right selector just
   * above it.
   */
  public static final int lib_voice_word_level_1_round_selector=0x7f0801d1;
  public static final int lib_voice_word_level_2_round_selector=0x7f0801d2;
  public static final int lib_voice_word_level_3_round_selector=0x7f0801d3;
  /**
   * Frame k, for k from 1 to 59, is 0x7f0801d3 + k. For example frame 30 is 0x7f0801f1 (decimal
   * 2131231217) and frame 59 is 0x7f08020e. The two-digit padding keeps 10 after 09; without it,
   * 10 would sort between 1 and 2.
   */
  public static final int lib_wave_anim_01=0x7f0801d4;
  public static final int lib_wave_anim_02=0x7f0801d5;
  public static final int lib_wave_anim_03=0x7f0801d6;
  public static final int lib_wave_anim_04=0x7f0801d7;
  public static final int lib_wave_anim_05=0x7f0801d8;
  public static final int lib_wave_anim_06=0x7f0801d9;
  public static final int lib_wave_anim_07=0x7f0801da;
  public static final int lib_wave_anim_08=0x7f0801db;
  public static final int lib_wave_anim_09=0x7f0801dc;
  public static final int lib_wave_anim_10=0x7f0801dd;
  public static final int lib_wave_anim_11=0x7f0801de;
  public static final int lib_wave_anim_12=0x7f0801df;
  public static final int lib_wave_anim_13=0x7f0801e0;
  public static final int lib_wave_anim_14=0x7f0801e1;
  public static final int lib_wave_anim_15=0x7f0801e2;
  public static final int lib_wave_anim_16=0x7f0801e3;
  public static final int lib_wave_anim_17=0x7f0801e4;
  public static final int lib_wave_anim_18=0x7f0801e5;
  public static final int lib_wave_anim_19=0x7f0801e6;
  public static final int lib_wave_anim_20=0x7f0801e7;
  public static final int lib_wave_anim_21=0x7f0801e8;
  public static final int lib_wave_anim_22=0x7f0801e9;
  public static final int lib_wave_anim_23=0x7f0801ea;
  public static final int lib_wave_anim_24=0x7f0801eb;
  public static final int lib_wave_anim_25=0x7f0801ec;
  public static final int lib_wave_anim_26=0x7f0801ed;
  public static final int lib_wave_anim_27=0x7f0801ee;
  public static final int lib_wave_anim_28=0x7f0801ef;
  public static final int lib_wave_anim_29=0x7f0801f0;
  public static final int lib_wave_anim_30=0x7f0801f1;
  public static final int lib_wave_anim_31=0x7f0801f2;
  public static final int lib_wave_anim_32=0x7f0801f3;
  public static final int lib_wave_anim_33=0x7f0801f4;
  public static final int lib_wave_anim_34=0x7f0801f5;
  public static final int lib_wave_anim_35=0x7f0801f6;
  public static final int lib_wave_anim_36=0x7f0801f7;
  public static final int lib_wave_anim_37=0x7f0801f8;
  public static final int lib_wave_anim_38=0x7f0801f9;
  public static final int lib_wave_anim_39=0x7f0801fa;
  public static final int lib_wave_anim_40=0x7f0801fb;
  public static final int lib_wave_anim_41=0x7f0801fc;
  public static final int lib_wave_anim_42=0x7f0801fd;
  public static final int lib_wave_anim_43=0x7f0801fe;
  public static final int lib_wave_anim_44=0x7f0801ff;
  public static final int lib_wave_anim_45=0x7f080200;
  public static final int lib_wave_anim_46=0x7f080201;
  public static final int lib_wave_anim_47=0x7f080202;
  public static final int lib_wave_anim_48=0x7f080203;
  public static final int lib_wave_anim_49=0x7f080204;
  public static final int lib_wave_anim_50=0x7f080205;
  public static final int lib_wave_anim_51=0x7f080206;
  public static final int lib_wave_anim_52=0x7f080207;
  public static final int lib_wave_anim_53=0x7f080208;
  public static final int lib_wave_anim_54=0x7f080209;
  public static final int lib_wave_anim_55=0x7f08020a;
  public static final int lib_wave_anim_56=0x7f08020b;
  public static final int lib_wave_anim_57=0x7f08020c;
  public static final int lib_wave_anim_58=0x7f08020d;
  public static final int lib_wave_anim_59=0x7f08020e;
  /**
   * The list and list_min entries follow all 59 frames because 'l' comes after every digit in
   * character order, at 0x7f08020f and 0x7f080210.
   */
  public static final int lib_wave_anim_list=0x7f08020f;
  public static final int lib_wave_anim_list_min=0x7f080210;
  /**
   * Twelve m3_ entries come ahead of material_ because '3' precedes 'a': 0x7f080211 through
   * 0x7f08021c.
   */
  public static final int m3_appbar_background=0x7f080211;
  public static final int m3_avd_hide_password=0x7f080212;
  public static final int m3_avd_show_password=0x7f080213;
  public static final int m3_bottom_sheet_drag_handle=0x7f080214;
  public static final int m3_password_eye=0x7f080215;
  public static final int m3_popupmenu_background_overlay=0x7f080216;
  public static final int m3_radiobutton_ripple=0x7f080217;
  public static final int m3_selection_control_ripple=0x7f080218;
  public static final int m3_tabs_background=0x7f080219;
  public static final int m3_tabs_line_indicator=0x7f08021a;
  public static final int m3_tabs_rounded_line_indicator=0x7f08021b;
  public static final int m3_tabs_transparent_background=0x7f08021c;
  public static final int material_cursor_drawable=0x7f08021d;
  public static final int material_ic_calendar_black_24dp=0x7f08021e;
  public static final int material_ic_clear_black_24dp=0x7f08021f;
  public static final int material_ic_edit_black_24dp=0x7f080220;
  public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f080221;
  public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f080222;
  public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f080223;
  public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f080224;
  public static final int material_ic_menu_arrow_down_black_24dp=0x7f080225;
  public static final int material_ic_menu_arrow_up_black_24dp=0x7f080226;
  /**
   * Opens 37 mtrl_ entries, 0x7f080227 through 0x7f08024b.
   */
  public static final int mtrl_bottomsheet_drag_handle=0x7f080227;
  /**
   * The bare checkbox_button name precedes its longer forms. The icon variants then sort by their
   * state words, so the checked_unchecked entry (0x7f080229) and the unchecked_checked entry
   * (0x7f080231) are not adjacent.
   */
  public static final int mtrl_checkbox_button=0x7f080228;
  public static final int mtrl_checkbox_button_checked_unchecked=0x7f080229;
  public static final int mtrl_checkbox_button_icon=0x7f08022a;
  public static final int mtrl_checkbox_button_icon_checked_indeterminate=0x7f08022b;
  public static final int mtrl_checkbox_button_icon_checked_unchecked=0x7f08022c;
  public static final int mtrl_checkbox_button_icon_indeterminate_checked=0x7f08022d;
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked=0x7f08022e;
  public static final int mtrl_checkbox_button_icon_unchecked_checked=0x7f08022f;
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate=0x7f080230;
  public static final int mtrl_checkbox_button_unchecked_checked=0x7f080231;
  public static final int mtrl_dialog_background=0x7f080232;
  public static final int mtrl_dropdown_arrow=0x7f080233;
  public static final int mtrl_ic_arrow_drop_down=0x7f080234;
  public static final int mtrl_ic_arrow_drop_up=0x7f080235;
  public static final int mtrl_ic_cancel=0x7f080236;
  public static final int mtrl_ic_check_mark=0x7f080237;
  public static final int mtrl_ic_checkbox_checked=0x7f080238;
  public static final int mtrl_ic_checkbox_unchecked=0x7f080239;
  public static final int mtrl_ic_error=0x7f08023a;
  public static final int mtrl_ic_indeterminate=0x7f08023b;
  public static final int mtrl_navigation_bar_item_background=0x7f08023c;
  public static final int mtrl_popupmenu_background=0x7f08023d;
  public static final int mtrl_popupmenu_background_overlay=0x7f08023e;
  /**
   * Ten thumb entries, 0x7f08023f through 0x7f080248, ordered by the state words after "thumb".
   * Then come the track and track_decoration entries.
   */
  public static final int mtrl_switch_thumb=0x7f08023f;
  public static final int mtrl_switch_thumb_checked=0x7f080240;
  public static final int mtrl_switch_thumb_checked_pressed=0x7f080241;
  public static final int mtrl_switch_thumb_checked_unchecked=0x7f080242;
  public static final int mtrl_switch_thumb_pressed=0x7f080243;
  public static final int mtrl_switch_thumb_pressed_checked=0x7f080244;
  public static final int mtrl_switch_thumb_pressed_unchecked=0x7f080245;
  public static final int mtrl_switch_thumb_unchecked=0x7f080246;
  public static final int mtrl_switch_thumb_unchecked_checked=0x7f080247;
  public static final int mtrl_switch_thumb_unchecked_pressed=0x7f080248;
  public static final int mtrl_switch_track=0x7f080249;
  public static final int mtrl_switch_track_decoration=0x7f08024a;
  public static final int mtrl_tabs_default_indicator=0x7f08024b;
  public static final int navigation_empty_icon=0x7f08024c;
  /**
   * Eleven notification_ entries, 0x7f08024d through 0x7f080257. The bg_low and bg_normal families
   * sort by their suffixes.
   */
  public static final int notification_action_background=0x7f08024d;
  public static final int notification_bg=0x7f08024e;
  public static final int notification_bg_low=0x7f08024f;
  public static final int notification_bg_low_normal=0x7f080250;
  public static final int notification_bg_low_pressed=0x7f080251;
  public static final int notification_bg_normal=0x7f080252;
  public static final int notification_bg_normal_pressed=0x7f080253;
  public static final int notification_icon_background=0x7f080254;
  public static final int notification_template_icon_bg=0x7f080255;
  public static final int notification_template_icon_low_bg=0x7f080256;
  public static final int notification_tile_bg=0x7f080257;
  public static final int notify_panel_notification_icon_bg=0x7f080258;
  public static final int onekey_ic_launcher=0x7f080259;
  public static final int onekey_login_btn_bg=0x7f08025a;
  /**
   * Six entries, 0x7f08025b through 0x7f080260, in alphabetical order of their last word.
   */
  public static final int permission_ic_calendar=0x7f08025b;
  public static final int permission_ic_camera=0x7f08025c;
  public static final int permission_ic_contacts=0x7f08025d;
  public static final int permission_ic_micro_phone=0x7f08025e;
  public static final int permission_ic_phone=0x7f08025f;
  public static final int permission_ic_storage=0x7f080260;
  public static final int picture_ic_camera=0x7f080261;
  public static final int picture_ic_flash_auto=0x7f080262;
  public static final int picture_ic_flash_off=0x7f080263;
  public static final int picture_ic_flash_on=0x7f080264;
  /**
   * Opens 62 ps_ entries, 0x7f080265 through 0x7f0802a2.
   */
  public static final int ps_album_bg=0x7f080265;
  public static final int ps_anim_progress=0x7f080266;
  public static final int ps_audio_placeholder=0x7f080267;
  public static final int ps_btn_left_bottom_selector=0x7f080268;
  public static final int ps_btn_left_normal=0x7f080269;
  public static final int ps_btn_left_select=0x7f08026a;
  public static final int ps_btn_right_bottom_selector=0x7f08026b;
  public static final int ps_btn_right_normal=0x7f08026c;
  public static final int ps_btn_right_select=0x7f08026d;
  public static final int ps_btn_selector=0x7f08026e;
  public static final int ps_cancel_default_bg=0x7f08026f;
  public static final int ps_checkbox_selector=0x7f080270;
  public static final int ps_default_num_oval_normal=0x7f080271;
  public static final int ps_default_num_oval_selected=0x7f080272;
  public static final int ps_default_num_selector=0x7f080273;
  public static final int ps_dialog_loading_bg=0x7f080274;
  public static final int ps_dialog_shadow=0x7f080275;
  public static final int ps_gif_tag=0x7f080276;
  public static final int ps_ic_audio=0x7f080277;
  /**
   * The _placeholder entry sorts before _play because 'l' precedes 'l'… 'a'? No: after "pl", 'a'
   * precedes 'a'… The entries come as placeholder, play, play_cover and stop, at 0x7f080278
   * through 0x7f08027b.
   */
  public static final int ps_ic_audio_placeholder=0x7f080278;
  public static final int ps_ic_audio_play=0x7f080279;
  public static final int ps_ic_audio_play_cover=0x7f08027a;
  public static final int ps_ic_audio_stop=0x7f08027b;
  public static final int ps_ic_back=0x7f08027c;
  public static final int ps_ic_black_back=0x7f08027d;
  public static final int ps_ic_camera=0x7f08027e;
  public static final int ps_ic_default_arrow=0x7f08027f;
  public static final int ps_ic_delete=0x7f080280;
  public static final int ps_ic_editor=0x7f080281;
  public static final int ps_ic_fast_play=0x7f080282;
  public static final int ps_ic_grey_arrow=0x7f080283;
  public static final int ps_ic_no_data=0x7f080284;
  public static final int ps_ic_normal=0x7f080285;
  public static final int ps_ic_normal_back=0x7f080286;
  public static final int ps_ic_placeholder=0x7f080287;
  public static final int ps_ic_preview_selected=0x7f080288;
  public static final int ps_ic_progress=0x7f080289;
  public static final int ps_ic_seek_bar_thumb=0x7f08028a;
  public static final int ps_ic_selected=0x7f08028b;
  public static final int ps_ic_shadow_bg=0x7f08028c;
  public static final int ps_ic_slow_audio=0x7f08028d;
  public static final int ps_ic_trans_1px=0x7f08028e;
  public static final int ps_ic_video=0x7f08028f;
  public static final int ps_ic_video_play=0x7f080290;
  public static final int ps_image_placeholder=0x7f080291;
  public static final int ps_item_select_bg=0x7f080292;
  public static final int ps_layer_progress=0x7f080293;
  public static final int ps_num_oval=0x7f080294;
  public static final int ps_orange_oval=0x7f080295;
  public static final int ps_original_checkbox=0x7f080296;
  public static final int ps_original_wechat_normal=0x7f080297;
  public static final int ps_original_wechat_selected=0x7f080298;
  public static final int ps_preview_checkbox_selector=0x7f080299;
  public static final int ps_preview_gallery_bg=0x7f08029a;
  public static final int ps_preview_gallery_frame=0x7f08029b;
  public static final int ps_seek_bar_thumb_normal=0x7f08029c;
  public static final int ps_seek_bar_thumb_pressed=0x7f08029d;
  public static final int ps_select_complete_bg=0x7f08029e;
  public static final int ps_select_complete_normal_bg=0x7f08029f;
  public static final int ps_transparent_space=0x7f0802a0;
  public static final int ps_view_normal=0x7f0802a1;
  public static final int ps_view_press=0x7f0802a2;
  /**
   * Single-word and two-word names fall into place by character order like the rest. "screen"
   * precedes "selector" because 'c' precedes 'e', giving 0x7f0802a3 and 0x7f0802a4.
   */
  public static final int screen=0x7f0802a3;
  public static final int selector_base_fillet_border_bg=0x7f0802a4;
  public static final int shape_bg_white=0x7f0802a5;
  public static final int shape_btn_next=0x7f0802a6;
  public static final int start_splash=0x7f0802a7;
  public static final int test_level_drawable=0x7f0802a8;
  /**
   * Dark comes before light again, at 0x7f0802a9 and 0x7f0802aa.
   */
  public static final int tooltip_frame_dark=0x7f0802a9;
  public static final int tooltip_frame_light=0x7f0802aa;
  /**
   * Opens 21 ucrop_ entries, 0x7f0802ab through 0x7f0802bf.
   */
  public static final int ucrop_crop=0x7f0802ab;
  public static final int ucrop_gallery_bg=0x7f0802ac;
  public static final int ucrop_gallery_current=0x7f0802ad;
  public static final int ucrop_ic_angle=0x7f0802ae;
  public static final int ucrop_ic_crop=0x7f0802af;
  public static final int ucrop_ic_crop_unselected=0x7f0802b0;
  public static final int ucrop_ic_cross=0x7f0802b1;
  public static final int ucrop_ic_done=0x7f0802b2;
  public static final int ucrop_ic_next=0x7f0802b3;
  public static final int ucrop_ic_reset=0x7f0802b4;
  public static final int ucrop_ic_rotate=0x7f0802b5;
  public static final int ucrop_ic_rotate_unselected=0x7f0802b6;
  public static final int ucrop_ic_scale=0x7f0802b7;
  public static final int ucrop_ic_scale_unselected=0x7f0802b8;
  public static final int ucrop_rotate=0x7f0802b9;
  public static final int ucrop_scale=0x7f0802ba;
  public static final int ucrop_shadow_upside=0x7f0802bb;
  public static final int ucrop_vector_ic_crop=0x7f0802bc;
  /**
   * The loader and loader_animated entries are adjacent, 0x7f0802bd and 0x7f0802be, because the
   * shorter name prefixes the longer.
   */
  public static final int ucrop_vector_loader=0x7f0802bd;
  public static final int ucrop_vector_loader_animated=0x7f0802be;
  /**
   * Last constant, the 663rd: 0x7f080029 + 662 = 0x7f0802bf, decimal 2131231423. Any value a
   * caller holds outside 0x7f080029 to 0x7f0802bf matches none of these fields.
   */
  public static final int ucrop_wrapper_controls_shape=0x7f0802bf;

  /**
   * The private constructor prevents outside code from creating instances. Since the class has no
   * static initializer and its fields are constant variables, references to them do not even
   * trigger initialization of this class.
   */
  private R$drawable() {}
}
