/*
 * Defines 1003 named int constants, 0x7f0a0000 through 0x7f0a03ea, which other code reads by name
 * as identifiers. The class holds no state and has no methods, so reading a field is the only way
 * to use it. Each value is the shared base 0x7f0a0000 plus the position of its name in a
 * character-by-character sort of all the names. That makes the values unique, gap-free and rising
 * in name order.
 */
package vip.myaitalk.myai;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated and serves
 * only as a namespace for the constants. Every field is a static final int set from a literal,
 * which Java treats as a compile-time constant. Classes that read one copy the number into their
 * own bytecode. If a value here changes, any class not recompiled keeps the old number. The same
 * rule lets these fields appear as case labels in a switch.
 */
public final class R$id {
  /**
   * Position 0 in the sorted list, so it equals the base itself: 0x7f0a0000, which is 2131361792
   * in decimal. The upper 16 bits are 0x7f0a for every field in the class, and the lower 16 bits
   * give the position. For example, (ALT >>> 16) == 0x7f0a and (ALT & 0xffff) == 0.
   */
  public static final int ALT = 0x7f0a0000;

  public static final int BOTTOM_END = 0x7f0a0001;

  public static final int BOTTOM_START = 0x7f0a0002;

  /**
   * Sorts after BOTTOM_START because names are ordered by character code, not case-insensitively.
   * The second letters are 'O' (0x4F) and 'a' (0x61), and 0x4F is smaller, so BOTTOM_START gets
   * 0x0002 and Backward gets 0x0003.
   */
  public static final int Backward = 0x7f0a0003;

  public static final int CTRL = 0x7f0a0004;

  /**
   * Same ordering rule as above. CTRL and Clear share the first letter, and 'T' (0x54) sorts
   * before 'l' (0x6C). So CTRL is position 4 and Clear is position 5.
   */
  public static final int Clear = 0x7f0a0005;

  public static final int FUNCTION = 0x7f0a0006;

  public static final int Forward = 0x7f0a0007;

  public static final int META = 0x7f0a0008;

  public static final int NO_DEBUG = 0x7f0a0009;

  public static final int SHIFT = 0x7f0a000a;

  /**
   * SHOW_ALL (0x000b) and the lowercase all (0x004f) are separate fields with different values.
   * Java names are case-sensitive, so one cannot stand in for the other.
   */
  public static final int SHOW_ALL = 0x7f0a000b;

  public static final int SHOW_PATH = 0x7f0a000c;

  public static final int SHOW_PROGRESS = 0x7f0a000d;

  public static final int SYM = 0x7f0a000e;

  public static final int TOP_END = 0x7f0a000f;

  public static final int TOP_START = 0x7f0a0010;

  /**
   * First name that starts with a lowercase letter. Its low half is 0x0011, which is 17, so
   * exactly 17 names with an uppercase first letter come before it. That holds because every
   * uppercase letter's code is below every lowercase letter's code.
   */
  public static final int accelerate = 0x7f0a0011;

  public static final int accessibility_action_clickable_span = 0x7f0a0012;

  /**
   * The numeric suffixes sort as text, not as numbers, so _10 through _19 come between _1 and _2.
   * Each value follows its sorted position, not its suffix. Here action_0 is 0x0013 and action_1
   * is 0x0014, but action_10 is 0x0015 and action_2 is 0x001f. Reach a given action by its own
   * field, because adding n to action_0 does not give action_n.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0013;

  public static final int accessibility_custom_action_1 = 0x7f0a0014;

  public static final int accessibility_custom_action_10 = 0x7f0a0015;

  public static final int accessibility_custom_action_11 = 0x7f0a0016;

  public static final int accessibility_custom_action_12 = 0x7f0a0017;

  public static final int accessibility_custom_action_13 = 0x7f0a0018;

  public static final int accessibility_custom_action_14 = 0x7f0a0019;

  public static final int accessibility_custom_action_15 = 0x7f0a001a;

  public static final int accessibility_custom_action_16 = 0x7f0a001b;

  public static final int accessibility_custom_action_17 = 0x7f0a001c;

  public static final int accessibility_custom_action_18 = 0x7f0a001d;

  public static final int accessibility_custom_action_19 = 0x7f0a001e;

  /**
   * Comes after the eleven names _1 and _10 through _19, so its position is 0x001f (31) even
   * though its suffix is 2.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a001f;

  public static final int accessibility_custom_action_20 = 0x7f0a0020;

  public static final int accessibility_custom_action_21 = 0x7f0a0021;

  public static final int accessibility_custom_action_22 = 0x7f0a0022;

  public static final int accessibility_custom_action_23 = 0x7f0a0023;

  public static final int accessibility_custom_action_24 = 0x7f0a0024;

  public static final int accessibility_custom_action_25 = 0x7f0a0025;

  public static final int accessibility_custom_action_26 = 0x7f0a0026;

  public static final int accessibility_custom_action_27 = 0x7f0a0027;

  public static final int accessibility_custom_action_28 = 0x7f0a0028;

  public static final int accessibility_custom_action_29 = 0x7f0a0029;

  /**
   * Continuing the text ordering, _3 follows the _2x run and _20 through _29. Its position is
   * 0x002a (42).
   */
  public static final int accessibility_custom_action_3 = 0x7f0a002a;

  public static final int accessibility_custom_action_30 = 0x7f0a002b;

  public static final int accessibility_custom_action_31 = 0x7f0a002c;

  public static final int accessibility_custom_action_4 = 0x7f0a002d;

  public static final int accessibility_custom_action_5 = 0x7f0a002e;

  public static final int accessibility_custom_action_6 = 0x7f0a002f;

  public static final int accessibility_custom_action_7 = 0x7f0a0030;

  public static final int accessibility_custom_action_8 = 0x7f0a0031;

  /**
   * Last of the 32 suffixed names, which run from 0x0013 to 0x0032; that is 0x32 − 0x13 + 1 = 32
   * values. The final entry is _9, not _31, because '9' is the largest leading digit.
   */
  public static final int accessibility_custom_action_9 = 0x7f0a0032;

  public static final int action0 = 0x7f0a0033;

  /**
   * Sorts before action_bar even though it is longer. The character after "action" is 'D' (0x44),
   * which is below '_' (0x5F), so every camel-case action… name comes before every action_… name.
   */
  public static final int actionDown = 0x7f0a0034;

  public static final int actionDownUp = 0x7f0a0035;

  public static final int actionUp = 0x7f0a0036;

  /**
   * First of the action_ names. The underscore (0x5F) sorts above uppercase letters and below
   * lowercase letters, so names that continue with '_' fall between those two groups.
   */
  public static final int action_bar = 0x7f0a0037;

  public static final int action_bar_activity_content = 0x7f0a0038;

  public static final int action_bar_container = 0x7f0a0039;

  public static final int action_bar_root = 0x7f0a003a;

  public static final int action_bar_spinner = 0x7f0a003b;

  public static final int action_bar_subtitle = 0x7f0a003c;

  public static final int action_bar_title = 0x7f0a003d;

  public static final int action_container = 0x7f0a003e;

  public static final int action_context_bar = 0x7f0a003f;

  public static final int action_divider = 0x7f0a0040;

  public static final int action_image = 0x7f0a0041;

  public static final int action_menu_divider = 0x7f0a0042;

  public static final int action_menu_presenter = 0x7f0a0043;

  public static final int action_mode_bar = 0x7f0a0044;

  public static final int action_mode_bar_stub = 0x7f0a0045;

  public static final int action_mode_close_button = 0x7f0a0046;

  public static final int action_text = 0x7f0a0047;

  /**
   * Placed after action_text because, at the seventh character, '_' (0x5F) is below 's' (0x73). So
   * actions is 0x0048, right after action_text at 0x0047.
   */
  public static final int actions = 0x7f0a0048;

  public static final int activity_chooser_view_content = 0x7f0a0049;

  public static final int adaptive_land = 0x7f0a004a;

  public static final int adaptive_portrait = 0x7f0a004b;

  public static final int add = 0x7f0a004c;

  public static final int alertTitle = 0x7f0a004d;

  public static final int aligned = 0x7f0a004e;

  public static final int all = 0x7f0a004f;

  public static final int allStates = 0x7f0a0050;

  public static final int always = 0x7f0a0051;

  public static final int animateToEnd = 0x7f0a0052;

