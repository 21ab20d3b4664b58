package com.talbeno.chat;

/**
 * Holds the int view ids the resource tool assigned for this package, one constant per id name,
 * looked up wherever a layout view or view tag is referenced by id.
 */
public final class R$id {
// aapt resource value: 0x7f0a0001
  public static final int BOTTOM_END = 2131361793;

// aapt resource value: 0x7f0a0002
  public static final int BOTTOM_START = 2131361794;

// aapt resource value: 0x7f0a0003
  public static final int Backward = 2131361795;

// aapt resource value: 0x7f0a0005
  public static final int Clear = 2131361797;

// aapt resource value: 0x7f0a0007
  public static final int Forward = 2131361799;

// aapt resource value: 0x7f0a0009
  public static final int NO_DEBUG = 2131361801;

// aapt resource value: 0x7f0a000b
  public static final int SHOW_ALL = 2131361803;

// aapt resource value: 0x7f0a000c
  public static final int SHOW_PATH = 2131361804;

// aapt resource value: 0x7f0a000d
  public static final int SHOW_PROGRESS = 2131361805;

// aapt resource value: 0x7f0a000f
  public static final int TOP_END = 2131361807;

// aapt resource value: 0x7f0a0010
  public static final int TOP_START = 2131361808;

// aapt resource value: 0x7f0a0011
  public static final int accelerate = 2131361809;

// aapt resource value: 0x7f0a0012
  public static final int accessibility_action_clickable_span = 2131361810;

// aapt resource value: 0x7f0a0013
  public static final int accessibility_custom_action_0 = 2131361811;

// aapt resource value: 0x7f0a0014
  public static final int accessibility_custom_action_1 = 2131361812;

// aapt resource value: 0x7f0a0015
  public static final int accessibility_custom_action_10 = 2131361813;

// aapt resource value: 0x7f0a0016
  public static final int accessibility_custom_action_11 = 2131361814;

// aapt resource value: 0x7f0a0017
  public static final int accessibility_custom_action_12 = 2131361815;

// aapt resource value: 0x7f0a0018
  public static final int accessibility_custom_action_13 = 2131361816;

// aapt resource value: 0x7f0a0019
  public static final int accessibility_custom_action_14 = 2131361817;

// aapt resource value: 0x7f0a001a
  public static final int accessibility_custom_action_15 = 2131361818;

// aapt resource value: 0x7f0a001b
  public static final int accessibility_custom_action_16 = 2131361819;

// aapt resource value: 0x7f0a001c
  public static final int accessibility_custom_action_17 = 2131361820;

// aapt resource value: 0x7f0a001d
  public static final int accessibility_custom_action_18 = 2131361821;

// aapt resource value: 0x7f0a001e
  public static final int accessibility_custom_action_19 = 2131361822;

// aapt resource value: 0x7f0a001f
  public static final int accessibility_custom_action_2 = 2131361823;

// aapt resource value: 0x7f0a0020
  public static final int accessibility_custom_action_20 = 2131361824;

// aapt resource value: 0x7f0a0021
  public static final int accessibility_custom_action_21 = 2131361825;

// aapt resource value: 0x7f0a0022
  public static final int accessibility_custom_action_22 = 2131361826;

// aapt resource value: 0x7f0a0023
  public static final int accessibility_custom_action_23 = 2131361827;

// aapt resource value: 0x7f0a0024
  public static final int accessibility_custom_action_24 = 2131361828;

// aapt resource value: 0x7f0a0025
  public static final int accessibility_custom_action_25 = 2131361829;

// aapt resource value: 0x7f0a0026
  public static final int accessibility_custom_action_26 = 2131361830;

// aapt resource value: 0x7f0a0027
  public static final int accessibility_custom_action_27 = 2131361831;

// aapt resource value: 0x7f0a0028
  public static final int accessibility_custom_action_28 = 2131361832;

// aapt resource value: 0x7f0a0029
  public static final int accessibility_custom_action_29 = 2131361833;

// aapt resource value: 0x7f0a002a
  public static final int accessibility_custom_action_3 = 2131361834;

// aapt resource value: 0x7f0a002b
  public static final int accessibility_custom_action_30 = 2131361835;

// aapt resource value: 0x7f0a002c
  public static final int accessibility_custom_action_31 = 2131361836;

// aapt resource value: 0x7f0a002d
  public static final int accessibility_custom_action_4 = 2131361837;

// aapt resource value: 0x7f0a002e
  public static final int accessibility_custom_action_5 = 2131361838;

// aapt resource value: 0x7f0a002f
  public static final int accessibility_custom_action_6 = 2131361839;

// aapt resource value: 0x7f0a0030
  public static final int accessibility_custom_action_7 = 2131361840;

// aapt resource value: 0x7f0a0031
  public static final int accessibility_custom_action_8 = 2131361841;

// aapt resource value: 0x7f0a0032
  public static final int accessibility_custom_action_9 = 2131361842;

// aapt resource value: 0x7f0a0033
  public static final int action0 = 2131361843;

// aapt resource value: 0x7f0a0034
  public static final int actionDown = 2131361844;

// aapt resource value: 0x7f0a0035
  public static final int actionDownUp = 2131361845;

// aapt resource value: 0x7f0a0036
  public static final int actionUp = 2131361846;

// aapt resource value: 0x7f0a0037
  public static final int action_bar = 2131361847;

// aapt resource value: 0x7f0a0038
  public static final int action_bar_activity_content = 2131361848;

// aapt resource value: 0x7f0a0039
  public static final int action_bar_container = 2131361849;

// aapt resource value: 0x7f0a003a
  public static final int action_bar_root = 2131361850;

// aapt resource value: 0x7f0a003b
  public static final int action_bar_spinner = 2131361851;

// aapt resource value: 0x7f0a003c
  public static final int action_bar_subtitle = 2131361852;

// aapt resource value: 0x7f0a003d
  public static final int action_bar_title = 2131361853;

// aapt resource value: 0x7f0a003e
  public static final int action_container = 2131361854;

// aapt resource value: 0x7f0a003f
  public static final int action_context_bar = 2131361855;

// aapt resource value: 0x7f0a0040
  public static final int action_divider = 2131361856;

// aapt resource value: 0x7f0a0041
  public static final int action_image = 2131361857;

// aapt resource value: 0x7f0a0042
  public static final int action_menu_divider = 2131361858;

// aapt resource value: 0x7f0a0043
  public static final int action_menu_presenter = 2131361859;

// aapt resource value: 0x7f0a0044
  public static final int action_mode_bar = 2131361860;

// aapt resource value: 0x7f0a0045
  public static final int action_mode_bar_stub = 2131361861;

// aapt resource value: 0x7f0a0046
  public static final int action_mode_close_button = 2131361862;

// aapt resource value: 0x7f0a0047
  public static final int action_text = 2131361863;

// aapt resource value: 0x7f0a0048
  public static final int actions = 2131361864;

// aapt resource value: 0x7f0a0049
  public static final int activity_chooser_view_content = 2131361865;

// aapt resource value: 0x7f0a004a
  public static final int adaptive_land = 2131361866;

// aapt resource value: 0x7f0a004b
  public static final int adaptive_portrait = 2131361867;

// aapt resource value: 0x7f0a004c
  public static final int add = 2131361868;

// aapt resource value: 0x7f0a004d
  public static final int alertTitle = 2131361869;

// aapt resource value: 0x7f0a004e
  public static final int aligned = 2131361870;

// aapt resource value: 0x7f0a0050
  public static final int allStates = 2131361872;

// aapt resource value: 0x7f0a0051
  public static final int always = 2131361873;

// aapt resource value: 0x7f0a0052
  public static final int animateToEnd = 2131361874;

// aapt resource value: 0x7f0a0053
  public static final int animateToStart = 2131361875;

// aapt resource value: 0x7f0a0054
  public static final int animationContainer = 2131361876;

// aapt resource value: 0x7f0a0055
  public static final int antiClockwise = 2131361877;

// aapt resource value: 0x7f0a0056
  public static final int anticipate = 2131361878;

// aapt resource value: 0x7f0a0057
  public static final int app_title_bar = 2131361879;

// aapt resource value: 0x7f0a0058
  public static final int app_tool_bar = 2131361880;

// aapt resource value: 0x7f0a0059
  public static final int arc = 2131361881;

// aapt resource value: 0x7f0a005a
  public static final int asConfigured = 2131361882;

// aapt resource value: 0x7f0a005b
  public static final int async = 2131361883;

// aapt resource value: 0x7f0a005c
  public static final int aui_dialog_body_layout = 2131361884;

// aapt resource value: 0x7f0a005d
  public static final int aui_dialog_btn_layout = 2131361885;

// aapt resource value: 0x7f0a005e
  public static final int aui_dialog_btn_left = 2131361886;

// aapt resource value: 0x7f0a005f
  public static final int aui_dialog_btn_right = 2131361887;

// aapt resource value: 0x7f0a0060
  public static final int aui_dialog_content_layout = 2131361888;

// aapt resource value: 0x7f0a0061
  public static final int aui_dialog_panel = 2131361889;

// aapt resource value: 0x7f0a0062
  public static final int aui_dialog_tv_content = 2131361890;

// aapt resource value: 0x7f0a0063
  public static final int aui_dialog_tv_title = 2131361891;

// aapt resource value: 0x7f0a0064
  public static final int aui_toolbar_back = 2131361892;

// aapt resource value: 0x7f0a0065
  public static final int aui_toolbar_right = 2131361893;

// aapt resource value: 0x7f0a0066
  public static final int aui_toolbar_right_img = 2131361894;

// aapt resource value: 0x7f0a0067
  public static final int aui_toolbar_title = 2131361895;

// aapt resource value: 0x7f0a0068
  public static final int aui_tv_sheet = 2131361896;

// aapt resource value: 0x7f0a0069
  public static final int aui_v_line = 2131361897;

// aapt resource value: 0x7f0a007c
  public static final int auto = 2131361916;

// aapt resource value: 0x7f0a007d
  public static final int autoComplete = 2131361917;

// aapt resource value: 0x7f0a007e
  public static final int autoCompleteToEnd = 2131361918;

// aapt resource value: 0x7f0a007f
  public static final int autoCompleteToStart = 2131361919;

// aapt resource value: 0x7f0a0080
  public static final int barrier = 2131361920;

// aapt resource value: 0x7f0a0081
  public static final int baseline = 2131361921;

// aapt resource value: 0x7f0a0083
  public static final int beginning = 2131361923;

// aapt resource value: 0x7f0a0084
  public static final int bestChoice = 2131361924;

// aapt resource value: 0x7f0a0085
  public static final int bilingual_layout = 2131361925;

// aapt resource value: 0x7f0a0086
  public static final int blocking = 2131361926;

// aapt resource value: 0x7f0a0087
  public static final int body_right_view = 2131361927;

// aapt resource value: 0x7f0a0088
  public static final int body_view = 2131361928;

// aapt resource value: 0x7f0a0089
  public static final int bottom = 2131361929;

// aapt resource value: 0x7f0a008a
  public static final int bottom_line = 2131361930;

// aapt resource value: 0x7f0a008b
  public static final int bottom_nar_bar = 2131361931;

// aapt resource value: 0x7f0a008c
  public static final int bottom_panel = 2131361932;

// aapt resource value: 0x7f0a008e
  public static final int bounce = 2131361934;

// aapt resource value: 0x7f0a0092
  public static final int btnCheck = 2131361938;

// aapt resource value: 0x7f0a0093
  public static final int btnOk = 2131361939;

// aapt resource value: 0x7f0a0094
  public static final int btn_cancel = 2131361940;

// aapt resource value: 0x7f0a0095
  public static final int btn_commit = 2131361941;

// aapt resource value: 0x7f0a0096
  public static final int btn_err_refresh = 2131361942;

// aapt resource value: 0x7f0a009a
  public static final int btn_player_audio = 2131361946;

// aapt resource value: 0x7f0a009d
  public static final int btn_size_cancel = 2131361949;

// aapt resource value: 0x7f0a009e
  public static final int btn_size_reset = 2131361950;

// aapt resource value: 0x7f0a009f
  public static final int btn_size_setting = 2131361951;

// aapt resource value: 0x7f0a00a0
  public static final int btn_tab_fayin = 2131361952;

// aapt resource value: 0x7f0a00a1
  public static final int btn_tab_pingfen = 2131361953;

// aapt resource value: 0x7f0a00a2
  public static final int buttonPanel = 2131361954;

// aapt resource value: 0x7f0a00a4
  public static final int callMeasure = 2131361956;

// aapt resource value: 0x7f0a00a5
  public static final int camTextView = 2131361957;

// aapt resource value: 0x7f0a00a6
  public static final int cameraPreviewView = 2131361958;

// aapt resource value: 0x7f0a00a7
  public static final int cancel_action = 2131361959;

// aapt resource value: 0x7f0a00a8
  public static final int cancel_button = 2131361960;

// aapt resource value: 0x7f0a00a9
  public static final int capture_layout = 2131361961;

// aapt resource value: 0x7f0a00aa
  public static final int carryVelocity = 2131361962;

// aapt resource value: 0x7f0a00ab
  public static final int cb_original = 2131361963;

// aapt resource value: 0x7f0a00ac
  public static final int cb_record_filter = 2131361964;

// aapt resource value: 0x7f0a00ad
  public static final int center = 2131361965;

// aapt resource value: 0x7f0a00b2
  public static final int chain = 2131361970;

// aapt resource value: 0x7f0a00b3
  public static final int chain2 = 2131361971;

// aapt resource value: 0x7f0a00b5
  public static final int chat_msg_view_bottom = 2131361973;

// aapt resource value: 0x7f0a00b6
  public static final int chat_svga_image_view = 2131361974;

// aapt resource value: 0x7f0a00b7
  public static final int chat_tip_tag_task = 2131361975;

// aapt resource value: 0x7f0a00b8
  public static final int chat_view = 2131361976;

// aapt resource value: 0x7f0a00b9
  public static final int checkbox = 2131361977;

// aapt resource value: 0x7f0a00ba
  public static final int checked = 2131361978;

// aapt resource value: 0x7f0a00bb
  public static final int chronometer = 2131361979;

// aapt resource value: 0x7f0a00bc
  public static final int circle_center = 2131361980;

// aapt resource value: 0x7f0a00be
  public static final int clear_text = 2131361982;

// aapt resource value: 0x7f0a00c0
  public static final int clip_layout = 2131361984;

// aapt resource value: 0x7f0a00c2
  public static final int clockwise = 2131361986;

// aapt resource value: 0x7f0a00c3
  public static final int closest = 2131361987;

// aapt resource value: 0x7f0a00c4
  public static final int collapseActionView = 2131361988;

// aapt resource value: 0x7f0a00c5
  public static final int column = 2131361989;

// aapt resource value: 0x7f0a00c6
  public static final int column_reverse = 2131361990;

// aapt resource value: 0x7f0a00c7
  public static final int compatible = 2131361991;

// aapt resource value: 0x7f0a00c9
  public static final int confirm_button = 2131361993;

// aapt resource value: 0x7f0a00ca
  public static final int constraint = 2131361994;

// aapt resource value: 0x7f0a00cb
  public static final int container = 2131361995;

// aapt resource value: 0x7f0a00cc
  public static final int content = 2131361996;

// aapt resource value: 0x7f0a00cd
  public static final int contentPanel = 2131361997;

// aapt resource value: 0x7f0a00ce
  public static final int contiguous = 2131361998;

// aapt resource value: 0x7f0a00cf
  public static final int continuousVelocity = 2131361999;

// aapt resource value: 0x7f0a00d0
  public static final int controls_shadow = 2131362000;

// aapt resource value: 0x7f0a00d1
  public static final int controls_wrapper = 2131362001;

// aapt resource value: 0x7f0a00d2
  public static final int coordinator = 2131362002;

// aapt resource value: 0x7f0a00d3
  public static final int cordova_webview = 2131362003;

// aapt resource value: 0x7f0a00d4
  public static final int cos = 2131362004;

// aapt resource value: 0x7f0a00d5
  public static final int counterclockwise = 2131362005;

// aapt resource value: 0x7f0a00d6
  public static final int cover_preview = 2131362006;

// aapt resource value: 0x7f0a00d7
  public static final int cover_preview_bg = 2131362007;

// aapt resource value: 0x7f0a00dc
  public static final int currentState = 2131362012;

// aapt resource value: 0x7f0a00dd
  public static final int custom = 2131362013;

// aapt resource value: 0x7f0a00de
  public static final int customPanel = 2131362014;

// aapt resource value: 0x7f0a00df
  public static final int cut = 2131362015;

// aapt resource value: 0x7f0a00e0
  public static final int date_picker_actions = 2131362016;

// aapt resource value: 0x7f0a00e1
  public static final int decelerate = 2131362017;

// aapt resource value: 0x7f0a00e2
  public static final int decelerateAndComplete = 2131362018;

// aapt resource value: 0x7f0a00e3
  public static final int decor_content_parent = 2131362019;

// aapt resource value: 0x7f0a00e4
  public static final int default_activity_button = 2131362020;

// aapt resource value: 0x7f0a00e5
  public static final int deltaRelative = 2131362021;

// aapt resource value: 0x7f0a00e7
  public static final int design_bottom_sheet = 2131362023;

// aapt resource value: 0x7f0a00e8
  public static final int design_menu_item_action_area = 2131362024;

// aapt resource value: 0x7f0a00e9
  public static final int design_menu_item_action_area_stub = 2131362025;

// aapt resource value: 0x7f0a00ea
  public static final int design_menu_item_text = 2131362026;

// aapt resource value: 0x7f0a00eb
  public static final int design_navigation_view = 2131362027;

// aapt resource value: 0x7f0a00ec
  public static final int dialog_button = 2131362028;

// aapt resource value: 0x7f0a00ed
  public static final int dialog_panel = 2131362029;

// aapt resource value: 0x7f0a00ee
  public static final int dialog_progress_load = 2131362030;

// aapt resource value: 0x7f0a00ef
  public static final int dialog_tv_title = 2131362031;

// aapt resource value: 0x7f0a00f2
  public static final int disableHome = 2131362034;

// aapt resource value: 0x7f0a00f6
  public static final int disjoint = 2131362038;

// aapt resource value: 0x7f0a00f7
  public static final int dragAnticlockwise = 2131362039;

// aapt resource value: 0x7f0a00f8
  public static final int dragClockwise = 2131362040;

// aapt resource value: 0x7f0a00f9
  public static final int dragDown = 2131362041;

// aapt resource value: 0x7f0a00fa
  public static final int dragEnd = 2131362042;

// aapt resource value: 0x7f0a00fb
  public static final int dragLeft = 2131362043;

// aapt resource value: 0x7f0a00fc
  public static final int dragRight = 2131362044;

// aapt resource value: 0x7f0a00fd
  public static final int dragStart = 2131362045;

// aapt resource value: 0x7f0a00fe
  public static final int dragUp = 2131362046;

// aapt resource value: 0x7f0a00ff
  public static final int dropdown_menu = 2131362047;

// aapt resource value: 0x7f0a0100
  public static final int duix_view = 2131362048;

// aapt resource value: 0x7f0a0101
  public static final int easeIn = 2131362049;

// aapt resource value: 0x7f0a0102
  public static final int easeInOut = 2131362050;

// aapt resource value: 0x7f0a0103
  public static final int easeOut = 2131362051;

// aapt resource value: 0x7f0a0104
  public static final int east = 2131362052;

// aapt resource value: 0x7f0a0106
  public static final int edit_query = 2131362054;

// aapt resource value: 0x7f0a0107
  public static final int elastic = 2131362055;

// aapt resource value: 0x7f0a0109
  public static final int end = 2131362057;

// aapt resource value: 0x7f0a010a
  public static final int endToStart = 2131362058;

// aapt resource value: 0x7f0a010b
  public static final int end_padder = 2131362059;

// aapt resource value: 0x7f0a010e
  public static final int err_content = 2131362062;

// aapt resource value: 0x7f0a0110
  public static final int exo_ad_overlay = 2131362064;

// aapt resource value: 0x7f0a0111
  public static final int exo_artwork = 2131362065;

// aapt resource value: 0x7f0a0112
  public static final int exo_audio_track = 2131362066;

// aapt resource value: 0x7f0a0113
  public static final int exo_basic_controls = 2131362067;

// aapt resource value: 0x7f0a0114
  public static final int exo_bottom_bar = 2131362068;

// aapt resource value: 0x7f0a0115
  public static final int exo_buffering = 2131362069;

// aapt resource value: 0x7f0a0116
  public static final int exo_center_controls = 2131362070;

// aapt resource value: 0x7f0a0117
  public static final int exo_check = 2131362071;

// aapt resource value: 0x7f0a0118
  public static final int exo_content_frame = 2131362072;

// aapt resource value: 0x7f0a0119
  public static final int exo_controller = 2131362073;

// aapt resource value: 0x7f0a011a
  public static final int exo_controller_placeholder = 2131362074;

// aapt resource value: 0x7f0a011b
  public static final int exo_controls_background = 2131362075;

// aapt resource value: 0x7f0a011c
  public static final int exo_duration = 2131362076;

// aapt resource value: 0x7f0a011d
  public static final int exo_error_message = 2131362077;

// aapt resource value: 0x7f0a011e
  public static final int exo_extra_controls = 2131362078;

// aapt resource value: 0x7f0a011f
  public static final int exo_extra_controls_scroll_view = 2131362079;

// aapt resource value: 0x7f0a0120
  public static final int exo_ffwd = 2131362080;

// aapt resource value: 0x7f0a0121
  public static final int exo_ffwd_with_amount = 2131362081;

// aapt resource value: 0x7f0a0122
  public static final int exo_fullscreen = 2131362082;

// aapt resource value: 0x7f0a0123
  public static final int exo_icon = 2131362083;

// aapt resource value: 0x7f0a0124
  public static final int exo_image = 2131362084;

// aapt resource value: 0x7f0a0125
  public static final int exo_main_text = 2131362085;

// aapt resource value: 0x7f0a0126
  public static final int exo_minimal_controls = 2131362086;

// aapt resource value: 0x7f0a0127
  public static final int exo_minimal_fullscreen = 2131362087;

// aapt resource value: 0x7f0a0128
  public static final int exo_next = 2131362088;

// aapt resource value: 0x7f0a0129
  public static final int exo_overflow_hide = 2131362089;

// aapt resource value: 0x7f0a012a
  public static final int exo_overflow_show = 2131362090;

// aapt resource value: 0x7f0a012b
  public static final int exo_overlay = 2131362091;

// aapt resource value: 0x7f0a012c
  public static final int exo_pause = 2131362092;

// aapt resource value: 0x7f0a012d
  public static final int exo_play = 2131362093;

// aapt resource value: 0x7f0a012e
  public static final int exo_play_pause = 2131362094;

// aapt resource value: 0x7f0a012f
  public static final int exo_playback_speed = 2131362095;

// aapt resource value: 0x7f0a0130
  public static final int exo_position = 2131362096;

// aapt resource value: 0x7f0a0131
  public static final int exo_prev = 2131362097;

// aapt resource value: 0x7f0a0132
  public static final int exo_progress = 2131362098;

// aapt resource value: 0x7f0a0133
  public static final int exo_progress_placeholder = 2131362099;

// aapt resource value: 0x7f0a0134
  public static final int exo_repeat_toggle = 2131362100;

// aapt resource value: 0x7f0a0135
  public static final int exo_rew = 2131362101;

// aapt resource value: 0x7f0a0136
  public static final int exo_rew_with_amount = 2131362102;

// aapt resource value: 0x7f0a0137
  public static final int exo_settings = 2131362103;

// aapt resource value: 0x7f0a0138
  public static final int exo_settings_listview = 2131362104;

// aapt resource value: 0x7f0a0139
  public static final int exo_shuffle = 2131362105;

// aapt resource value: 0x7f0a013a
  public static final int exo_shutter = 2131362106;

// aapt resource value: 0x7f0a013b
  public static final int exo_sub_text = 2131362107;

// aapt resource value: 0x7f0a013c
  public static final int exo_subtitle = 2131362108;

// aapt resource value: 0x7f0a013d
  public static final int exo_subtitles = 2131362109;

// aapt resource value: 0x7f0a013e
  public static final int exo_text = 2131362110;

// aapt resource value: 0x7f0a013f
  public static final int exo_time = 2131362111;

// aapt resource value: 0x7f0a0140
  public static final int exo_track_selection_view = 2131362112;

// aapt resource value: 0x7f0a0141
  public static final int exo_vr = 2131362113;

// aapt resource value: 0x7f0a0142
  public static final int expand_activities_button = 2131362114;

// aapt resource value: 0x7f0a0143
  public static final int expanded_menu = 2131362115;

// aapt resource value: 0x7f0a0144
  public static final int fade = 2131362116;

// aapt resource value: 0x7f0a0145
  public static final int fill = 2131362117;

// aapt resource value: 0x7f0a0146
  public static final int fillCenter = 2131362118;

// aapt resource value: 0x7f0a0147
  public static final int fillEnd = 2131362119;

// aapt resource value: 0x7f0a0148
  public static final int fillRipple = 2131362120;

// aapt resource value: 0x7f0a0149
  public static final int fillStart = 2131362121;

// aapt resource value: 0x7f0a014c
  public static final int filled = 2131362124;

// aapt resource value: 0x7f0a014d
  public static final int first_image = 2131362125;

// aapt resource value: 0x7f0a014e
  public static final int fit = 2131362126;

// aapt resource value: 0x7f0a014f
  public static final int fitCenter = 2131362127;

// aapt resource value: 0x7f0a0150
  public static final int fitEnd = 2131362128;

// aapt resource value: 0x7f0a0151
  public static final int fitStart = 2131362129;

// aapt resource value: 0x7f0a0154
  public static final int fix_game_click_layout = 2131362132;

// aapt resource value: 0x7f0a0155
  public static final int fixed = 2131362133;

// aapt resource value: 0x7f0a0156
  public static final int fixed_height = 2131362134;

// aapt resource value: 0x7f0a0157
  public static final int fixed_width = 2131362135;

// aapt resource value: 0x7f0a0158
  public static final int flex_end = 2131362136;

// aapt resource value: 0x7f0a0159
  public static final int flex_start = 2131362137;

// aapt resource value: 0x7f0a015a
  public static final int flip = 2131362138;

// aapt resource value: 0x7f0a015b
  public static final int floating = 2131362139;

// aapt resource value: 0x7f0a015c
  public static final int focus_view = 2131362140;

// aapt resource value: 0x7f0a015d
  public static final int folder_list = 2131362141;

// aapt resource value: 0x7f0a015e
  public static final int forever = 2131362142;

// aapt resource value: 0x7f0a015f
  public static final int fragment_container = 2131362143;

// aapt resource value: 0x7f0a0160
  public static final int fragment_container_view_tag = 2131362144;

// aapt resource value: 0x7f0a0161
  public static final int frost = 2131362145;

// aapt resource value: 0x7f0a0163
  public static final int game_anim_layer_layout = 2131362147;

// aapt resource value: 0x7f0a0164
  public static final int game_anim_layout = 2131362148;

// aapt resource value: 0x7f0a0165
  public static final int game_view = 2131362149;

// aapt resource value: 0x7f0a0166
  public static final int ghost_view = 2131362150;

// aapt resource value: 0x7f0a0167
  public static final int ghost_view_holder = 2131362151;

// aapt resource value: 0x7f0a0168
  public static final int glTextureView = 2131362152;

// aapt resource value: 0x7f0a0169
  public static final int glide_custom_view_target_tag = 2131362153;

// aapt resource value: 0x7f0a016a
  public static final int gone = 2131362154;

// aapt resource value: 0x7f0a016b
  public static final int goto_settings = 2131362155;

// aapt resource value: 0x7f0a016e
  public static final int grid = 2131362158;

// aapt resource value: 0x7f0a016f
  public static final int group_divider = 2131362159;

// aapt resource value: 0x7f0a0172
  public static final int guide_view = 2131362162;

// aapt resource value: 0x7f0a0173
  public static final int header_title = 2131362163;

// aapt resource value: 0x7f0a0175
  public static final int home = 2131362165;

// aapt resource value: 0x7f0a0176
  public static final int homeAsUp = 2131362166;

// aapt resource value: 0x7f0a0177
  public static final int honorRequest = 2131362167;

// aapt resource value: 0x7f0a0178
  public static final int horizontal_only = 2131362168;

// aapt resource value: 0x7f0a0179
  public static final int ib_play = 2131362169;

// aapt resource value: 0x7f0a017a
  public static final int icon = 2131362170;

// aapt resource value: 0x7f0a017b
  public static final int icon_group = 2131362171;

// aapt resource value: 0x7f0a017c
  public static final int ifRoom = 2131362172;

// aapt resource value: 0x7f0a017d
  public static final int ignore = 2131362173;

// aapt resource value: 0x7f0a017e
  public static final int ignoreRequest = 2131362174;

// aapt resource value: 0x7f0a017f
  public static final int image = 2131362175;

// aapt resource value: 0x7f0a0180
  public static final int image_flash = 2131362176;

// aapt resource value: 0x7f0a0181
  public static final int image_switch = 2131362177;

// aapt resource value: 0x7f0a0182
  public static final int image_view_crop = 2131362178;

// aapt resource value: 0x7f0a0183
  public static final int image_view_logo = 2131362179;

// aapt resource value: 0x7f0a0184
  public static final int image_view_state_aspect_ratio = 2131362180;

// aapt resource value: 0x7f0a0185
  public static final int image_view_state_rotate = 2131362181;

// aapt resource value: 0x7f0a0186
  public static final int image_view_state_scale = 2131362182;

// aapt resource value: 0x7f0a0187
  public static final int immediateStop = 2131362183;

// aapt resource value: 0x7f0a0188
  public static final int included = 2131362184;

// aapt resource value: 0x7f0a018a
  public static final int indicator_dot = 2131362186;

// aapt resource value: 0x7f0a018b
  public static final int indicator_line = 2131362187;

// aapt resource value: 0x7f0a018c
  public static final int info = 2131362188;

// aapt resource value: 0x7f0a018d
  public static final int invisible = 2131362189;

// aapt resource value: 0x7f0a018e
  public static final int inward = 2131362190;

// aapt resource value: 0x7f0a0190
  public static final int italic = 2131362192;

// aapt resource value: 0x7f0a0191
  public static final int item_touch_helper_previous_elevation = 2131362193;

// aapt resource value: 0x7f0a0192
  public static final int ivEditor = 2131362194;

// aapt resource value: 0x7f0a0194
  public static final int ivImage = 2131362196;

// aapt resource value: 0x7f0a0195
  public static final int ivPicture = 2131362197;

// aapt resource value: 0x7f0a0196
  public static final int ivPlay = 2131362198;

// aapt resource value: 0x7f0a0197
  public static final int iv_anim_loading = 2131362199;

// aapt resource value: 0x7f0a0198
  public static final int iv_audio_play = 2131362200;

// aapt resource value: 0x7f0a0199
  public static final int iv_bao = 2131362201;

// aapt resource value: 0x7f0a019a
  public static final int iv_body_bg = 2131362202;

// aapt resource value: 0x7f0a019b
  public static final int iv_cancel = 2131362203;

// aapt resource value: 0x7f0a019c
  public static final int iv_close = 2131362204;

// aapt resource value: 0x7f0a019d
  public static final int iv_close_dialog = 2131362205;

// aapt resource value: 0x7f0a019e
  public static final int iv_dialog_close = 2131362206;

// aapt resource value: 0x7f0a019f
  public static final int iv_guide_finish = 2131362207;

// aapt resource value: 0x7f0a01a0
  public static final int iv_head = 2131362208;

// aapt resource value: 0x7f0a01a1
  public static final int iv_head1 = 2131362209;

// aapt resource value: 0x7f0a01a2
  public static final int iv_icon = 2131362210;

// aapt resource value: 0x7f0a01a3
  public static final int iv_icon_bilingual = 2131362211;

// aapt resource value: 0x7f0a01a4
  public static final int iv_icon_effect = 2131362212;

// aapt resource value: 0x7f0a01a5
  public static final int iv_icon_game = 2131362213;

// aapt resource value: 0x7f0a01a6
  public static final int iv_icon_gift = 2131362214;

// aapt resource value: 0x7f0a01a7
  public static final int iv_icon_train = 2131362215;

// aapt resource value: 0x7f0a01a8
  public static final int iv_img = 2131362216;

// aapt resource value: 0x7f0a01a9
  public static final int iv_left_ai_answering = 2131362217;

// aapt resource value: 0x7f0a01aa
  public static final int iv_left_train = 2131362218;

// aapt resource value: 0x7f0a01ab
  public static final int iv_left_translate_play = 2131362219;

// aapt resource value: 0x7f0a01ac
  public static final int iv_mei_player = 2131362220;

// aapt resource value: 0x7f0a01ad
  public static final int iv_mei_sent_player = 2131362221;

// aapt resource value: 0x7f0a01ae
  public static final int iv_mic_record = 2131362222;

// aapt resource value: 0x7f0a01af
  public static final int iv_page_1_top = 2131362223;

// aapt resource value: 0x7f0a01b0
  public static final int iv_photo = 2131362224;

// aapt resource value: 0x7f0a01b1
  public static final int iv_play_back = 2131362225;

// aapt resource value: 0x7f0a01b2
  public static final int iv_play_fast = 2131362226;

// aapt resource value: 0x7f0a01b3
  public static final int iv_play_video = 2131362227;

// aapt resource value: 0x7f0a01b4
  public static final int iv_player_cover = 2131362228;

// aapt resource value: 0x7f0a01b5
  public static final int iv_ppt_reload = 2131362229;

// aapt resource value: 0x7f0a01b6
  public static final int iv_re_player = 2131362230;

// aapt resource value: 0x7f0a01b7
  public static final int iv_record_anim = 2131362231;

// aapt resource value: 0x7f0a01b8
  public static final int iv_record_play = 2131362232;

// aapt resource value: 0x7f0a01b9
  public static final int iv_say = 2131362233;

// aapt resource value: 0x7f0a01ba
  public static final int iv_say_fix = 2131362234;

// aapt resource value: 0x7f0a01bb
  public static final int iv_speed_arrow = 2131362235;

// aapt resource value: 0x7f0a01bc
  public static final int iv_start = 2131362236;

// aapt resource value: 0x7f0a01bd
  public static final int iv_studio_video_head = 2131362237;

// aapt resource value: 0x7f0a01be
  public static final int iv_switch_student_video = 2131362238;

// aapt resource value: 0x7f0a01bf
  public static final int iv_switch_teacher_video = 2131362239;

// aapt resource value: 0x7f0a01c0
  public static final int iv_teacher_video_bg = 2131362240;

// aapt resource value: 0x7f0a01c1
  public static final int iv_teacher_video_head = 2131362241;

// aapt resource value: 0x7f0a01c2
  public static final int iv_tip_word = 2131362242;

// aapt resource value: 0x7f0a01c3
  public static final int iv_title_bar = 2131362243;

// aapt resource value: 0x7f0a01c4
  public static final int iv_title_bg = 2131362244;

// aapt resource value: 0x7f0a01c6
  public static final int iv_u_bao = 2131362246;

// aapt resource value: 0x7f0a01c7
  public static final int iv_voice = 2131362247;

// aapt resource value: 0x7f0a01c8
  public static final int iv_wheel_arrow = 2131362248;

// aapt resource value: 0x7f0a01c9
  public static final int iv_wheel_click = 2131362249;

// aapt resource value: 0x7f0a01ca
  public static final int iv_wheel_mask = 2131362250;

// aapt resource value: 0x7f0a01cb
  public static final int iv_word = 2131362251;

// aapt resource value: 0x7f0a01cc
  public static final int iv_work_collection = 2131362252;

// aapt resource value: 0x7f0a01cd
  public static final int iv_ying_player = 2131362253;

// aapt resource value: 0x7f0a01ce
  public static final int iv_yuju = 2131362254;

// aapt resource value: 0x7f0a01cf
  public static final int jumpToEnd = 2131362255;

// aapt resource value: 0x7f0a01d0
  public static final int jumpToStart = 2131362256;

// aapt resource value: 0x7f0a01d1
  public static final int labeled = 2131362257;

// aapt resource value: 0x7f0a01d2
  public static final int layout = 2131362258;

// aapt resource value: 0x7f0a01d3
  public static final int layout_aspect_ratio = 2131362259;

// aapt resource value: 0x7f0a01d4
  public static final int layout_audio_filter = 2131362260;

// aapt resource value: 0x7f0a01d5
  public static final int layout_exit_lesson = 2131362261;

// aapt resource value: 0x7f0a01d6
  public static final int layout_preview_size = 2131362262;

// aapt resource value: 0x7f0a01d7
  public static final int layout_ripple_animation = 2131362263;

// aapt resource value: 0x7f0a01d8
  public static final int layout_rotate_wheel = 2131362264;

// aapt resource value: 0x7f0a01d9
  public static final int layout_scale_wheel = 2131362265;

// aapt resource value: 0x7f0a01da
  public static final int left = 2131362266;

// aapt resource value: 0x7f0a01db
  public static final int leftToRight = 2131362267;

// aapt resource value: 0x7f0a01dc
  public static final int left_view = 2131362268;

// aapt resource value: 0x7f0a01de
  public static final int lessonTime = 2131362270;

// aapt resource value: 0x7f0a01df
  public static final int lesson_player_view = 2131362271;

// aapt resource value: 0x7f0a01e0
  public static final int line = 2131362272;

// aapt resource value: 0x7f0a01e1
  public static final int line1 = 2131362273;

// aapt resource value: 0x7f0a01e2
  public static final int line3 = 2131362274;

// aapt resource value: 0x7f0a01e3
  public static final int lineGradient = 2131362275;

// aapt resource value: 0x7f0a01e4
  public static final int linear = 2131362276;

// aapt resource value: 0x7f0a01e5
  public static final int listMode = 2131362277;

// aapt resource value: 0x7f0a01e6
  public static final int list_item = 2131362278;

// aapt resource value: 0x7f0a01e7
  public static final int llRoot = 2131362279;

// aapt resource value: 0x7f0a01e8
  public static final int ll_body = 2131362280;

// aapt resource value: 0x7f0a01ea
  public static final int ll_item = 2131362282;

// aapt resource value: 0x7f0a01eb
  public static final int ll_left_btn_group = 2131362283;

// aapt resource value: 0x7f0a01ec
  public static final int ll_panel_1 = 2131362284;

// aapt resource value: 0x7f0a01ed
  public static final int ll_panel_2 = 2131362285;

// aapt resource value: 0x7f0a01ee
  public static final int ll_panel_2_title_bar = 2131362286;

// aapt resource value: 0x7f0a01ef
  public static final int ll_panel_3 = 2131362287;

// aapt resource value: 0x7f0a01f0
  public static final int ll_play_menu = 2131362288;

// aapt resource value: 0x7f0a01f1
  public static final int ll_player = 2131362289;

// aapt resource value: 0x7f0a01f2
  public static final int ll_setting = 2131362290;

// aapt resource value: 0x7f0a01f4
  public static final int load_layout = 2131362292;

// aapt resource value: 0x7f0a01f5
  public static final int loading = 2131362293;

// aapt resource value: 0x7f0a01f6
  public static final int lr_item = 2131362294;

// aapt resource value: 0x7f0a01f8
  public static final int magical = 2131362296;

// aapt resource value: 0x7f0a01f9
  public static final int main_container = 2131362297;

// aapt resource value: 0x7f0a01fa
  public static final int main_layout = 2131362298;

// aapt resource value: 0x7f0a01fc
  public static final int masked = 2131362300;

// aapt resource value: 0x7f0a01fd
  public static final int match_constraint = 2131362301;

// aapt resource value: 0x7f0a01fe
  public static final int match_parent = 2131362302;

// aapt resource value: 0x7f0a01ff
  public static final int material_clock_display = 2131362303;

// aapt resource value: 0x7f0a0201
  public static final int material_clock_face = 2131362305;

// aapt resource value: 0x7f0a0202
  public static final int material_clock_hand = 2131362306;

// aapt resource value: 0x7f0a0204
  public static final int material_clock_period_am_button = 2131362308;

// aapt resource value: 0x7f0a0205
  public static final int material_clock_period_pm_button = 2131362309;

// aapt resource value: 0x7f0a0206
  public static final int material_clock_period_toggle = 2131362310;

// aapt resource value: 0x7f0a0207
  public static final int material_content_land = 2131362311;

// aapt resource value: 0x7f0a0208
  public static final int material_hour_text_input = 2131362312;

// aapt resource value: 0x7f0a0209
  public static final int material_hour_tv = 2131362313;

// aapt resource value: 0x7f0a020a
  public static final int material_label = 2131362314;

// aapt resource value: 0x7f0a020b
  public static final int material_minute_text_input = 2131362315;

// aapt resource value: 0x7f0a020c
  public static final int material_minute_tv = 2131362316;

// aapt resource value: 0x7f0a020d
  public static final int material_textinput_timepicker = 2131362317;

// aapt resource value: 0x7f0a020e
  public static final int material_timepicker_cancel_button = 2131362318;

// aapt resource value: 0x7f0a020f
  public static final int material_timepicker_container = 2131362319;

// aapt resource value: 0x7f0a0210
  public static final int material_timepicker_mode_button = 2131362320;

// aapt resource value: 0x7f0a0211
  public static final int material_timepicker_ok_button = 2131362321;

// aapt resource value: 0x7f0a0212
  public static final int material_timepicker_view = 2131362322;

// aapt resource value: 0x7f0a0213
  public static final int material_value_index = 2131362323;

// aapt resource value: 0x7f0a0214
  public static final int material_view = 2131362324;

// aapt resource value: 0x7f0a0216
  public static final int media_actions = 2131362326;

// aapt resource value: 0x7f0a0217
  public static final int media_controller_compat_view_tag = 2131362327;

// aapt resource value: 0x7f0a0218
  public static final int menu_chat_cha_ci = 2131362328;

// aapt resource value: 0x7f0a0219
  public static final int menu_chat_collect = 2131362329;

// aapt resource value: 0x7f0a021a
  public static final int menu_chat_gen_lian = 2131362330;

// aapt resource value: 0x7f0a021b
  public static final int menu_crop = 2131362331;

// aapt resource value: 0x7f0a021c
  public static final int menu_loader = 2131362332;

// aapt resource value: 0x7f0a021d
  public static final int message = 2131362333;

// aapt resource value: 0x7f0a021e
  public static final int middle = 2131362334;

// aapt resource value: 0x7f0a021f
  public static final int mini = 2131362335;

// aapt resource value: 0x7f0a0220
  public static final int month_grid = 2131362336;

// aapt resource value: 0x7f0a0221
  public static final int month_navigation_bar = 2131362337;

// aapt resource value: 0x7f0a0222
  public static final int month_navigation_fragment_toggle = 2131362338;

// aapt resource value: 0x7f0a0223
  public static final int month_navigation_next = 2131362339;

// aapt resource value: 0x7f0a0224
  public static final int month_navigation_previous = 2131362340;

// aapt resource value: 0x7f0a0225
  public static final int month_title = 2131362341;

// aapt resource value: 0x7f0a0226
  public static final int motion_base = 2131362342;

// aapt resource value: 0x7f0a0227
  public static final int mtrl_anchor_parent = 2131362343;

// aapt resource value: 0x7f0a0228
  public static final int mtrl_calendar_day_selector_frame = 2131362344;

// aapt resource value: 0x7f0a0229
  public static final int mtrl_calendar_days_of_week = 2131362345;

// aapt resource value: 0x7f0a022a
  public static final int mtrl_calendar_frame = 2131362346;

// aapt resource value: 0x7f0a022b
  public static final int mtrl_calendar_main_pane = 2131362347;

// aapt resource value: 0x7f0a022c
  public static final int mtrl_calendar_months = 2131362348;

// aapt resource value: 0x7f0a022d
  public static final int mtrl_calendar_selection_frame = 2131362349;

// aapt resource value: 0x7f0a022e
  public static final int mtrl_calendar_text_input_frame = 2131362350;

// aapt resource value: 0x7f0a022f
  public static final int mtrl_calendar_year_selector_frame = 2131362351;

// aapt resource value: 0x7f0a0230
  public static final int mtrl_card_checked_layer_id = 2131362352;

// aapt resource value: 0x7f0a0231
  public static final int mtrl_child_content_container = 2131362353;

// aapt resource value: 0x7f0a0232
  public static final int mtrl_internal_children_alpha_tag = 2131362354;

// aapt resource value: 0x7f0a0233
  public static final int mtrl_motion_snapshot_view = 2131362355;

// aapt resource value: 0x7f0a0234
  public static final int mtrl_picker_fullscreen = 2131362356;

// aapt resource value: 0x7f0a0235
  public static final int mtrl_picker_header = 2131362357;

// aapt resource value: 0x7f0a0236
  public static final int mtrl_picker_header_selection_text = 2131362358;

// aapt resource value: 0x7f0a0237
  public static final int mtrl_picker_header_title_and_selection = 2131362359;

// aapt resource value: 0x7f0a0238
  public static final int mtrl_picker_header_toggle = 2131362360;

// aapt resource value: 0x7f0a0239
  public static final int mtrl_picker_text_input_date = 2131362361;

// aapt resource value: 0x7f0a023a
  public static final int mtrl_picker_text_input_range_end = 2131362362;

// aapt resource value: 0x7f0a023b
  public static final int mtrl_picker_text_input_range_start = 2131362363;

// aapt resource value: 0x7f0a023c
  public static final int mtrl_picker_title_text = 2131362364;

// aapt resource value: 0x7f0a023d
  public static final int mtrl_view_tag_bottom_padding = 2131362365;

// aapt resource value: 0x7f0a023e
  public static final int multiply = 2131362366;

// aapt resource value: 0x7f0a023f
  public static final int music_seek_bar = 2131362367;

// aapt resource value: 0x7f0a0240
  public static final int name = 2131362368;

// aapt resource value: 0x7f0a0243
  public static final int navigation_bar_item_icon_view = 2131362371;

// aapt resource value: 0x7f0a0244
  public static final int navigation_bar_item_labels_group = 2131362372;

// aapt resource value: 0x7f0a0245
  public static final int navigation_bar_item_large_label_view = 2131362373;

// aapt resource value: 0x7f0a0246
  public static final int navigation_bar_item_small_label_view = 2131362374;

// aapt resource value: 0x7f0a0247
  public static final int navigation_header_container = 2131362375;

// aapt resource value: 0x7f0a0248
  public static final int never = 2131362376;

// aapt resource value: 0x7f0a0249
  public static final int neverCompleteToEnd = 2131362377;

// aapt resource value: 0x7f0a024a
  public static final int neverCompleteToStart = 2131362378;

// aapt resource value: 0x7f0a024c
  public static final int noState = 2131362380;

// aapt resource value: 0x7f0a024d
  public static final int none = 2131362381;

// aapt resource value: 0x7f0a024e
  public static final int normal = 2131362382;

// aapt resource value: 0x7f0a024f
  public static final int north = 2131362383;

// aapt resource value: 0x7f0a0250
  public static final int notification_background = 2131362384;

// aapt resource value: 0x7f0a0251
  public static final int notification_main_column = 2131362385;

// aapt resource value: 0x7f0a0252
  public static final int notification_main_column_container = 2131362386;

// aapt resource value: 0x7f0a0253
  public static final int nowrap = 2131362387;

// aapt resource value: 0x7f0a0255
  public static final int off = 2131362389;

// aapt resource value: 0x7f0a0256
  public static final int on = 2131362390;

// aapt resource value: 0x7f0a0267
  public static final int outline = 2131362407;

// aapt resource value: 0x7f0a0268
  public static final int outward = 2131362408;

// aapt resource value: 0x7f0a0269
  public static final int overshoot = 2131362409;

// aapt resource value: 0x7f0a026a
  public static final int packed = 2131362410;

// aapt resource value: 0x7f0a026b
  public static final int pager = 2131362411;

// aapt resource value: 0x7f0a026c
  public static final int parallax = 2131362412;

// aapt resource value: 0x7f0a026d
  public static final int parent = 2131362413;

// aapt resource value: 0x7f0a026e
  public static final int parentPanel = 2131362414;

// aapt resource value: 0x7f0a026f
  public static final int parentRelative = 2131362415;

// aapt resource value: 0x7f0a0270
  public static final int parent_matrix = 2131362416;

// aapt resource value: 0x7f0a0271
  public static final int password_toggle = 2131362417;

// aapt resource value: 0x7f0a0272
  public static final int path = 2131362418;

// aapt resource value: 0x7f0a0273
  public static final int pathRelative = 2131362419;

// aapt resource value: 0x7f0a0274
  public static final int pb_download = 2131362420;

// aapt resource value: 0x7f0a0276
  public static final int percent = 2131362422;

// aapt resource value: 0x7f0a0277
  public static final int performance = 2131362423;

// aapt resource value: 0x7f0a0278
  public static final int pin = 2131362424;

// aapt resource value: 0x7f0a0279
  public static final int player_video_view = 2131362425;

// aapt resource value: 0x7f0a0281
  public static final int popup_backgroundImage = 2131362433;

// aapt resource value: 0x7f0a0282
  public static final int popup_close = 2131362434;

// aapt resource value: 0x7f0a0283
  public static final int position = 2131362435;

// aapt resource value: 0x7f0a0284
  public static final int postLayout = 2131362436;

// aapt resource value: 0x7f0a0287
  public static final int preview_image = 2131362439;

// aapt resource value: 0x7f0a0288
  public static final int preview_layout = 2131362440;

// aapt resource value: 0x7f0a0289
  public static final int preview_view = 2131362441;

// aapt resource value: 0x7f0a028a
  public static final int progress = 2131362442;

// aapt resource value: 0x7f0a028b
  public static final int progressTextView = 2131362443;

// aapt resource value: 0x7f0a028c
  public static final int progress_bar_load = 2131362444;

// aapt resource value: 0x7f0a028d
  public static final int progress_bar_optimize = 2131362445;

// aapt resource value: 0x7f0a028e
  public static final int progress_bar_translate = 2131362446;

// aapt resource value: 0x7f0a028f
  public static final int progress_circular = 2131362447;

// aapt resource value: 0x7f0a0290
  public static final int progress_content = 2131362448;

// aapt resource value: 0x7f0a0291
  public static final int progress_horizontal = 2131362449;

// aapt resource value: 0x7f0a0292
  public static final int progress_lesson = 2131362450;

// aapt resource value: 0x7f0a0293
  public static final int progress_wheel = 2131362451;

// aapt resource value: 0x7f0a0294
  public static final int ps_complete_select = 2131362452;

// aapt resource value: 0x7f0a0295
  public static final int ps_iv_arrow = 2131362453;

// aapt resource value: 0x7f0a0296
  public static final int ps_iv_delete = 2131362454;

// aapt resource value: 0x7f0a0297
  public static final int ps_iv_left_back = 2131362455;

// aapt resource value: 0x7f0a0298
  public static final int ps_rl_album_bg = 2131362456;

// aapt resource value: 0x7f0a0299
  public static final int ps_rl_album_click = 2131362457;

// aapt resource value: 0x7f0a029a
  public static final int ps_tv_cancel = 2131362458;

// aapt resource value: 0x7f0a029b
  public static final int ps_tv_complete = 2131362459;

// aapt resource value: 0x7f0a029c
  public static final int ps_tv_editor = 2131362460;

// aapt resource value: 0x7f0a029d
  public static final int ps_tv_photo = 2131362461;

// aapt resource value: 0x7f0a029e
  public static final int ps_tv_preview = 2131362462;

// aapt resource value: 0x7f0a029f
  public static final int ps_tv_select_num = 2131362463;

// aapt resource value: 0x7f0a02a0
  public static final int ps_tv_selected = 2131362464;

// aapt resource value: 0x7f0a02a1
  public static final int ps_tv_selected_word = 2131362465;

// aapt resource value: 0x7f0a02a2
  public static final int ps_tv_title = 2131362466;

// aapt resource value: 0x7f0a02a3
  public static final int ps_tv_video = 2131362467;

// aapt resource value: 0x7f0a02a4
  public static final int radio = 2131362468;

// aapt resource value: 0x7f0a02a6
  public static final int record_state = 2131362470;

// aapt resource value: 0x7f0a02a7
  public static final int rectangles = 2131362471;

// aapt resource value: 0x7f0a02a8
  public static final int recycler = 2131362472;

// aapt resource value: 0x7f0a02a9
  public static final int recycler_gallery = 2131362473;

// aapt resource value: 0x7f0a02ab
  public static final int retry_layout = 2131362475;

// aapt resource value: 0x7f0a02ac
  public static final int reverseSawtooth = 2131362476;

// aapt resource value: 0x7f0a02ad
  public static final int right = 2131362477;

// aapt resource value: 0x7f0a02ae
  public static final int rightToLeft = 2131362478;

// aapt resource value: 0x7f0a02af
  public static final int right_icon = 2131362479;

// aapt resource value: 0x7f0a02b0
  public static final int right_side = 2131362480;

// aapt resource value: 0x7f0a02b1
  public static final int right_view = 2131362481;

// aapt resource value: 0x7f0a02b2
  public static final int rl_play_retry_layout = 2131362482;

// aapt resource value: 0x7f0a02b3
  public static final int rl_ppt = 2131362483;

// aapt resource value: 0x7f0a02b4
  public static final int rl_ppt_progress = 2131362484;

// aapt resource value: 0x7f0a02b5
  public static final int rl_title_bar = 2131362485;

// aapt resource value: 0x7f0a02b6
  public static final int rl_wheel_panel = 2131362486;

// aapt resource value: 0x7f0a02b7
  public static final int rl_wheel_title_bar = 2131362487;

// aapt resource value: 0x7f0a02b8
  public static final int rootView = 2131362488;

// aapt resource value: 0x7f0a02b9
  public static final int rootViewBg = 2131362489;

// aapt resource value: 0x7f0a02ba
  public static final int rotate_scroll_wheel = 2131362490;

// aapt resource value: 0x7f0a02bb
  public static final int round_group = 2131362491;

// aapt resource value: 0x7f0a02bc
  public static final int rounded = 2131362492;

// aapt resource value: 0x7f0a02bd
  public static final int row = 2131362493;

// aapt resource value: 0x7f0a02be
  public static final int row_index_key = 2131362494;

// aapt resource value: 0x7f0a02bf
  public static final int row_reverse = 2131362495;

// aapt resource value: 0x7f0a02c0
  public static final int rv_content = 2131362496;

// aapt resource value: 0x7f0a02c1
  public static final int rv_list = 2131362497;

// aapt resource value: 0x7f0a02c2
  public static final int rv_list_first = 2131362498;

// aapt resource value: 0x7f0a02c3
  public static final int rv_phonetic = 2131362499;

// aapt resource value: 0x7f0a02c4
  public static final int rv_word = 2131362500;

// aapt resource value: 0x7f0a02c5
  public static final int save_non_transition_alpha = 2131362501;

// aapt resource value: 0x7f0a02c6
  public static final int save_overlay_view = 2131362502;

// aapt resource value: 0x7f0a02c7
  public static final int sawtooth = 2131362503;

// aapt resource value: 0x7f0a02c8
  public static final int sb_bar = 2131362504;

// aapt resource value: 0x7f0a02c9
  public static final int scale = 2131362505;

// aapt resource value: 0x7f0a02ca
  public static final int scale_scroll_wheel = 2131362506;

// aapt resource value: 0x7f0a02cb
  public static final int scoreTextView = 2131362507;

// aapt resource value: 0x7f0a02cc
  public static final int screen = 2131362508;

// aapt resource value: 0x7f0a02ce
  public static final int scrollIndicatorDown = 2131362510;

// aapt resource value: 0x7f0a02cf
  public static final int scrollIndicatorUp = 2131362511;

// aapt resource value: 0x7f0a02d0
  public static final int scrollView = 2131362512;

// aapt resource value: 0x7f0a02d1
  public static final int scrollable = 2131362513;

// aapt resource value: 0x7f0a02d2
  public static final int search_badge = 2131362514;

// aapt resource value: 0x7f0a02d3
  public static final int search_bar = 2131362515;

// aapt resource value: 0x7f0a02d4
  public static final int search_button = 2131362516;

// aapt resource value: 0x7f0a02d5
  public static final int search_close_btn = 2131362517;

// aapt resource value: 0x7f0a02d6
  public static final int search_edit_frame = 2131362518;

// aapt resource value: 0x7f0a02d7
  public static final int search_go_btn = 2131362519;

// aapt resource value: 0x7f0a02d8
  public static final int search_mag_icon = 2131362520;

// aapt resource value: 0x7f0a02d9
  public static final int search_plate = 2131362521;

// aapt resource value: 0x7f0a02da
  public static final int search_src_text = 2131362522;

// aapt resource value: 0x7f0a02db
  public static final int search_voice_btn = 2131362523;

// aapt resource value: 0x7f0a02dc
  public static final int seek_bar_size = 2131362524;

// aapt resource value: 0x7f0a02dd
  public static final int select_click_area = 2131362525;

// aapt resource value: 0x7f0a02de
  public static final int select_dialog_listview = 2131362526;

// aapt resource value: 0x7f0a02df
  public static final int selected = 2131362527;

// aapt resource value: 0x7f0a02e0
  public static final int selection_type = 2131362528;

// aapt resource value: 0x7f0a02e1
  public static final int setting_setup_layout = 2131362529;

// aapt resource value: 0x7f0a02e2
  public static final int setting_size_panel = 2131362530;

// aapt resource value: 0x7f0a02e3
  public static final int sharedValueSet = 2131362531;

// aapt resource value: 0x7f0a02e4
  public static final int sharedValueUnset = 2131362532;

// aapt resource value: 0x7f0a02e5
  public static final int shortcut = 2131362533;

// aapt resource value: 0x7f0a02e6
  public static final int showCustom = 2131362534;

// aapt resource value: 0x7f0a02e7
  public static final int showHome = 2131362535;

// aapt resource value: 0x7f0a02e8
  public static final int showTitle = 2131362536;

// aapt resource value: 0x7f0a02e9
  public static final int sin = 2131362537;

// aapt resource value: 0x7f0a02eb
  public static final int skipped = 2131362539;

// aapt resource value: 0x7f0a02ec
  public static final int slide = 2131362540;

// aapt resource value: 0x7f0a02ed
  public static final int snackbar_action = 2131362541;

// aapt resource value: 0x7f0a02ee
  public static final int snackbar_text = 2131362542;

// aapt resource value: 0x7f0a02f1
  public static final int south = 2131362545;

// aapt resource value: 0x7f0a02f2
  public static final int space_around = 2131362546;

// aapt resource value: 0x7f0a02f3
  public static final int space_between = 2131362547;

// aapt resource value: 0x7f0a02f4
  public static final int space_evenly = 2131362548;

// aapt resource value: 0x7f0a02f5
  public static final int spacer = 2131362549;

// aapt resource value: 0x7f0a02f6
  public static final int special_effects_controller_view_tag = 2131362550;

// aapt resource value: 0x7f0a02f7
  public static final int spherical_gl_surface_view = 2131362551;

// aapt resource value: 0x7f0a02f8
  public static final int spline = 2131362552;

// aapt resource value: 0x7f0a02f9
  public static final int split_action_bar = 2131362553;

// aapt resource value: 0x7f0a02fa
  public static final int spread = 2131362554;

// aapt resource value: 0x7f0a02fb
  public static final int spread_inside = 2131362555;

// aapt resource value: 0x7f0a02fc
  public static final int spread_record = 2131362556;

// aapt resource value: 0x7f0a02fd
  public static final int spring = 2131362557;

// aapt resource value: 0x7f0a02fe
  public static final int square = 2131362558;

// aapt resource value: 0x7f0a02ff
  public static final int src_atop = 2131362559;

// aapt resource value: 0x7f0a0300
  public static final int src_in = 2131362560;

// aapt resource value: 0x7f0a0301
  public static final int src_over = 2131362561;

// aapt resource value: 0x7f0a0302
  public static final int standard = 2131362562;

// aapt resource value: 0x7f0a0303
  public static final int star1 = 2131362563;

// aapt resource value: 0x7f0a0304
  public static final int star2 = 2131362564;

// aapt resource value: 0x7f0a0305
  public static final int star3 = 2131362565;

// aapt resource value: 0x7f0a0306
  public static final int star4 = 2131362566;

// aapt resource value: 0x7f0a0307
  public static final int star5 = 2131362567;

// aapt resource value: 0x7f0a0308
  public static final int start = 2131362568;

// aapt resource value: 0x7f0a0309
  public static final int startHorizontal = 2131362569;

// aapt resource value: 0x7f0a030a
  public static final int startToEnd = 2131362570;

// aapt resource value: 0x7f0a030b
  public static final int startVertical = 2131362571;

// aapt resource value: 0x7f0a030c
  public static final int state_aspect_ratio = 2131362572;

// aapt resource value: 0x7f0a030d
  public static final int state_rotate = 2131362573;

// aapt resource value: 0x7f0a030e
  public static final int state_scale = 2131362574;

// aapt resource value: 0x7f0a030f
  public static final int staticLayout = 2131362575;

// aapt resource value: 0x7f0a0310
  public static final int staticPostLayout = 2131362576;

// aapt resource value: 0x7f0a0311
  public static final int status_bar_latest_event_content = 2131362577;

// aapt resource value: 0x7f0a0312
  public static final int stop = 2131362578;

// aapt resource value: 0x7f0a0313
  public static final int stretch = 2131362579;

// aapt resource value: 0x7f0a0314
  public static final int strokeRipple = 2131362580;

// aapt resource value: 0x7f0a0315
  public static final int submenuarrow = 2131362581;

// aapt resource value: 0x7f0a0316
  public static final int submit_area = 2131362582;

// aapt resource value: 0x7f0a0318
  public static final int support_container = 2131362584;

// aapt resource value: 0x7f0a0319
  public static final int surface_view = 2131362585;

// aapt resource value: 0x7f0a031a
  public static final int switch_audio_filter = 2131362586;

// aapt resource value: 0x7f0a031b
  public static final int switch_bilingual = 2131362587;

// aapt resource value: 0x7f0a031c
  public static final int switch_effect = 2131362588;

// aapt resource value: 0x7f0a031d
  public static final int switch_game = 2131362589;

// aapt resource value: 0x7f0a031e
  public static final int switch_gift = 2131362590;

// aapt resource value: 0x7f0a031f
  public static final int switch_train = 2131362591;

// aapt resource value: 0x7f0a0320
  public static final int tabMode = 2131362592;

// aapt resource value: 0x7f0a0321
  public static final int tab_bar = 2131362593;

// aapt resource value: 0x7f0a0322
  public static final int tab_dots = 2131362594;

// aapt resource value: 0x7f0a0323
  public static final int tag_accessibility_actions = 2131362595;

// aapt resource value: 0x7f0a0324
  public static final int tag_accessibility_clickable_spans = 2131362596;

// aapt resource value: 0x7f0a0325
  public static final int tag_accessibility_heading = 2131362597;

// aapt resource value: 0x7f0a0326
  public static final int tag_accessibility_pane_title = 2131362598;

// aapt resource value: 0x7f0a0327
  public static final int tag_on_apply_window_listener = 2131362599;

// aapt resource value: 0x7f0a0328
  public static final int tag_on_receive_content_listener = 2131362600;

// aapt resource value: 0x7f0a0329
  public static final int tag_on_receive_content_mime_types = 2131362601;

// aapt resource value: 0x7f0a032a
  public static final int tag_screen_reader_focusable = 2131362602;

// aapt resource value: 0x7f0a032b
  public static final int tag_state_description = 2131362603;

// aapt resource value: 0x7f0a032c
  public static final int tag_transition_group = 2131362604;

// aapt resource value: 0x7f0a032d
  public static final int tag_unhandled_key_event_manager = 2131362605;

// aapt resource value: 0x7f0a032e
  public static final int tag_unhandled_key_listeners = 2131362606;

// aapt resource value: 0x7f0a032f
  public static final int tag_window_insets_animation_callback = 2131362607;

// aapt resource value: 0x7f0a0330
  public static final int text = 2131362608;

// aapt resource value: 0x7f0a0331
  public static final int text2 = 2131362609;

// aapt resource value: 0x7f0a0333
  public static final int textSpacerNoButtons = 2131362611;

// aapt resource value: 0x7f0a0334
  public static final int textSpacerNoTitle = 2131362612;

// aapt resource value: 0x7f0a0337
  public static final int textView1 = 2131362615;

// aapt resource value: 0x7f0a0338
  public static final int textView2 = 2131362616;

// aapt resource value: 0x7f0a0339
  public static final int textView3 = 2131362617;

// aapt resource value: 0x7f0a033a
  public static final int text_input_end_icon = 2131362618;

// aapt resource value: 0x7f0a033b
  public static final int text_input_error_icon = 2131362619;

// aapt resource value: 0x7f0a033c
  public static final int text_input_start_icon = 2131362620;

// aapt resource value: 0x7f0a033d
  public static final int text_view_crop = 2131362621;

// aapt resource value: 0x7f0a033e
  public static final int text_view_rotate = 2131362622;

// aapt resource value: 0x7f0a033f
  public static final int text_view_scale = 2131362623;

// aapt resource value: 0x7f0a0340
  public static final int textinput_counter = 2131362624;

// aapt resource value: 0x7f0a0341
  public static final int textinput_error = 2131362625;

// aapt resource value: 0x7f0a0342
  public static final int textinput_helper_text = 2131362626;

// aapt resource value: 0x7f0a0343
  public static final int textinput_placeholder = 2131362627;

// aapt resource value: 0x7f0a0344
  public static final int textinput_prefix_text = 2131362628;

// aapt resource value: 0x7f0a0345
  public static final int textinput_suffix_text = 2131362629;

// aapt resource value: 0x7f0a0346
  public static final int texture_view = 2131362630;

// aapt resource value: 0x7f0a0347
  public static final int time = 2131362631;

// aapt resource value: 0x7f0a0348
  public static final int title = 2131362632;

// aapt resource value: 0x7f0a0349
  public static final int titleDividerNoCustom = 2131362633;

// aapt resource value: 0x7f0a034a
  public static final int title_bar = 2131362634;

// aapt resource value: 0x7f0a034b
  public static final int title_bar_line = 2131362635;

// aapt resource value: 0x7f0a034c
  public static final int title_bar_title = 2131362636;

// aapt resource value: 0x7f0a034d
  public static final int title_template = 2131362637;

// aapt resource value: 0x7f0a034e
  public static final int toast_icon = 2131362638;

// aapt resource value: 0x7f0a034f
  public static final int toast_root = 2131362639;

// aapt resource value: 0x7f0a0350
  public static final int toast_text = 2131362640;

// aapt resource value: 0x7f0a0352
  public static final int tool_bar = 2131362642;

// aapt resource value: 0x7f0a0353
  public static final int toolbar = 2131362643;

// aapt resource value: 0x7f0a0354
  public static final int toolbar_title = 2131362644;

// aapt resource value: 0x7f0a0355
  public static final int top = 2131362645;

// aapt resource value: 0x7f0a0356
  public static final int topPanel = 2131362646;

// aapt resource value: 0x7f0a0357
  public static final int top_line = 2131362647;

// aapt resource value: 0x7f0a0358
  public static final int top_status_bar = 2131362648;

// aapt resource value: 0x7f0a0359
  public static final int touch_outside = 2131362649;

// aapt resource value: 0x7f0a035c
  public static final int transition_current_scene = 2131362652;

// aapt resource value: 0x7f0a035d
  public static final int transition_layout_save = 2131362653;

// aapt resource value: 0x7f0a035e
  public static final int transition_position = 2131362654;

// aapt resource value: 0x7f0a035f
  public static final int transition_scene_layoutid_cache = 2131362655;

// aapt resource value: 0x7f0a0360
  public static final int transition_transform = 2131362656;

// aapt resource value: 0x7f0a0361
  public static final int triangle = 2131362657;

// aapt resource value: 0x7f0a0362
  public static final int tvCamera = 2131362658;

// aapt resource value: 0x7f0a0363
  public static final int tvCheck = 2131362659;

// aapt resource value: 0x7f0a0364
  public static final int tvDesc = 2131362660;

// aapt resource value: 0x7f0a0365
  public static final int tvTitle = 2131362661;

// aapt resource value: 0x7f0a0367
  public static final int tv_audio_name = 2131362663;

// aapt resource value: 0x7f0a0368
  public static final int tv_aui_cancel = 2131362664;

// aapt resource value: 0x7f0a0369
  public static final int tv_aui_title = 2131362665;

// aapt resource value: 0x7f0a036b
  public static final int tv_bilingual_title = 2131362667;

// aapt resource value: 0x7f0a036c
  public static final int tv_body = 2131362668;

// aapt resource value: 0x7f0a036d
  public static final int tv_cl_1 = 2131362669;

// aapt resource value: 0x7f0a036e
  public static final int tv_cl_2 = 2131362670;

// aapt resource value: 0x7f0a036f
  public static final int tv_cl_3 = 2131362671;

// aapt resource value: 0x7f0a0370
  public static final int tv_content = 2131362672;

// aapt resource value: 0x7f0a0371
  public static final int tv_current_data_time = 2131362673;

// aapt resource value: 0x7f0a0372
  public static final int tv_current_time = 2131362674;

// aapt resource value: 0x7f0a0373
  public static final int tv_data_empty = 2131362675;

// aapt resource value: 0x7f0a0374
  public static final int tv_desc = 2131362676;

// aapt resource value: 0x7f0a0375
  public static final int tv_dialog_title = 2131362677;

// aapt resource value: 0x7f0a0376
  public static final int tv_duration = 2131362678;

// aapt resource value: 0x7f0a0377
  public static final int tv_effect_title = 2131362679;

// aapt resource value: 0x7f0a0378
  public static final int tv_error_tip = 2131362680;

// aapt resource value: 0x7f0a0379
  public static final int tv_file_name = 2131362681;

// aapt resource value: 0x7f0a037a
  public static final int tv_fluency = 2131362682;

// aapt resource value: 0x7f0a037b
  public static final int tv_folder_name = 2131362683;

// aapt resource value: 0x7f0a037c
  public static final int tv_game_title = 2131362684;

// aapt resource value: 0x7f0a037d
  public static final int tv_gift_title = 2131362685;

// aapt resource value: 0x7f0a037f
  public static final int tv_integrity = 2131362687;

// aapt resource value: 0x7f0a0380
  public static final int tv_left_time = 2131362688;

// aapt resource value: 0x7f0a0381
  public static final int tv_lesson_mode = 2131362689;

// aapt resource value: 0x7f0a0382
  public static final int tv_lesson_title = 2131362690;

// aapt resource value: 0x7f0a0383
  public static final int tv_media_tag = 2131362691;

// aapt resource value: 0x7f0a0384
  public static final int tv_mei = 2131362692;

// aapt resource value: 0x7f0a0385
  public static final int tv_message = 2131362693;

// aapt resource value: 0x7f0a0386
  public static final int tv_name = 2131362694;

// aapt resource value: 0x7f0a0387
  public static final int tv_optimize_message = 2131362695;

// aapt resource value: 0x7f0a0388
  public static final int tv_overall = 2131362696;

// aapt resource value: 0x7f0a0389
  public static final int tv_play_retry = 2131362697;

// aapt resource value: 0x7f0a038a
  public static final int tv_play_skip = 2131362698;

// aapt resource value: 0x7f0a038b
  public static final int tv_player_audio = 2131362699;

// aapt resource value: 0x7f0a038c
  public static final int tv_player_countdown = 2131362700;

// aapt resource value: 0x7f0a038d
  public static final int tv_player_time_tip = 2131362701;

// aapt resource value: 0x7f0a038e
  public static final int tv_progress_lesson = 2131362702;

// aapt resource value: 0x7f0a038f
  public static final int tv_progress_num = 2131362703;

// aapt resource value: 0x7f0a0390
  public static final int tv_pronunciation = 2131362704;

// aapt resource value: 0x7f0a0391
  public static final int tv_record_timer = 2131362705;

// aapt resource value: 0x7f0a0392
  public static final int tv_record_tip = 2131362706;

// aapt resource value: 0x7f0a0393
  public static final int tv_retry = 2131362707;

// aapt resource value: 0x7f0a0394
  public static final int tv_right_time = 2131362708;

// aapt resource value: 0x7f0a0395
  public static final int tv_rv_state_tip = 2131362709;

// aapt resource value: 0x7f0a0396
  public static final int tv_say = 2131362710;

// aapt resource value: 0x7f0a0398
  public static final int tv_score = 2131362712;

// aapt resource value: 0x7f0a0399
  public static final int tv_select_all = 2131362713;

// aapt resource value: 0x7f0a039a
  public static final int tv_select_size = 2131362714;

// aapt resource value: 0x7f0a039b
  public static final int tv_select_tag = 2131362715;

// aapt resource value: 0x7f0a039c
  public static final int tv_skip = 2131362716;

// aapt resource value: 0x7f0a039d
  public static final int tv_speed_chooser = 2131362717;

// aapt resource value: 0x7f0a039e
  public static final int tv_status = 2131362718;

// aapt resource value: 0x7f0a039f
  public static final int tv_switch_video = 2131362719;

// aapt resource value: 0x7f0a03a0
  public static final int tv_time = 2131362720;

// aapt resource value: 0x7f0a03a1
  public static final int tv_time1 = 2131362721;

// aapt resource value: 0x7f0a03a2
  public static final int tv_time2 = 2131362722;

// aapt resource value: 0x7f0a03a3
  public static final int tv_title = 2131362723;

// aapt resource value: 0x7f0a03a5
  public static final int tv_total_duration = 2131362725;

// aapt resource value: 0x7f0a03a6
  public static final int tv_train_title = 2131362726;

// aapt resource value: 0x7f0a03a7
  public static final int tv_translate_message = 2131362727;

// aapt resource value: 0x7f0a03a8
  public static final int tv_un_select_all = 2131362728;

// aapt resource value: 0x7f0a03aa
  public static final int tv_wheel_title = 2131362730;

// aapt resource value: 0x7f0a03ab
  public static final int tv_word = 2131362731;

// aapt resource value: 0x7f0a03ac
  public static final int tv_word_desc = 2131362732;

// aapt resource value: 0x7f0a03ad
  public static final int tv_word_scores = 2131362733;

// aapt resource value: 0x7f0a03ae
  public static final int tv_work = 2131362734;

// aapt resource value: 0x7f0a03af
  public static final int tv_work_info = 2131362735;

// aapt resource value: 0x7f0a03b0
  public static final int tv_ying = 2131362736;

// aapt resource value: 0x7f0a03b1
  public static final int ucrop = 2131362737;

// aapt resource value: 0x7f0a03b2
  public static final int ucrop_frame = 2131362738;

// aapt resource value: 0x7f0a03b3
  public static final int ucrop_multiple = 2131362739;

// aapt resource value: 0x7f0a03b4
  public static final int ucrop_photobox = 2131362740;

// aapt resource value: 0x7f0a03b5
  public static final int ui_tool_bar = 2131362741;

// aapt resource value: 0x7f0a03b6
  public static final int ui_toolbar_back = 2131362742;

// aapt resource value: 0x7f0a03b7
  public static final int ui_toolbar_right = 2131362743;

// aapt resource value: 0x7f0a03b8
  public static final int ui_toolbar_right_img = 2131362744;

// aapt resource value: 0x7f0a03b9
  public static final int ui_toolbar_title = 2131362745;

// aapt resource value: 0x7f0a03ba
  public static final int unchecked = 2131362746;

// aapt resource value: 0x7f0a03bb
  public static final int uniform = 2131362747;

// aapt resource value: 0x7f0a03bc
  public static final int unlabeled = 2131362748;

// aapt resource value: 0x7f0a03bd
  public static final int up = 2131362749;

// aapt resource value: 0x7f0a03be
  public static final int useLogo = 2131362750;

// aapt resource value: 0x7f0a03bf
  public static final int user_keyboard = 2131362751;

// aapt resource value: 0x7f0a03c0
  public static final int v_line = 2131362752;

// aapt resource value: 0x7f0a03c1
  public static final int vertical_only = 2131362753;

// aapt resource value: 0x7f0a03c2
  public static final int video_decoder_gl_surface_view = 2131362754;

// aapt resource value: 0x7f0a03c3
  public static final int video_line = 2131362755;

// aapt resource value: 0x7f0a03c4
  public static final int video_play_preview = 2131362756;

// aapt resource value: 0x7f0a03c5
  public static final int viewBorder = 2131362757;

// aapt resource value: 0x7f0a03c6
  public static final int view_current_select = 2131362758;

// aapt resource value: 0x7f0a03c7
  public static final int view_line = 2131362759;

// aapt resource value: 0x7f0a03c8
  public static final int view_line_gap = 2131362760;

// aapt resource value: 0x7f0a03c9
  public static final int view_location = 2131362761;

// aapt resource value: 0x7f0a03ca
  public static final int view_offset_helper = 2131362762;

// aapt resource value: 0x7f0a03cb
  public static final int view_optimize_line = 2131362763;

// aapt resource value: 0x7f0a03cc
  public static final int view_overlay = 2131362764;

// aapt resource value: 0x7f0a03cd
  public static final int view_size_left = 2131362765;

// aapt resource value: 0x7f0a03ce
  public static final int view_size_right = 2131362766;

// aapt resource value: 0x7f0a03cf
  public static final int view_status = 2131362767;

// aapt resource value: 0x7f0a03d0
  public static final int view_transition = 2131362768;

// aapt resource value: 0x7f0a03d1
  public static final int view_tree_lifecycle_owner = 2131362769;

// aapt resource value: 0x7f0a03d3
  public static final int view_tree_saved_state_registry_owner = 2131362771;

// aapt resource value: 0x7f0a03d4
  public static final int view_tree_view_model_store_owner = 2131362772;

// aapt resource value: 0x7f0a03d6
  public static final int visible = 2131362774;

// aapt resource value: 0x7f0a03d7
  public static final int visible_removing_fragment_view_tag = 2131362775;

// aapt resource value: 0x7f0a03d8
  public static final int webview = 2131362776;

// aapt resource value: 0x7f0a03d9
  public static final int west = 2131362777;

// aapt resource value: 0x7f0a03da
  public static final int wheel_speed = 2131362778;

// aapt resource value: 0x7f0a03db
  public static final int when_playing = 2131362779;

// aapt resource value: 0x7f0a03dc
  public static final int withText = 2131362780;

// aapt resource value: 0x7f0a03de
  public static final int withinBounds = 2131362782;

// aapt resource value: 0x7f0a03df
  public static final int work_layout = 2131362783;

// aapt resource value: 0x7f0a03e0
  public static final int wrap = 2131362784;

// aapt resource value: 0x7f0a03e1
  public static final int wrap_content = 2131362785;

// aapt resource value: 0x7f0a03e2
  public static final int wrap_content_constrained = 2131362786;

// aapt resource value: 0x7f0a03e3
  public static final int wrap_reverse = 2131362787;

// aapt resource value: 0x7f0a03e4
  public static final int wrapper_controls = 2131362788;

// aapt resource value: 0x7f0a03e5
  public static final int wrapper_reset_rotate = 2131362789;

// aapt resource value: 0x7f0a03e6
  public static final int wrapper_rotate_by_angle = 2131362790;

// aapt resource value: 0x7f0a03e7
  public static final int wrapper_states = 2131362791;

// aapt resource value: 0x7f0a03e8
  public static final int x_left = 2131362792;

// aapt resource value: 0x7f0a03e9
  public static final int x_right = 2131362793;

// aapt resource value: 0x7f0a03ea
  public static final int zoom = 2131362794;

  /**
   * The private constructor keeps this class from being instantiated. Together with the final
   * modifier, it leaves the static constants as the only way to use the class.
   */
  private R$id() {}
}
