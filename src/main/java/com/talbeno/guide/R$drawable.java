/*
 * Holds drawable resource identifiers as public static final int constants, one per name, so code
 * that the Android platform asks for a drawable ID can use a checked name instead of a bare
 * number. The class keeps no other state, has no methods and computes nothing at run time. Every
 * value shares the high half 0x7f08, so only the low 16 bits tell entries apart. Values rise as
 * the names rise in alphabetical order, with runs of consecutive numbers broken by gaps.
 */
package com.talbeno.guide;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated from outside; callers reach every constant through the class name alone.
 */
public final class R$drawable{
    /**
     * Empty and private: its only job is to stop instances from being made, and nothing in this
     * class calls it.
     */
    private R$drawable(){
    }
    /**
     * Each field is a compile-time constant, so Java copies its value into every class that uses
     * it when that class is compiled; a number changed here while those classes are not recompiled
     * leaves them holding the old value. The fields can also serve as switch case labels for the
     * same reason. Worked example under the Android ID layout: 0x7f080029 splits into package byte
     * 0x7f, type byte 0x08 and entry index 0x0029, which is 41.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f080029;
    public static final int abc_action_bar_item_background_material=0x7f08002a;
    public static final int abc_btn_borderless_material=0x7f08002b;
    public static final int abc_btn_check_material=0x7f08002c;
    public static final int abc_btn_check_material_anim=0x7f08002d;
    public static final int abc_btn_check_to_on_mtrl_000=0x7f08002e;
    public static final int abc_btn_check_to_on_mtrl_015=0x7f08002f;
    public static final int abc_btn_colored_material=0x7f080030;
    public static final int abc_btn_default_mtrl_shape=0x7f080031;
    public static final int abc_btn_radio_material=0x7f080032;
    public static final int abc_btn_radio_material_anim=0x7f080033;
    public static final int abc_btn_radio_to_on_mtrl_000=0x7f080034;
    public static final int abc_btn_radio_to_on_mtrl_015=0x7f080035;
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080036;
    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080037;
    public static final int abc_cab_background_internal_bg=0x7f080038;
    public static final int abc_cab_background_top_material=0x7f080039;
    public static final int abc_cab_background_top_mtrl_alpha=0x7f08003a;
    public static final int abc_control_background_material=0x7f08003b;
    public static final int abc_dialog_material_background=0x7f08003c;
    public static final int abc_edit_text_material=0x7f08003d;
    public static final int abc_ic_ab_back_material=0x7f08003e;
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
    public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f08005f;
    public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080060;
    public static final int abc_scrubber_primary_mtrl_alpha=0x7f080061;
    public static final int abc_scrubber_track_mtrl_alpha=0x7f080062;
    public static final int abc_seekbar_thumb_material=0x7f080063;
    public static final int abc_seekbar_tick_mark_material=0x7f080064;
    public static final int abc_seekbar_track_material=0x7f080065;
    public static final int abc_spinner_mtrl_am_alpha=0x7f080066;
    public static final int abc_spinner_textfield_background_material=0x7f080067;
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
    public static final int abc_vector_test=0x7f080077;
    /**
     * The aui names carry on straight from the last abc value 0x7f080077 and run without a break
     * to 0x7f080098. So the 112 constants from 0x7f080029 to here take consecutive values, one per
     * field, in name order.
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
    public static final int aui_wheel_arrow_bg=0x7f080094;
    public static final int aui_wheel_arrow_down=0x7f080095;
    public static final int aui_wheel_arrow_down_select=0x7f080096;
    public static final int aui_wheel_item_bg=0x7f080097;
    public static final int aui_wheel_panel_bg=0x7f080098;
    /**
     * The numbering jumps from 0x7f080098 to 0x7f0800a5, skipping twelve entry indexes that no
     * constant here names. Code must not derive one ID from another by adding offsets, because
     * fields that sit next to each other in this list need not hold neighbouring values.
     */
    public static final int avd_hide_password=0x7f0800a5;
    public static final int avd_show_password=0x7f0800a6;
    /**
     * From the avd pair through the btn constants the values stay consecutive. They run from
     * 0x7f0800a5 to 0x7f0800ae, ten entries in name order.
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
     * A wider gap follows. After 0x7f0800ae the next value is 0x7f08011b, so 108 indexes in
     * between have no name in this class. The five design constants that start here are
     * consecutive up to 0x7f08011f.
     */
    public static final int design_fab_background=0x7f08011b;
    public static final int design_ic_visibility=0x7f08011c;
    public static final int design_ic_visibility_off=0x7f08011d;
    public static final int design_password_eye=0x7f08011e;
    public static final int design_snackbar_background=0x7f08011f;
    /**
     * The seven guide constants take 0x7f080187 to 0x7f08018d, one step apart. They come after
     * 0x7f08011f with 103 unnamed indexes between the two runs.
     */
    public static final int guide_btn_player_selector=0x7f080187;
    public static final int guide_dot_selector=0x7f080188;
    public static final int guide_ic_disable_audio=0x7f080189;
    public static final int guide_ic_enable_audio=0x7f08018a;
    public static final int guide_ic_skip=0x7f08018b;
    public static final int guide_ic_start=0x7f08018c;
    public static final int guide_ic_start_in=0x7f08018d;
    /**
     * This value sits four past the last guide value 0x7f08018d. The following ic run breaks again
     * between 0x7f080192 and 0x7f080196, so names that sort close together can still be several
     * indexes apart.
     */
    public static final int ic_clock_black_24dp=0x7f080191;
    public static final int ic_keyboard_black_24dp=0x7f080192;
    public static final int ic_mtrl_checked_circle=0x7f080196;
    public static final int ic_mtrl_chip_checked_black=0x7f080197;
    public static final int ic_mtrl_chip_checked_circle=0x7f080198;
    public static final int ic_mtrl_chip_close_circle=0x7f080199;
    /**
     * These ten constants hold consecutive values from 0x7f08021d to 0x7f080226, in the same order
     * as their names.
     */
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
     * The mtrl names start at 0x7f080232 and are consecutive only through 0x7f080236; the run then
     * thins out with holes in its numbering.
     */
    public static final int mtrl_dialog_background=0x7f080232;
    public static final int mtrl_dropdown_arrow=0x7f080233;
    public static final int mtrl_ic_arrow_drop_down=0x7f080234;
    public static final int mtrl_ic_arrow_drop_up=0x7f080235;
    public static final int mtrl_ic_cancel=0x7f080236;
    /**
     * 0x7f08023a follows 0x7f080236, and 0x7f08023c follows that. Looping over a numeric range of
     * IDs would therefore reach values this class does not name, so iterating over the fields is
     * the only way to visit exactly these entries.
     */
    public static final int mtrl_ic_error=0x7f08023a;
    public static final int mtrl_navigation_bar_item_background=0x7f08023c;
    public static final int mtrl_popupmenu_background=0x7f08023d;
    /**
     * From this value through the last notify constant the numbers are again consecutive: fourteen
     * entries from 0x7f08024b to 0x7f080258.
     */
    public static final int mtrl_tabs_default_indicator=0x7f08024b;
    public static final int navigation_empty_icon=0x7f08024c;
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
    /**
     * The last two constants, 0x7f0802a9 and 0x7f0802aa, hold the highest values in the class.
     * Checked entry by entry, value order matches name order from the first field to the last.
     */
    public static final int tooltip_frame_dark=0x7f0802a9;
    public static final int tooltip_frame_light=0x7f0802aa;
}