  public static final int animateToStart = 0x7f0a0053;

  public static final int animationContainer = 0x7f0a0054;

  public static final int antiClockwise = 0x7f0a0055;

  public static final int anticipate = 0x7f0a0056;

  public static final int app_title_bar = 0x7f0a0057;

  public static final int app_tool_bar = 0x7f0a0058;

  public static final int arc = 0x7f0a0059;

  public static final int asConfigured = 0x7f0a005a;

  public static final int async = 0x7f0a005b;

  public static final int aui_dialog_body_layout = 0x7f0a005c;

  public static final int aui_dialog_btn_layout = 0x7f0a005d;

  public static final int aui_dialog_btn_left = 0x7f0a005e;

  public static final int aui_dialog_btn_right = 0x7f0a005f;

  public static final int aui_dialog_content_layout = 0x7f0a0060;

  public static final int aui_dialog_panel = 0x7f0a0061;

  public static final int aui_dialog_tv_content = 0x7f0a0062;

  public static final int aui_dialog_tv_title = 0x7f0a0063;

  public static final int aui_toolbar_back = 0x7f0a0064;

  public static final int aui_toolbar_right = 0x7f0a0065;

  public static final int aui_toolbar_right_img = 0x7f0a0066;

  public static final int aui_toolbar_title = 0x7f0a0067;

  public static final int aui_tv_sheet = 0x7f0a0068;

  public static final int aui_v_line = 0x7f0a0069;

  public static final int authsdk_back_btn = 0x7f0a006a;

  public static final int authsdk_checkbox_view = 0x7f0a006b;

  public static final int authsdk_iv_loading = 0x7f0a006c;

  public static final int authsdk_lly_loading = 0x7f0a006d;

  public static final int authsdk_login_view = 0x7f0a006e;

  public static final int authsdk_logorl_view = 0x7f0a006f;

  public static final int authsdk_nologobg_view = 0x7f0a0070;

  public static final int authsdk_number_view = 0x7f0a0071;

  public static final int authsdk_privacy_body_view = 0x7f0a0072;

  public static final int authsdk_privacy_protocol_view = 0x7f0a0073;

  public static final int authsdk_privacy_title_view = 0x7f0a0074;

  public static final int authsdk_progressBar = 0x7f0a0075;

  public static final int authsdk_protocol_view = 0x7f0a0076;

  public static final int authsdk_switch_view = 0x7f0a0077;

  public static final int authsdk_title_rl = 0x7f0a0078;

  public static final int authsdk_title_tv = 0x7f0a0079;

  public static final int authsdk_title_view = 0x7f0a007a;

  public static final int authsdk_webview = 0x7f0a007b;

  public static final int auto = 0x7f0a007c;

  public static final int autoComplete = 0x7f0a007d;

  public static final int autoCompleteToEnd = 0x7f0a007e;

  public static final int autoCompleteToStart = 0x7f0a007f;

  public static final int barrier = 0x7f0a0080;

  public static final int baseline = 0x7f0a0081;

  public static final int beginOnFirstDraw = 0x7f0a0082;

  public static final int beginning = 0x7f0a0083;

  public static final int bestChoice = 0x7f0a0084;

  public static final int bilingual_layout = 0x7f0a0085;

  public static final int blocking = 0x7f0a0086;

  public static final int body_right_view = 0x7f0a0087;

  public static final int body_view = 0x7f0a0088;

  public static final int bottom = 0x7f0a0089;

  public static final int bottom_line = 0x7f0a008a;

  public static final int bottom_nar_bar = 0x7f0a008b;

  public static final int bottom_panel = 0x7f0a008c;

  public static final int bottom_scan_bar = 0x7f0a008d;

  public static final int bounce = 0x7f0a008e;

  public static final int bounceBoth = 0x7f0a008f;

  public static final int bounceEnd = 0x7f0a0090;

  public static final int bounceStart = 0x7f0a0091;

  /**
   * Starts the btn group. The camel-case btnCheck and btnOk come before all btn_ names because 'C'
   * and 'O' are below '_'.
   */
  public static final int btnCheck = 0x7f0a0092;

  /**
   * btnOk (0x0093, position 147) and btn_ok (0x0097, position 151) are distinct fields with
   * distinct values. Code that uses one does not match a use of the other.
   */
  public static final int btnOk = 0x7f0a0093;

  public static final int btn_cancel = 0x7f0a0094;

  public static final int btn_commit = 0x7f0a0095;

  public static final int btn_err_refresh = 0x7f0a0096;

  /**
   * Distinct from btnOk above; see that comment for both values.
   */
  public static final int btn_ok = 0x7f0a0097;

  public static final int btn_pay_ali = 0x7f0a0098;

  public static final int btn_pay_wx = 0x7f0a0099;

  public static final int btn_player_audio = 0x7f0a009a;

  public static final int btn_queue_add = 0x7f0a009b;

  public static final int btn_restart_button = 0x7f0a009c;

  public static final int btn_size_cancel = 0x7f0a009d;

  public static final int btn_size_reset = 0x7f0a009e;

  public static final int btn_size_setting = 0x7f0a009f;

  public static final int btn_tab_fayin = 0x7f0a00a0;

  public static final int btn_tab_pingfen = 0x7f0a00a1;

  public static final int buttonPanel = 0x7f0a00a2;

  public static final int cache_measures = 0x7f0a00a3;

  public static final int callMeasure = 0x7f0a00a4;

  public static final int camTextView = 0x7f0a00a5;

  public static final int cameraPreviewView = 0x7f0a00a6;

  public static final int cancel_action = 0x7f0a00a7;

  public static final int cancel_button = 0x7f0a00a8;

  public static final int capture_layout = 0x7f0a00a9;

  public static final int carryVelocity = 0x7f0a00aa;

  public static final int cb_original = 0x7f0a00ab;

  public static final int cb_record_filter = 0x7f0a00ac;

  public static final int center = 0x7f0a00ad;

  public static final int centerCrop = 0x7f0a00ae;

  public static final int centerInside = 0x7f0a00af;

  public static final int center_horizontal = 0x7f0a00b0;

  public static final int center_vertical = 0x7f0a00b1;

  public static final int chain = 0x7f0a00b2;

  /**
   * When one name is a prefix of another, the shorter one sorts first. So chain (0x00b2) precedes
   * chain2 (0x00b3), and chains (0x00b4) follows because '2' (0x32) is below 's'.
   */
  public static final int chain2 = 0x7f0a00b3;

  public static final int chains = 0x7f0a00b4;

  public static final int chat_msg_view_bottom = 0x7f0a00b5;

  public static final int chat_svga_image_view = 0x7f0a00b6;

  public static final int chat_tip_tag_task = 0x7f0a00b7;

  public static final int chat_view = 0x7f0a00b8;

  public static final int checkbox = 0x7f0a00b9;

  public static final int checked = 0x7f0a00ba;

  public static final int chronometer = 0x7f0a00bb;

  public static final int circle_center = 0x7f0a00bc;

  public static final int classic = 0x7f0a00bd;

  public static final int clear_text = 0x7f0a00be;

  public static final int clip_horizontal = 0x7f0a00bf;

  public static final int clip_layout = 0x7f0a00c0;

  public static final int clip_vertical = 0x7f0a00c1;

  public static final int clockwise = 0x7f0a00c2;

  public static final int closest = 0x7f0a00c3;

  public static final int collapseActionView = 0x7f0a00c4;

  public static final int column = 0x7f0a00c5;

  public static final int column_reverse = 0x7f0a00c6;

  public static final int compatible = 0x7f0a00c7;

  public static final int compress = 0x7f0a00c8;

  public static final int confirm_button = 0x7f0a00c9;

  public static final int constraint = 0x7f0a00ca;

  public static final int container = 0x7f0a00cb;

  public static final int content = 0x7f0a00cc;

  public static final int contentPanel = 0x7f0a00cd;

  public static final int contiguous = 0x7f0a00ce;

  public static final int continuousVelocity = 0x7f0a00cf;

  public static final int controls_shadow = 0x7f0a00d0;

  public static final int controls_wrapper = 0x7f0a00d1;

  public static final int coordinator = 0x7f0a00d2;

  /**
   * Like every field here, its value is just its sorted position added to 0x7f0a0000. Here that is
   * 0x00d3, or 211.
   */
  public static final int cordova_webview = 0x7f0a00d3;

