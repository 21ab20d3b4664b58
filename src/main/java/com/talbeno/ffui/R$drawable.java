/*
 * Declares one public static final int per drawable name, so other code can refer to each entry by
 * a named constant instead of a raw number. The class holds no behaviour and no mutable state. It
 * is final and has only a private constructor, so it is used only through static field access. In
 * the listing, values rise strictly in the same order as the alphabetically sorted names, from
 * 2131230761 to 2131231402, with skipped ranges between some groups.
 */
package com.talbeno.ffui;

/**
 * Every field is a static final int with a literal initializer, so each is a compile-time
 * constant. The Java compiler copies the value into any class that reads it, which means a changed
 * value here takes effect elsewhere only after those classes are recompiled. Being constant
 * expressions, the fields can also serve as case labels in a switch.
 */
public final class R$drawable {
    /**
     * The abc_ entries run without gaps from 2131230761 to 2131230839, one step per field, giving
     * 79 values for 79 names. Nothing in the compiler stops two fields from sharing a value, so a
     * duplicate added by hand would compile yet make any lookup by value ambiguous.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230761;
    public static final int abc_action_bar_item_background_material = 2131230762;
    public static final int abc_btn_borderless_material = 2131230763;
    public static final int abc_btn_check_material = 2131230764;
    public static final int abc_btn_check_material_anim = 2131230765;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230766;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230767;
    public static final int abc_btn_colored_material = 2131230768;
    public static final int abc_btn_default_mtrl_shape = 2131230769;
    public static final int abc_btn_radio_material = 2131230770;
    public static final int abc_btn_radio_material_anim = 2131230771;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230772;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230773;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230774;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230775;
    public static final int abc_cab_background_internal_bg = 2131230776;
    public static final int abc_cab_background_top_material = 2131230777;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230778;
    public static final int abc_control_background_material = 2131230779;
    public static final int abc_dialog_material_background = 2131230780;
    public static final int abc_edit_text_material = 2131230781;
    public static final int abc_ic_ab_back_material = 2131230782;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230783;
    public static final int abc_ic_clear_material = 2131230784;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230785;
    public static final int abc_ic_go_search_api_material = 2131230786;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230787;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230788;
    public static final int abc_ic_menu_overflow_material = 2131230789;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230790;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230791;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230792;
    public static final int abc_ic_search_api_material = 2131230793;
    public static final int abc_ic_voice_search_api_material = 2131230794;
    public static final int abc_item_background_holo_dark = 2131230795;
    public static final int abc_item_background_holo_light = 2131230796;
    public static final int abc_list_divider_material = 2131230797;
    public static final int abc_list_divider_mtrl_alpha = 2131230798;
    public static final int abc_list_focused_holo = 2131230799;
    public static final int abc_list_longpressed_holo = 2131230800;
    public static final int abc_list_pressed_holo_dark = 2131230801;
    public static final int abc_list_pressed_holo_light = 2131230802;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230803;
    public static final int abc_list_selector_background_transition_holo_light = 2131230804;
    public static final int abc_list_selector_disabled_holo_dark = 2131230805;
    public static final int abc_list_selector_disabled_holo_light = 2131230806;
    public static final int abc_list_selector_holo_dark = 2131230807;
    public static final int abc_list_selector_holo_light = 2131230808;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230809;
    public static final int abc_popup_background_mtrl_mult = 2131230810;
    public static final int abc_ratingbar_indicator_material = 2131230811;
    public static final int abc_ratingbar_material = 2131230812;
    public static final int abc_ratingbar_small_material = 2131230813;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230814;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230815;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230816;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230817;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230818;
    public static final int abc_seekbar_thumb_material = 2131230819;
    public static final int abc_seekbar_tick_mark_material = 2131230820;
    public static final int abc_seekbar_track_material = 2131230821;
    public static final int abc_spinner_mtrl_am_alpha = 2131230822;
    public static final int abc_spinner_textfield_background_material = 2131230823;
    public static final int abc_star_black_48dp = 2131230824;
    public static final int abc_star_half_black_48dp = 2131230825;
    public static final int abc_switch_thumb_material = 2131230826;
    public static final int abc_switch_track_mtrl_alpha = 2131230827;
    public static final int abc_tab_indicator_material = 2131230828;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230829;
    public static final int abc_text_cursor_material = 2131230830;
    public static final int abc_text_select_handle_left_mtrl = 2131230831;
    public static final int abc_text_select_handle_middle_mtrl = 2131230832;
    public static final int abc_text_select_handle_right_mtrl = 2131230833;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230834;
    public static final int abc_textfield_default_mtrl_alpha = 2131230835;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230836;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230837;
    public static final int abc_textfield_search_material = 2131230838;
    public static final int abc_vector_test = 2131230839;
    /**
     * The aui_ entries continue directly after abc_vector_test, from 2131230840 up to 2131230872,
     * so the 33 fields take 33 consecutive values.
     */
    public static final int aui_btn_selector = 2131230840;
    public static final int aui_dialog_close = 2131230841;
    public static final int aui_download_progress_background = 2131230842;
    public static final int aui_grant_info_fill = 2131230843;
    public static final int aui_ic_toolbar_back = 2131230844;
    public static final int aui_phone_icon = 2131230845;
    public static final int aui_phone_sheet_selector = 2131230846;
    public static final int aui_progress_black_background = 2131230847;
    public static final int aui_progress_white_background = 2131230848;
    public static final int aui_scrollbar_vertical = 2131230849;
    public static final int aui_selector_dialog_gray_left = 2131230850;
    public static final int aui_selector_dialog_gray_right = 2131230851;
    public static final int aui_selector_dialog_light_center = 2131230852;
    public static final int aui_selector_dialog_light_right = 2131230853;
    public static final int aui_shape_bg_dialog_body = 2131230854;
    public static final int aui_shape_bg_edit_dialog_body = 2131230855;
    public static final int aui_shape_edit_style = 2131230856;
    public static final int aui_sheet_bottom_selector = 2131230857;
    public static final int aui_sheet_cam_selector = 2131230858;
    public static final int aui_sheet_first_selector = 2131230859;
    public static final int aui_sheet_item_selector = 2131230860;
    public static final int aui_sheet_pic_selector = 2131230861;
    public static final int aui_sheet_selector = 2131230862;
    public static final int aui_toast_bg_frame = 2131230863;
    public static final int aui_toast_bg_radius = 2131230864;
    public static final int aui_toast_ic_check_white = 2131230865;
    public static final int aui_toast_ic_error_outline_white = 2131230866;
    public static final int aui_toast_ic_info_outline_white = 2131230867;
    public static final int aui_wheel_arrow_bg = 2131230868;
    public static final int aui_wheel_arrow_down = 2131230869;
    public static final int aui_wheel_arrow_down_select = 2131230870;
    public static final int aui_wheel_item_bg = 2131230871;
    public static final int aui_wheel_panel_bg = 2131230872;
    /**
     * Here the sequence jumps from 2131230872 to 2131230885, leaving 12 values unused. The avd_
     * and btn_ fields that follow then run consecutively up to 2131230894.
     */
    public static final int avd_hide_password = 2131230885;
    public static final int avd_show_password = 2131230886;
    public static final int btn_checkbox_checked_mtrl = 2131230887;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230888;
    public static final int btn_checkbox_unchecked_mtrl = 2131230889;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230890;
    public static final int btn_radio_off_mtrl = 2131230891;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230892;
    public static final int btn_radio_on_mtrl = 2131230893;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230894;
    /**
     * After btn_radio_on_to_off_mtrl_animation at 2131230894 the next value is 2131231003,
     * skipping 108 numbers. The five design_ fields then run from 2131231003 to 2131231007.
     */
    public static final int design_fab_background = 2131231003;
    public static final int design_ic_visibility = 2131231004;
    public static final int design_ic_visibility_off = 2131231005;
    public static final int design_password_eye = 2131231006;
    public static final int design_snackbar_background = 2131231007;
    /**
     * The ic_ values are not contiguous. 2131231121 and 2131231122 are followed by 2131231126, so
     * three values are skipped before the chip and circle entries run through 2131231129.
     */
    public static final int ic_clock_black_24dp = 2131231121;
    public static final int ic_keyboard_black_24dp = 2131231122;
    public static final int ic_mtrl_checked_circle = 2131231126;
    public static final int ic_mtrl_chip_checked_black = 2131231127;
    public static final int ic_mtrl_chip_checked_circle = 2131231128;
    public static final int ic_mtrl_chip_close_circle = 2131231129;
    /**
     * The ten material_ fields take the unbroken range 2131231261 to 2131231270, after a skip of
     * 131 values from 2131231129.
     */
    public static final int material_cursor_drawable = 2131231261;
    public static final int material_ic_calendar_black_24dp = 2131231262;
    public static final int material_ic_clear_black_24dp = 2131231263;
    public static final int material_ic_edit_black_24dp = 2131231264;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231265;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231266;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231267;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231268;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231269;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231270;
    /**
     * The mtrl_ group has holes. It runs 2131231282 to 2131231286, skips three to reach
     * 2131231290, skips one to 2131231292, then skips thirteen after 2131231293 before 2131231307.
     */
    public static final int mtrl_dialog_background = 2131231282;
    public static final int mtrl_dropdown_arrow = 2131231283;
    public static final int mtrl_ic_arrow_drop_down = 2131231284;
    public static final int mtrl_ic_arrow_drop_up = 2131231285;
    public static final int mtrl_ic_cancel = 2131231286;
    public static final int mtrl_ic_error = 2131231290;
    public static final int mtrl_navigation_bar_item_background = 2131231292;
    public static final int mtrl_popupmenu_background = 2131231293;
    public static final int mtrl_tabs_default_indicator = 2131231307;
    /**
     * From navigation_empty_icon through notify_panel_notification_icon_bg the thirteen fields
     * take consecutive values 2131231308 to 2131231320, so the names and numbers advance together.
     */
    public static final int navigation_empty_icon = 2131231308;
    public static final int notification_action_background = 2131231309;
    public static final int notification_bg = 2131231310;
    public static final int notification_bg_low = 2131231311;
    public static final int notification_bg_low_normal = 2131231312;
    public static final int notification_bg_low_pressed = 2131231313;
    public static final int notification_bg_normal = 2131231314;
    public static final int notification_bg_normal_pressed = 2131231315;
    public static final int notification_icon_background = 2131231316;
    public static final int notification_template_icon_bg = 2131231317;
    public static final int notification_template_icon_low_bg = 2131231318;
    public static final int notification_tile_bg = 2131231319;
    public static final int notify_panel_notification_icon_bg = 2131231320;
    /**
     * The two tooltip_ fields close the list at 2131231401 and 2131231402, after 80 unused values
     * following 2131231320.
     */
    public static final int tooltip_frame_dark = 2131231401;
    public static final int tooltip_frame_light = 2131231402;

    /**
     * The empty private constructor keeps outside code from creating instances. There is nothing
     * for it to set up, because every field is a compile-time constant fixed at class definition.
     */
    private R$drawable() {
    }
}