  public static final int cos = 0x7f0a00d4;

  public static final int counterclockwise = 0x7f0a00d5;

  public static final int cover_preview = 0x7f0a00d6;

  public static final int cover_preview_bg = 0x7f0a00d7;

  public static final int cradle = 0x7f0a00d8;

  public static final int crash_error_activity_image = 0x7f0a00d9;

  public static final int crash_error_activity_more_info_button = 0x7f0a00da;

  public static final int crash_error_activity_restart_button = 0x7f0a00db;

  public static final int currentState = 0x7f0a00dc;

  public static final int custom = 0x7f0a00dd;

  public static final int customPanel = 0x7f0a00de;

  public static final int cut = 0x7f0a00df;

  public static final int date_picker_actions = 0x7f0a00e0;

  public static final int decelerate = 0x7f0a00e1;

  public static final int decelerateAndComplete = 0x7f0a00e2;

  public static final int decor_content_parent = 0x7f0a00e3;

  public static final int default_activity_button = 0x7f0a00e4;

  public static final int deltaRelative = 0x7f0a00e5;

  public static final int dependency_ordering = 0x7f0a00e6;

  public static final int design_bottom_sheet = 0x7f0a00e7;

  public static final int design_menu_item_action_area = 0x7f0a00e8;

  public static final int design_menu_item_action_area_stub = 0x7f0a00e9;

  public static final int design_menu_item_text = 0x7f0a00ea;

  public static final int design_navigation_view = 0x7f0a00eb;

  public static final int dialog_button = 0x7f0a00ec;

  public static final int dialog_panel = 0x7f0a00ed;

  public static final int dialog_progress_load = 0x7f0a00ee;

  public static final int dialog_tv_title = 0x7f0a00ef;

  public static final int dimensions = 0x7f0a00f0;

  public static final int direct = 0x7f0a00f1;

  public static final int disableHome = 0x7f0a00f2;

  public static final int disableIntraAutoTransition = 0x7f0a00f3;

  public static final int disablePostScroll = 0x7f0a00f4;

  public static final int disableScroll = 0x7f0a00f5;

  public static final int disjoint = 0x7f0a00f6;

  public static final int dragAnticlockwise = 0x7f0a00f7;

  public static final int dragClockwise = 0x7f0a00f8;

  public static final int dragDown = 0x7f0a00f9;

  public static final int dragEnd = 0x7f0a00fa;

  public static final int dragLeft = 0x7f0a00fb;

  public static final int dragRight = 0x7f0a00fc;

  public static final int dragStart = 0x7f0a00fd;

  public static final int dragUp = 0x7f0a00fe;

  public static final int dropdown_menu = 0x7f0a00ff;

  public static final int duix_view = 0x7f0a0100;

  public static final int easeIn = 0x7f0a0101;

  public static final int easeInOut = 0x7f0a0102;

  public static final int easeOut = 0x7f0a0103;

  public static final int east = 0x7f0a0104;

  public static final int edge = 0x7f0a0105;

  public static final int edit_query = 0x7f0a0106;

  public static final int elastic = 0x7f0a0107;

  public static final int embed = 0x7f0a0108;

  public static final int end = 0x7f0a0109;

  public static final int endToStart = 0x7f0a010a;

  public static final int end_padder = 0x7f0a010b;

  public static final int enterAlways = 0x7f0a010c;

  public static final int enterAlwaysCollapsed = 0x7f0a010d;

  public static final int err_content = 0x7f0a010e;

  public static final int exitUntilCollapsed = 0x7f0a010f;

  /**
   * Starts the exo_ names, which hold consecutive values from 0x0110 to 0x0141. No other name
   * sorts between two of them, so the run has no gaps.
   */
  public static final int exo_ad_overlay = 0x7f0a0110;

  public static final int exo_artwork = 0x7f0a0111;

  public static final int exo_audio_track = 0x7f0a0112;

  public static final int exo_basic_controls = 0x7f0a0113;

  public static final int exo_bottom_bar = 0x7f0a0114;

  public static final int exo_buffering = 0x7f0a0115;

  public static final int exo_center_controls = 0x7f0a0116;

  public static final int exo_check = 0x7f0a0117;

  public static final int exo_content_frame = 0x7f0a0118;

  public static final int exo_controller = 0x7f0a0119;

  public static final int exo_controller_placeholder = 0x7f0a011a;

  public static final int exo_controls_background = 0x7f0a011b;

  public static final int exo_duration = 0x7f0a011c;

  public static final int exo_error_message = 0x7f0a011d;

  public static final int exo_extra_controls = 0x7f0a011e;

  public static final int exo_extra_controls_scroll_view = 0x7f0a011f;

  public static final int exo_ffwd = 0x7f0a0120;

  public static final int exo_ffwd_with_amount = 0x7f0a0121;

  public static final int exo_fullscreen = 0x7f0a0122;

  public static final int exo_icon = 0x7f0a0123;

  public static final int exo_image = 0x7f0a0124;

  public static final int exo_main_text = 0x7f0a0125;

  public static final int exo_minimal_controls = 0x7f0a0126;

  public static final int exo_minimal_fullscreen = 0x7f0a0127;

  public static final int exo_next = 0x7f0a0128;

  public static final int exo_overflow_hide = 0x7f0a0129;

  public static final int exo_overflow_show = 0x7f0a012a;

  public static final int exo_overlay = 0x7f0a012b;

  public static final int exo_pause = 0x7f0a012c;

  public static final int exo_play = 0x7f0a012d;

  public static final int exo_play_pause = 0x7f0a012e;

  public static final int exo_playback_speed = 0x7f0a012f;

  public static final int exo_position = 0x7f0a0130;

  public static final int exo_prev = 0x7f0a0131;

  public static final int exo_progress = 0x7f0a0132;

  public static final int exo_progress_placeholder = 0x7f0a0133;

  public static final int exo_repeat_toggle = 0x7f0a0134;

  public static final int exo_rew = 0x7f0a0135;

  public static final int exo_rew_with_amount = 0x7f0a0136;

  public static final int exo_settings = 0x7f0a0137;

  public static final int exo_settings_listview = 0x7f0a0138;

  public static final int exo_shuffle = 0x7f0a0139;

  public static final int exo_shutter = 0x7f0a013a;

  public static final int exo_sub_text = 0x7f0a013b;

  public static final int exo_subtitle = 0x7f0a013c;

  public static final int exo_subtitles = 0x7f0a013d;

  public static final int exo_text = 0x7f0a013e;

  public static final int exo_time = 0x7f0a013f;

  public static final int exo_track_selection_view = 0x7f0a0140;

  /**
   * Last of the exo_ run at 0x0141. The next name, expand_activities_button, begins with "exp",
   * and 'p' sorts after 'o'.
   */
  public static final int exo_vr = 0x7f0a0141;

  public static final int expand_activities_button = 0x7f0a0142;

  public static final int expanded_menu = 0x7f0a0143;

  public static final int fade = 0x7f0a0144;

  public static final int fill = 0x7f0a0145;

  public static final int fillCenter = 0x7f0a0146;

  public static final int fillEnd = 0x7f0a0147;

  public static final int fillRipple = 0x7f0a0148;

  public static final int fillStart = 0x7f0a0149;

  public static final int fill_horizontal = 0x7f0a014a;

  public static final int fill_vertical = 0x7f0a014b;

  public static final int filled = 0x7f0a014c;

  public static final int first_image = 0x7f0a014d;

  public static final int fit = 0x7f0a014e;

  public static final int fitCenter = 0x7f0a014f;

  public static final int fitEnd = 0x7f0a0150;

  public static final int fitStart = 0x7f0a0151;

  public static final int fitToContents = 0x7f0a0152;

  public static final int fitXY = 0x7f0a0153;

  public static final int fix_game_click_layout = 0x7f0a0154;

  public static final int fixed = 0x7f0a0155;

  public static final int fixed_height = 0x7f0a0156;

  public static final int fixed_width = 0x7f0a0157;

  public static final int flex_end = 0x7f0a0158;

  public static final int flex_start = 0x7f0a0159;

  public static final int flip = 0x7f0a015a;

  public static final int floating = 0x7f0a015b;

  public static final int focus_view = 0x7f0a015c;

  public static final int folder_list = 0x7f0a015d;

  public static final int forever = 0x7f0a015e;

  public static final int fragment_container = 0x7f0a015f;

  public static final int fragment_container_view_tag = 0x7f0a0160;

  public static final int frost = 0x7f0a0161;

  public static final int fullscreen_header = 0x7f0a0162;

  public static final int game_anim_layer_layout = 0x7f0a0163;

  public static final int game_anim_layout = 0x7f0a0164;

  public static final int game_view = 0x7f0a0165;

  public static final int ghost_view = 0x7f0a0166;

  public static final int ghost_view_holder = 0x7f0a0167;

  public static final int glTextureView = 0x7f0a0168;

  /**
   * Its value is 0x0169, position 361. Every value stays within the positive int range: the
   * largest, 0x7f0a03ea, is far below Integer.MAX_VALUE (0x7fffffff).
   */
  public static final int glide_custom_view_target_tag = 0x7f0a0169;

  public static final int gone = 0x7f0a016a;

  public static final int goto_settings = 0x7f0a016b;

  public static final int graph = 0x7f0a016c;

  public static final int graph_wrap = 0x7f0a016d;

  public static final int grid = 0x7f0a016e;

  public static final int group_divider = 0x7f0a016f;

  public static final int grouping = 0x7f0a0170;

  public static final int groups = 0x7f0a0171;

  public static final int guide_view = 0x7f0a0172;

  public static final int header_title = 0x7f0a0173;

  public static final int hideable = 0x7f0a0174;

  public static final int home = 0x7f0a0175;

  public static final int homeAsUp = 0x7f0a0176;

  public static final int honorRequest = 0x7f0a0177;

  public static final int horizontal_only = 0x7f0a0178;

  public static final int ib_play = 0x7f0a0179;

  public static final int icon = 0x7f0a017a;

  public static final int icon_group = 0x7f0a017b;

  public static final int ifRoom = 0x7f0a017c;

  public static final int ignore = 0x7f0a017d;

  public static final int ignoreRequest = 0x7f0a017e;

  public static final int image = 0x7f0a017f;

  public static final int image_flash = 0x7f0a0180;

  public static final int image_switch = 0x7f0a0181;

  public static final int image_view_crop = 0x7f0a0182;

  public static final int image_view_logo = 0x7f0a0183;

  public static final int image_view_state_aspect_ratio = 0x7f0a0184;

  public static final int image_view_state_rotate = 0x7f0a0185;

  public static final int image_view_state_scale = 0x7f0a0186;

  public static final int immediateStop = 0x7f0a0187;

  public static final int included = 0x7f0a0188;

  public static final int indeterminate = 0x7f0a0189;

  public static final int indicator_dot = 0x7f0a018a;

  public static final int indicator_line = 0x7f0a018b;

  public static final int info = 0x7f0a018c;

  public static final int invisible = 0x7f0a018d;

  public static final int inward = 0x7f0a018e;

  public static final int is_pooling_container_tag = 0x7f0a018f;

  public static final int italic = 0x7f0a0190;

  public static final int item_touch_helper_previous_elevation = 0x7f0a0191;

  /**
   * Sorts before every iv_ name because 'E' (0x45) is below '_' (0x5F). The same holds for the
   * other camel-case iv names that follow, up to ivPlay.
   */
  public static final int ivEditor = 0x7f0a0192;

  public static final int ivFlashlight = 0x7f0a0193;

  public static final int ivImage = 0x7f0a0194;

  public static final int ivPicture = 0x7f0a0195;

  public static final int ivPlay = 0x7f0a0196;

  /**
   * First of the iv_ names at 0x0197. It comes right after ivPlay at 0x0196, because underscore
   * names follow all camel-case names with the same prefix.
   */
  public static final int iv_anim_loading = 0x7f0a0197;

  public static final int iv_audio_play = 0x7f0a0198;

  public static final int iv_bao = 0x7f0a0199;

  public static final int iv_body_bg = 0x7f0a019a;

  public static final int iv_cancel = 0x7f0a019b;

  public static final int iv_close = 0x7f0a019c;

  /**
   * iv_close_dialog (0x019d) and iv_dialog_close (0x019e) sit next to each other but are separate
   * identifiers. Swapping them in calling code refers to a different field.
   */
  public static final int iv_close_dialog = 0x7f0a019d;

  public static final int iv_dialog_close = 0x7f0a019e;

  public static final int iv_guide_finish = 0x7f0a019f;

  public static final int iv_head = 0x7f0a01a0;

  /**
   * Immediately follows iv_head. The shorter name sorts first when one name is a prefix of the
   * other, so iv_head is 0x01a0 and iv_head1 is 0x01a1.
   */
  public static final int iv_head1 = 0x7f0a01a1;

  public static final int iv_icon = 0x7f0a01a2;

  public static final int iv_icon_bilingual = 0x7f0a01a3;

  public static final int iv_icon_effect = 0x7f0a01a4;

  public static final int iv_icon_game = 0x7f0a01a5;

  public static final int iv_icon_gift = 0x7f0a01a6;

  public static final int iv_icon_train = 0x7f0a01a7;

  public static final int iv_img = 0x7f0a01a8;

  public static final int iv_left_ai_answering = 0x7f0a01a9;

  public static final int iv_left_train = 0x7f0a01aa;

  public static final int iv_left_translate_play = 0x7f0a01ab;

  public static final int iv_mei_player = 0x7f0a01ac;

  public static final int iv_mei_sent_player = 0x7f0a01ad;

  public static final int iv_mic_record = 0x7f0a01ae;

  public static final int iv_page_1_top = 0x7f0a01af;

  public static final int iv_photo = 0x7f0a01b0;

  public static final int iv_play_back = 0x7f0a01b1;

  public static final int iv_play_fast = 0x7f0a01b2;

  public static final int iv_play_video = 0x7f0a01b3;

  public static final int iv_player_cover = 0x7f0a01b4;

  public static final int iv_ppt_reload = 0x7f0a01b5;

  public static final int iv_re_player = 0x7f0a01b6;

  public static final int iv_record_anim = 0x7f0a01b7;

  public static final int iv_record_play = 0x7f0a01b8;

  public static final int iv_say = 0x7f0a01b9;

  public static final int iv_say_fix = 0x7f0a01ba;

  public static final int iv_speed_arrow = 0x7f0a01bb;

  public static final int iv_start = 0x7f0a01bc;

  public static final int iv_studio_video_head = 0x7f0a01bd;

  public static final int iv_switch_student_video = 0x7f0a01be;

  public static final int iv_switch_teacher_video = 0x7f0a01bf;

  public static final int iv_teacher_video_bg = 0x7f0a01c0;

  public static final int iv_teacher_video_head = 0x7f0a01c1;

  public static final int iv_tip_word = 0x7f0a01c2;

  public static final int iv_title_bar = 0x7f0a01c3;

  public static final int iv_title_bg = 0x7f0a01c4;

  public static final int iv_top = 0x7f0a01c5;

  public static final int iv_u_bao = 0x7f0a01c6;

  public static final int iv_voice = 0x7f0a01c7;

  public static final int iv_wheel_arrow = 0x7f0a01c8;

  public static final int iv_wheel_click = 0x7f0a01c9;

  public static final int iv_wheel_mask = 0x7f0a01ca;

  public static final int iv_word = 0x7f0a01cb;

  public static final int iv_work_collection = 0x7f0a01cc;

  public static final int iv_ying_player = 0x7f0a01cd;

  public static final int iv_yuju = 0x7f0a01ce;

  public static final int jumpToEnd = 0x7f0a01cf;

  public static final int jumpToStart = 0x7f0a01d0;

  public static final int labeled = 0x7f0a01d1;

  public static final int layout = 0x7f0a01d2;

  public static final int layout_aspect_ratio = 0x7f0a01d3;

  public static final int layout_audio_filter = 0x7f0a01d4;

  public static final int layout_exit_lesson = 0x7f0a01d5;

  public static final int layout_preview_size = 0x7f0a01d6;

  public static final int layout_ripple_animation = 0x7f0a01d7;

  public static final int layout_rotate_wheel = 0x7f0a01d8;

  public static final int layout_scale_wheel = 0x7f0a01d9;

  public static final int left = 0x7f0a01da;

  public static final int leftToRight = 0x7f0a01db;

  public static final int left_view = 0x7f0a01dc;

  public static final int legacy = 0x7f0a01dd;

  public static final int lessonTime = 0x7f0a01de;

  public static final int lesson_player_view = 0x7f0a01df;

  public static final int line = 0x7f0a01e0;

  /**
   * line1 (0x01e1) and line3 (0x01e2) are adjacent even though no line2 exists. The values count
   * sorted positions, not suffix numbers.
   */
  public static final int line1 = 0x7f0a01e1;

  public static final int line3 = 0x7f0a01e2;

  public static final int lineGradient = 0x7f0a01e3;

  public static final int linear = 0x7f0a01e4;

  public static final int listMode = 0x7f0a01e5;

  public static final int list_item = 0x7f0a01e6;

  /**
   * Again camel case before underscore: llRoot is 0x01e7, and every ll_ name from 0x01e8 onward
   * follows it.
   */
  public static final int llRoot = 0x7f0a01e7;

  public static final int ll_body = 0x7f0a01e8;

  public static final int ll_close = 0x7f0a01e9;

  public static final int ll_item = 0x7f0a01ea;

  public static final int ll_left_btn_group = 0x7f0a01eb;

  public static final int ll_panel_1 = 0x7f0a01ec;

  public static final int ll_panel_2 = 0x7f0a01ed;

  public static final int ll_panel_2_title_bar = 0x7f0a01ee;

  public static final int ll_panel_3 = 0x7f0a01ef;

  public static final int ll_play_menu = 0x7f0a01f0;

  public static final int ll_player = 0x7f0a01f1;

  public static final int ll_setting = 0x7f0a01f2;

  public static final int ll_top = 0x7f0a01f3;

  public static final int load_layout = 0x7f0a01f4;

  public static final int loading = 0x7f0a01f5;

  public static final int lr_item = 0x7f0a01f6;

  /**
   * Placed before magical because its second character, '3' (0x33), is below 'a' (0x61). Digits
   * sort ahead of all letters.
   */
  public static final int m3_side_sheet = 0x7f0a01f7;

  public static final int magical = 0x7f0a01f8;

  public static final int main_container = 0x7f0a01f9;

  public static final int main_layout = 0x7f0a01fa;

  public static final int marquee = 0x7f0a01fb;

  public static final int masked = 0x7f0a01fc;

  public static final int match_constraint = 0x7f0a01fd;

  public static final int match_parent = 0x7f0a01fe;

  public static final int material_clock_display = 0x7f0a01ff;

  public static final int material_clock_display_and_toggle = 0x7f0a0200;

  public static final int material_clock_face = 0x7f0a0201;

  public static final int material_clock_hand = 0x7f0a0202;

  public static final int material_clock_level = 0x7f0a0203;

  public static final int material_clock_period_am_button = 0x7f0a0204;

  public static final int material_clock_period_pm_button = 0x7f0a0205;

  public static final int material_clock_period_toggle = 0x7f0a0206;

  public static final int material_content_land = 0x7f0a0207;

  public static final int material_hour_text_input = 0x7f0a0208;

  public static final int material_hour_tv = 0x7f0a0209;

  public static final int material_label = 0x7f0a020a;

  public static final int material_minute_text_input = 0x7f0a020b;

  public static final int material_minute_tv = 0x7f0a020c;

  public static final int material_textinput_timepicker = 0x7f0a020d;

  public static final int material_timepicker_cancel_button = 0x7f0a020e;

  public static final int material_timepicker_container = 0x7f0a020f;

  public static final int material_timepicker_mode_button = 0x7f0a0210;

  public static final int material_timepicker_ok_button = 0x7f0a0211;

  public static final int material_timepicker_view = 0x7f0a0212;

  public static final int material_value_index = 0x7f0a0213;

  public static final int material_view = 0x7f0a0214;

  public static final int matrix = 0x7f0a0215;

  public static final int media_actions = 0x7f0a0216;

  public static final int media_controller_compat_view_tag = 0x7f0a0217;

  public static final int menu_chat_cha_ci = 0x7f0a0218;

  public static final int menu_chat_collect = 0x7f0a0219;

  public static final int menu_chat_gen_lian = 0x7f0a021a;

  public static final int menu_crop = 0x7f0a021b;

  public static final int menu_loader = 0x7f0a021c;

  public static final int message = 0x7f0a021d;

  public static final int middle = 0x7f0a021e;

  public static final int mini = 0x7f0a021f;

  public static final int month_grid = 0x7f0a0220;

  public static final int month_navigation_bar = 0x7f0a0221;

  public static final int month_navigation_fragment_toggle = 0x7f0a0222;

  public static final int month_navigation_next = 0x7f0a0223;

  public static final int month_navigation_previous = 0x7f0a0224;

  public static final int month_title = 0x7f0a0225;

  public static final int motion_base = 0x7f0a0226;

  /**
   * Starts the mtrl_ run. Its position is 0x0227 (551), more than half way through the 1003
   * positions.
   */
  public static final int mtrl_anchor_parent = 0x7f0a0227;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0a0228;

  public static final int mtrl_calendar_days_of_week = 0x7f0a0229;

  public static final int mtrl_calendar_frame = 0x7f0a022a;

  public static final int mtrl_calendar_main_pane = 0x7f0a022b;

  public static final int mtrl_calendar_months = 0x7f0a022c;

  public static final int mtrl_calendar_selection_frame = 0x7f0a022d;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a022e;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a022f;

  public static final int mtrl_card_checked_layer_id = 0x7f0a0230;

  public static final int mtrl_child_content_container = 0x7f0a0231;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a0232;

  public static final int mtrl_motion_snapshot_view = 0x7f0a0233;

  public static final int mtrl_picker_fullscreen = 0x7f0a0234;

  public static final int mtrl_picker_header = 0x7f0a0235;

  public static final int mtrl_picker_header_selection_text = 0x7f0a0236;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a0237;

  public static final int mtrl_picker_header_toggle = 0x7f0a0238;

  public static final int mtrl_picker_text_input_date = 0x7f0a0239;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a023a;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a023b;

  public static final int mtrl_picker_title_text = 0x7f0a023c;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0a023d;

  public static final int multiply = 0x7f0a023e;

  public static final int music_seek_bar = 0x7f0a023f;

  public static final int name = 0x7f0a0240;

  public static final int navigation_bar_item_active_indicator_view = 0x7f0a0241;

  public static final int navigation_bar_item_icon_container = 0x7f0a0242;

  public static final int navigation_bar_item_icon_view = 0x7f0a0243;

  public static final int navigation_bar_item_labels_group = 0x7f0a0244;

  public static final int navigation_bar_item_large_label_view = 0x7f0a0245;

  public static final int navigation_bar_item_small_label_view = 0x7f0a0246;

  public static final int navigation_header_container = 0x7f0a0247;

  public static final int never = 0x7f0a0248;

  public static final int neverCompleteToEnd = 0x7f0a0249;

  public static final int neverCompleteToStart = 0x7f0a024a;

  public static final int noScroll = 0x7f0a024b;

  public static final int noState = 0x7f0a024c;

  /**
   * none (0x024d) and SHOW_ALL (0x000b) are ordinary ints with no special meaning inside this
   * class. Like every field, none is nonzero, since the smallest value here is 0x7f0a0000.
   */
  public static final int none = 0x7f0a024d;

  public static final int normal = 0x7f0a024e;

  public static final int north = 0x7f0a024f;

  public static final int notification_background = 0x7f0a0250;

  public static final int notification_main_column = 0x7f0a0251;

  public static final int notification_main_column_container = 0x7f0a0252;

  public static final int nowrap = 0x7f0a0253;

  public static final int npb = 0x7f0a0254;

  public static final int off = 0x7f0a0255;

  public static final int on = 0x7f0a0256;

  public static final int onInterceptTouchReturnSwipe = 0x7f0a0257;

  public static final int one = 0x7f0a0258;

  public static final int open_search_bar_text_view = 0x7f0a0259;

  public static final int open_search_view_background = 0x7f0a025a;

  public static final int open_search_view_clear_button = 0x7f0a025b;

  public static final int open_search_view_content_container = 0x7f0a025c;

  public static final int open_search_view_divider = 0x7f0a025d;

  public static final int open_search_view_dummy_toolbar = 0x7f0a025e;

  public static final int open_search_view_edit_text = 0x7f0a025f;

  public static final int open_search_view_header_container = 0x7f0a0260;

  public static final int open_search_view_root = 0x7f0a0261;

  public static final int open_search_view_scrim = 0x7f0a0262;

  public static final int open_search_view_search_prefix = 0x7f0a0263;

  public static final int open_search_view_status_bar_spacer = 0x7f0a0264;

  public static final int open_search_view_toolbar = 0x7f0a0265;

  public static final int open_search_view_toolbar_container = 0x7f0a0266;

  public static final int outline = 0x7f0a0267;

  public static final int outward = 0x7f0a0268;

  public static final int overshoot = 0x7f0a0269;

  public static final int packed = 0x7f0a026a;

  public static final int pager = 0x7f0a026b;

  public static final int parallax = 0x7f0a026c;

  public static final int parent = 0x7f0a026d;

  public static final int parentPanel = 0x7f0a026e;

  public static final int parentRelative = 0x7f0a026f;

  public static final int parent_matrix = 0x7f0a0270;

  public static final int password_toggle = 0x7f0a0271;

  public static final int path = 0x7f0a0272;

  public static final int pathRelative = 0x7f0a0273;

  public static final int pb_download = 0x7f0a0274;

  public static final int peekHeight = 0x7f0a0275;

  public static final int percent = 0x7f0a0276;

  public static final int performance = 0x7f0a0277;

  public static final int pin = 0x7f0a0278;

  public static final int player_video_view = 0x7f0a0279;

  public static final int pns_nav_return = 0x7f0a027a;

  public static final int pns_nav_title = 0x7f0a027b;

  public static final int pns_optional_layer_container = 0x7f0a027c;

  public static final int pns_protocol_checkbox = 0x7f0a027d;

  public static final int pns_protocol_textview = 0x7f0a027e;

  /**
   * Its value is 0x027f. As with every field, reading (value & 0xffff) gives its index in the
   * sorted name list, here 639.
   */
  public static final int pooling_container_listener_holder_tag = 0x7f0a027f;

  public static final int popular = 0x7f0a0280;

  public static final int popup_backgroundImage = 0x7f0a0281;

  public static final int popup_close = 0x7f0a0282;

  public static final int position = 0x7f0a0283;

  public static final int postLayout = 0x7f0a0284;

  public static final int pressed = 0x7f0a0285;

  public static final int previewView = 0x7f0a0286;

  public static final int preview_image = 0x7f0a0287;

  public static final int preview_layout = 0x7f0a0288;

  public static final int preview_view = 0x7f0a0289;

  public static final int progress = 0x7f0a028a;

  public static final int progressTextView = 0x7f0a028b;

  public static final int progress_bar_load = 0x7f0a028c;

  public static final int progress_bar_optimize = 0x7f0a028d;

  public static final int progress_bar_translate = 0x7f0a028e;

  public static final int progress_circular = 0x7f0a028f;

  public static final int progress_content = 0x7f0a0290;

  public static final int progress_horizontal = 0x7f0a0291;

  public static final int progress_lesson = 0x7f0a0292;

  public static final int progress_wheel = 0x7f0a0293;

  /**
   * Starts the ps_ run, which comes after progress_wheel (0x0293) because "ps" sorts after "pr"
   * ('s' > 'r').
   */
  public static final int ps_complete_select = 0x7f0a0294;

  public static final int ps_iv_arrow = 0x7f0a0295;

  public static final int ps_iv_delete = 0x7f0a0296;

  public static final int ps_iv_left_back = 0x7f0a0297;

  public static final int ps_rl_album_bg = 0x7f0a0298;

  public static final int ps_rl_album_click = 0x7f0a0299;

  public static final int ps_tv_cancel = 0x7f0a029a;

  public static final int ps_tv_complete = 0x7f0a029b;

  public static final int ps_tv_editor = 0x7f0a029c;

  public static final int ps_tv_photo = 0x7f0a029d;

  public static final int ps_tv_preview = 0x7f0a029e;

  public static final int ps_tv_select_num = 0x7f0a029f;

  public static final int ps_tv_selected = 0x7f0a02a0;

  public static final int ps_tv_selected_word = 0x7f0a02a1;

  public static final int ps_tv_title = 0x7f0a02a2;

  public static final int ps_tv_video = 0x7f0a02a3;

  public static final int radio = 0x7f0a02a4;

  public static final int ratio = 0x7f0a02a5;

  public static final int record_state = 0x7f0a02a6;

  public static final int rectangles = 0x7f0a02a7;

  public static final int recycler = 0x7f0a02a8;

  public static final int recycler_gallery = 0x7f0a02a9;

  public static final int report_drawn = 0x7f0a02aa;

  public static final int retry_layout = 0x7f0a02ab;

  public static final int reverseSawtooth = 0x7f0a02ac;

  public static final int right = 0x7f0a02ad;

  public static final int rightToLeft = 0x7f0a02ae;

  public static final int right_icon = 0x7f0a02af;

  public static final int right_side = 0x7f0a02b0;

  public static final int right_view = 0x7f0a02b1;

  public static final int rl_play_retry_layout = 0x7f0a02b2;

  public static final int rl_ppt = 0x7f0a02b3;

  public static final int rl_ppt_progress = 0x7f0a02b4;

  public static final int rl_title_bar = 0x7f0a02b5;

  public static final int rl_wheel_panel = 0x7f0a02b6;

  public static final int rl_wheel_title_bar = 0x7f0a02b7;

  public static final int rootView = 0x7f0a02b8;

  public static final int rootViewBg = 0x7f0a02b9;

  public static final int rotate_scroll_wheel = 0x7f0a02ba;

  public static final int round_group = 0x7f0a02bb;

  public static final int rounded = 0x7f0a02bc;

  public static final int row = 0x7f0a02bd;

  public static final int row_index_key = 0x7f0a02be;

  public static final int row_reverse = 0x7f0a02bf;

  public static final int rv_content = 0x7f0a02c0;

  public static final int rv_list = 0x7f0a02c1;

  public static final int rv_list_first = 0x7f0a02c2;

  public static final int rv_phonetic = 0x7f0a02c3;

  public static final int rv_word = 0x7f0a02c4;

  public static final int save_non_transition_alpha = 0x7f0a02c5;

  public static final int save_overlay_view = 0x7f0a02c6;

  public static final int sawtooth = 0x7f0a02c7;

  public static final int sb_bar = 0x7f0a02c8;

  public static final int scale = 0x7f0a02c9;

  public static final int scale_scroll_wheel = 0x7f0a02ca;

  public static final int scoreTextView = 0x7f0a02cb;

  public static final int screen = 0x7f0a02cc;

  public static final int scroll = 0x7f0a02cd;

  public static final int scrollIndicatorDown = 0x7f0a02ce;

  public static final int scrollIndicatorUp = 0x7f0a02cf;

  public static final int scrollView = 0x7f0a02d0;

  public static final int scrollable = 0x7f0a02d1;

  public static final int search_badge = 0x7f0a02d2;

  public static final int search_bar = 0x7f0a02d3;

  public static final int search_button = 0x7f0a02d4;

  public static final int search_close_btn = 0x7f0a02d5;

  public static final int search_edit_frame = 0x7f0a02d6;

  public static final int search_go_btn = 0x7f0a02d7;

  public static final int search_mag_icon = 0x7f0a02d8;

  public static final int search_plate = 0x7f0a02d9;

  public static final int search_src_text = 0x7f0a02da;

  public static final int search_voice_btn = 0x7f0a02db;

  public static final int seek_bar_size = 0x7f0a02dc;

  public static final int select_click_area = 0x7f0a02dd;

  public static final int select_dialog_listview = 0x7f0a02de;

  public static final int selected = 0x7f0a02df;

  public static final int selection_type = 0x7f0a02e0;

  public static final int setting_setup_layout = 0x7f0a02e1;

  public static final int setting_size_panel = 0x7f0a02e2;

  public static final int sharedValueSet = 0x7f0a02e3;

  public static final int sharedValueUnset = 0x7f0a02e4;

  public static final int shortcut = 0x7f0a02e5;

  public static final int showCustom = 0x7f0a02e6;

  public static final int showHome = 0x7f0a02e7;

  public static final int showTitle = 0x7f0a02e8;

  public static final int sin = 0x7f0a02e9;

  public static final int skipCollapsed = 0x7f0a02ea;

  public static final int skipped = 0x7f0a02eb;

  public static final int slide = 0x7f0a02ec;

  public static final int snackbar_action = 0x7f0a02ed;

  public static final int snackbar_text = 0x7f0a02ee;

  public static final int snap = 0x7f0a02ef;

  public static final int snapMargins = 0x7f0a02f0;

  public static final int south = 0x7f0a02f1;

  public static final int space_around = 0x7f0a02f2;

  public static final int space_between = 0x7f0a02f3;

  public static final int space_evenly = 0x7f0a02f4;

  public static final int spacer = 0x7f0a02f5;

  public static final int special_effects_controller_view_tag = 0x7f0a02f6;

  public static final int spherical_gl_surface_view = 0x7f0a02f7;

  public static final int spline = 0x7f0a02f8;

  public static final int split_action_bar = 0x7f0a02f9;

  public static final int spread = 0x7f0a02fa;

  public static final int spread_inside = 0x7f0a02fb;

  public static final int spread_record = 0x7f0a02fc;

  public static final int spring = 0x7f0a02fd;

  public static final int square = 0x7f0a02fe;

  public static final int src_atop = 0x7f0a02ff;

  public static final int src_in = 0x7f0a0300;

  public static final int src_over = 0x7f0a0301;

  public static final int standard = 0x7f0a0302;

  /**
   * star1 through star5 happen to take the consecutive values 0x0303 to 0x0307. That is because no
   * other name sorts between them, not because a suffix is added to a base.
   */
  public static final int star1 = 0x7f0a0303;

  public static final int star2 = 0x7f0a0304;

  public static final int star3 = 0x7f0a0305;

  public static final int star4 = 0x7f0a0306;

  public static final int star5 = 0x7f0a0307;

  public static final int start = 0x7f0a0308;

  public static final int startHorizontal = 0x7f0a0309;

  public static final int startToEnd = 0x7f0a030a;

  public static final int startVertical = 0x7f0a030b;

  public static final int state_aspect_ratio = 0x7f0a030c;

  public static final int state_rotate = 0x7f0a030d;

  public static final int state_scale = 0x7f0a030e;

  public static final int staticLayout = 0x7f0a030f;

  public static final int staticPostLayout = 0x7f0a0310;

  public static final int status_bar_latest_event_content = 0x7f0a0311;

  public static final int stop = 0x7f0a0312;

  public static final int stretch = 0x7f0a0313;

  public static final int strokeRipple = 0x7f0a0314;

  public static final int submenuarrow = 0x7f0a0315;

  public static final int submit_area = 0x7f0a0316;

  public static final int supportScrollUp = 0x7f0a0317;

  public static final int support_container = 0x7f0a0318;

  public static final int surface_view = 0x7f0a0319;

  public static final int switch_audio_filter = 0x7f0a031a;

  public static final int switch_bilingual = 0x7f0a031b;

  public static final int switch_effect = 0x7f0a031c;

  public static final int switch_game = 0x7f0a031d;

  public static final int switch_gift = 0x7f0a031e;

  public static final int switch_train = 0x7f0a031f;

  public static final int tabMode = 0x7f0a0320;

  public static final int tab_bar = 0x7f0a0321;

  public static final int tab_dots = 0x7f0a0322;

  /**
   * Starts the tag_ run, 0x0323 to 0x032f. It follows tab_dots because "tag" sorts after "tab".
   */
  public static final int tag_accessibility_actions = 0x7f0a0323;

  public static final int tag_accessibility_clickable_spans = 0x7f0a0324;

  public static final int tag_accessibility_heading = 0x7f0a0325;

  public static final int tag_accessibility_pane_title = 0x7f0a0326;

  public static final int tag_on_apply_window_listener = 0x7f0a0327;

  public static final int tag_on_receive_content_listener = 0x7f0a0328;

  public static final int tag_on_receive_content_mime_types = 0x7f0a0329;

  public static final int tag_screen_reader_focusable = 0x7f0a032a;

  public static final int tag_state_description = 0x7f0a032b;

  public static final int tag_transition_group = 0x7f0a032c;

  public static final int tag_unhandled_key_event_manager = 0x7f0a032d;

  public static final int tag_unhandled_key_listeners = 0x7f0a032e;

  public static final int tag_window_insets_animation_callback = 0x7f0a032f;

  public static final int text = 0x7f0a0330;

  /**
   * Follows text because the shorter prefix sorts first. text2 is 0x0331, right after text at
   * 0x0330.
   */
  public static final int text2 = 0x7f0a0331;

  public static final int textEnd = 0x7f0a0332;

  public static final int textSpacerNoButtons = 0x7f0a0333;

  public static final int textSpacerNoTitle = 0x7f0a0334;

  public static final int textStart = 0x7f0a0335;

  public static final int textTop = 0x7f0a0336;

  /**
   * textView1 to textView3 run 0x0337 to 0x0339. Capital 'V' (0x56) sorts before '_', so these
   * come before the text_ names that follow.
   */
  public static final int textView1 = 0x7f0a0337;

  public static final int textView2 = 0x7f0a0338;

  public static final int textView3 = 0x7f0a0339;

  public static final int text_input_end_icon = 0x7f0a033a;

  public static final int text_input_error_icon = 0x7f0a033b;

  public static final int text_input_start_icon = 0x7f0a033c;

  public static final int text_view_crop = 0x7f0a033d;

  public static final int text_view_rotate = 0x7f0a033e;

  public static final int text_view_scale = 0x7f0a033f;

  public static final int textinput_counter = 0x7f0a0340;

  public static final int textinput_error = 0x7f0a0341;

  public static final int textinput_helper_text = 0x7f0a0342;

  public static final int textinput_placeholder = 0x7f0a0343;

  public static final int textinput_prefix_text = 0x7f0a0344;

  public static final int textinput_suffix_text = 0x7f0a0345;

  public static final int texture_view = 0x7f0a0346;

  public static final int time = 0x7f0a0347;

  public static final int title = 0x7f0a0348;

  public static final int titleDividerNoCustom = 0x7f0a0349;

  public static final int title_bar = 0x7f0a034a;

  public static final int title_bar_line = 0x7f0a034b;

  public static final int title_bar_title = 0x7f0a034c;

  public static final int title_template = 0x7f0a034d;

  public static final int toast_icon = 0x7f0a034e;

  public static final int toast_root = 0x7f0a034f;

  public static final int toast_text = 0x7f0a0350;

  public static final int toggle = 0x7f0a0351;

  public static final int tool_bar = 0x7f0a0352;

  public static final int toolbar = 0x7f0a0353;

  public static final int toolbar_title = 0x7f0a0354;

  public static final int top = 0x7f0a0355;

  public static final int topPanel = 0x7f0a0356;

  public static final int top_line = 0x7f0a0357;

  public static final int top_status_bar = 0x7f0a0358;

  public static final int touch_outside = 0x7f0a0359;

  public static final int transitionToEnd = 0x7f0a035a;

  public static final int transitionToStart = 0x7f0a035b;

  public static final int transition_current_scene = 0x7f0a035c;

  public static final int transition_layout_save = 0x7f0a035d;

  public static final int transition_position = 0x7f0a035e;

  public static final int transition_scene_layoutid_cache = 0x7f0a035f;

  public static final int transition_transform = 0x7f0a0360;

  public static final int triangle = 0x7f0a0361;

  public static final int tvCamera = 0x7f0a0362;

  public static final int tvCheck = 0x7f0a0363;

  /**
   * tvDesc (0x0364) and tv_desc (0x0374) are different fields 16 positions apart. Their names
   * differ only in case and separator.
   */
  public static final int tvDesc = 0x7f0a0364;

  /**
   * tvTitle (0x0365, position 869) and tv_title (0x03a3, position 931) are separate identifiers
   * with different values.
   */
  public static final int tvTitle = 0x7f0a0365;

  /**
   * First of the tv_ names. It follows tvTitle because all camel-case tv names sort before '_'.
   */
  public static final int tv_app_version = 0x7f0a0366;

  public static final int tv_audio_name = 0x7f0a0367;

  public static final int tv_aui_cancel = 0x7f0a0368;

  public static final int tv_aui_title = 0x7f0a0369;

  public static final int tv_beta_tip = 0x7f0a036a;

  public static final int tv_bilingual_title = 0x7f0a036b;

  public static final int tv_body = 0x7f0a036c;

  public static final int tv_cl_1 = 0x7f0a036d;

  public static final int tv_cl_2 = 0x7f0a036e;

  public static final int tv_cl_3 = 0x7f0a036f;

  public static final int tv_content = 0x7f0a0370;

  public static final int tv_current_data_time = 0x7f0a0371;

  public static final int tv_current_time = 0x7f0a0372;

  public static final int tv_data_empty = 0x7f0a0373;

  public static final int tv_desc = 0x7f0a0374;

  public static final int tv_dialog_title = 0x7f0a0375;

  public static final int tv_duration = 0x7f0a0376;

  public static final int tv_effect_title = 0x7f0a0377;

  public static final int tv_error_tip = 0x7f0a0378;

  public static final int tv_file_name = 0x7f0a0379;

  public static final int tv_fluency = 0x7f0a037a;

  public static final int tv_folder_name = 0x7f0a037b;

  public static final int tv_game_title = 0x7f0a037c;

  public static final int tv_gift_title = 0x7f0a037d;

  public static final int tv_ignore = 0x7f0a037e;

  public static final int tv_integrity = 0x7f0a037f;

  public static final int tv_left_time = 0x7f0a0380;

  public static final int tv_lesson_mode = 0x7f0a0381;

  public static final int tv_lesson_title = 0x7f0a0382;

  public static final int tv_media_tag = 0x7f0a0383;

  public static final int tv_mei = 0x7f0a0384;

  public static final int tv_message = 0x7f0a0385;

  public static final int tv_name = 0x7f0a0386;

  public static final int tv_optimize_message = 0x7f0a0387;

  public static final int tv_overall = 0x7f0a0388;

  public static final int tv_play_retry = 0x7f0a0389;

  public static final int tv_play_skip = 0x7f0a038a;

  public static final int tv_player_audio = 0x7f0a038b;

  public static final int tv_player_countdown = 0x7f0a038c;

  public static final int tv_player_time_tip = 0x7f0a038d;

  public static final int tv_progress_lesson = 0x7f0a038e;

  public static final int tv_progress_num = 0x7f0a038f;

  public static final int tv_pronunciation = 0x7f0a0390;

  public static final int tv_record_timer = 0x7f0a0391;

  public static final int tv_record_tip = 0x7f0a0392;

  public static final int tv_retry = 0x7f0a0393;

  public static final int tv_right_time = 0x7f0a0394;

  public static final int tv_rv_state_tip = 0x7f0a0395;

  public static final int tv_say = 0x7f0a0396;

  public static final int tv_scan_tip = 0x7f0a0397;

  public static final int tv_score = 0x7f0a0398;

  public static final int tv_select_all = 0x7f0a0399;

  public static final int tv_select_size = 0x7f0a039a;

  public static final int tv_select_tag = 0x7f0a039b;

  public static final int tv_skip = 0x7f0a039c;

  public static final int tv_speed_chooser = 0x7f0a039d;

  public static final int tv_status = 0x7f0a039e;

  public static final int tv_switch_video = 0x7f0a039f;

  public static final int tv_time = 0x7f0a03a0;

  /**
   * Follows tv_time through the prefix rule. tv_time is 0x03a0, tv_time1 is 0x03a1 and tv_time2 is
   * 0x03a2.
   */
  public static final int tv_time1 = 0x7f0a03a1;

  public static final int tv_time2 = 0x7f0a03a2;

  /**
   * Distinct from tvTitle; see the comment on tvTitle for both values.
   */
  public static final int tv_title = 0x7f0a03a3;

  public static final int tv_toolbar_back = 0x7f0a03a4;

  public static final int tv_total_duration = 0x7f0a03a5;

  public static final int tv_train_title = 0x7f0a03a6;

  public static final int tv_translate_message = 0x7f0a03a7;

  public static final int tv_un_select_all = 0x7f0a03a8;

  public static final int tv_update_info = 0x7f0a03a9;

  public static final int tv_wheel_title = 0x7f0a03aa;

  public static final int tv_word = 0x7f0a03ab;

  public static final int tv_word_desc = 0x7f0a03ac;

  public static final int tv_word_scores = 0x7f0a03ad;

  public static final int tv_work = 0x7f0a03ae;

  public static final int tv_work_info = 0x7f0a03af;

  public static final int tv_ying = 0x7f0a03b0;

  public static final int ucrop = 0x7f0a03b1;

  public static final int ucrop_frame = 0x7f0a03b2;

  public static final int ucrop_multiple = 0x7f0a03b3;

  public static final int ucrop_photobox = 0x7f0a03b4;

  public static final int ui_tool_bar = 0x7f0a03b5;

  public static final int ui_toolbar_back = 0x7f0a03b6;

  public static final int ui_toolbar_right = 0x7f0a03b7;

  public static final int ui_toolbar_right_img = 0x7f0a03b8;

  public static final int ui_toolbar_title = 0x7f0a03b9;

  public static final int unchecked = 0x7f0a03ba;

  public static final int uniform = 0x7f0a03bb;

  public static final int unlabeled = 0x7f0a03bc;

  public static final int up = 0x7f0a03bd;

  /**
   * Comes before user_keyboard because, after "use", 'L' (0x4C) is below 'r' (0x72).
   */
  public static final int useLogo = 0x7f0a03be;

  public static final int user_keyboard = 0x7f0a03bf;

  public static final int v_line = 0x7f0a03c0;

  public static final int vertical_only = 0x7f0a03c1;

  public static final int video_decoder_gl_surface_view = 0x7f0a03c2;

  public static final int video_line = 0x7f0a03c3;

  public static final int video_play_preview = 0x7f0a03c4;

  public static final int viewBorder = 0x7f0a03c5;

  public static final int view_current_select = 0x7f0a03c6;

  public static final int view_line = 0x7f0a03c7;

  public static final int view_line_gap = 0x7f0a03c8;

  public static final int view_location = 0x7f0a03c9;

  public static final int view_offset_helper = 0x7f0a03ca;

  public static final int view_optimize_line = 0x7f0a03cb;

  public static final int view_overlay = 0x7f0a03cc;

  public static final int view_size_left = 0x7f0a03cd;

  public static final int view_size_right = 0x7f0a03ce;

  public static final int view_status = 0x7f0a03cf;

  public static final int view_transition = 0x7f0a03d0;

  /**
   * The four view_tree_ fields take consecutive values 0x03d1 to 0x03d4 in the sorted order of
   * their suffixes.
   */
  public static final int view_tree_lifecycle_owner = 0x7f0a03d1;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f0a03d2;

  public static final int view_tree_saved_state_registry_owner = 0x7f0a03d3;

  public static final int view_tree_view_model_store_owner = 0x7f0a03d4;

  public static final int viewfinderView = 0x7f0a03d5;

  public static final int visible = 0x7f0a03d6;

  public static final int visible_removing_fragment_view_tag = 0x7f0a03d7;

  public static final int webview = 0x7f0a03d8;

  public static final int west = 0x7f0a03d9;

  public static final int wheel_speed = 0x7f0a03da;

  public static final int when_playing = 0x7f0a03db;

  public static final int withText = 0x7f0a03dc;

  public static final int with_icon = 0x7f0a03dd;

  public static final int withinBounds = 0x7f0a03de;

  public static final int work_layout = 0x7f0a03df;

  public static final int wrap = 0x7f0a03e0;

  /**
   * Sorts after wrap because wrap is a prefix of it, and before wrapper_controls because '_'
   * (0x5F) is below 'p' (0x70).
   */
  public static final int wrap_content = 0x7f0a03e1;

  public static final int wrap_content_constrained = 0x7f0a03e2;

  public static final int wrap_reverse = 0x7f0a03e3;

  public static final int wrapper_controls = 0x7f0a03e4;

  public static final int wrapper_reset_rotate = 0x7f0a03e5;

  public static final int wrapper_rotate_by_angle = 0x7f0a03e6;

  public static final int wrapper_states = 0x7f0a03e7;

  /**
   * x_left (0x03e8) and x_right (0x03e9) are the only names that begin with x. They fall between
   * the wrapper_ names and zoom.
   */
  public static final int x_left = 0x7f0a03e8;

  public static final int x_right = 0x7f0a03e9;

  /**
   * Last position, 0x03ea, which is 1002. So the class holds 1003 fields, 0 through 1002, and its
   * decimal value is 2131361792 + 1002 = 2131362794.
   */
  public static final int zoom = 0x7f0a03ea;

  /**
   * Empty and private, so no code outside this class can create an instance.
   */
  private R$id() {}
}
