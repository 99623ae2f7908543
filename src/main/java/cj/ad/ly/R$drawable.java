/*
 * Maps each drawable resource name to the 32-bit int ID that Android resource calls take, as a
 * table of compile-time constants grouped by name prefix. Every value has the form 0x7f07XXXX. The
 * high byte 0x7f is the app package ID, the next byte 0x07 is the resource type this table holds,
 * and the low 16 bits are the entry index within that type. Fields appear in name order and their
 * IDs rise strictly down the file, so no two names share an ID. The class holds no state and
 * cannot be instantiated from outside; callers read the fields directly and pass them to resource
 * APIs.
 */
package cj.ad.ly;

/**
 * Declared final, with only static constants and a private constructor, so it works purely as a
 * namespace and no subclass or instance can add state. Each field is a constant expression, so
 * javac copies its value into every class that reads it. Changing an ID here therefore has no
 * effect on already compiled callers until they are rebuilt too.
 */
public final class R$drawable {
  /**
   * Entry index 0 of type 0x07: 0x7f070000 splits into package 0x7f, type 0x07 and entry 0x0000.
   * The ID means something only alongside the packaged resource table it belongs to. If the two
   * disagree, a lookup either returns a different drawable or throws Resources.NotFoundException.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070000;

  /**
   * Within this first run the IDs go up by exactly one per field, so entry 0x0001 follows 0x0000
   * with no gap. That step of one holds only inside a run of fields, not across the whole table.
   */
  public static final int abc_action_bar_item_background_material = 0x7f070001;

  public static final int abc_btn_borderless_material = 0x7f070002;

  public static final int abc_btn_check_material = 0x7f070003;

  public static final int abc_btn_check_material_anim = 0x7f070004;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070005;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070006;

  public static final int abc_btn_colored_material = 0x7f070007;

  public static final int abc_btn_default_mtrl_shape = 0x7f070008;

  public static final int abc_btn_radio_material = 0x7f070009;

  public static final int abc_btn_radio_material_anim = 0x7f07000a;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07000b;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07000c;

  /**
   * A static final int set from a literal is a constant expression, so this value may appear as a
   * case label in a switch over resource IDs. Making the field non-final would make such switches
   * fail to compile.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000d;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000e;

  public static final int abc_cab_background_internal_bg = 0x7f07000f;

  public static final int abc_cab_background_top_material = 0x7f070010;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070011;

  /**
   * Every ID here has its top bit clear, so each is a positive int, and none equals 0. Android
   * resource APIs such as Resources.getIdentifier return 0 when a name is not found, so a check
   * for 0 separates a failed lookup from any field here.
   */
  public static final int abc_control_background_material = 0x7f070012;

  public static final int abc_dialog_material_background = 0x7f070013;

  /**
   * Android derives drawable field names from resource file names without their extension.
   * Resources.getIdentifier with this name and type "drawable" should therefore return this same
   * int when the table and the packaged resources agree.
   */
  public static final int abc_edit_text_material = 0x7f070014;

  public static final int abc_ic_ab_back_material = 0x7f070015;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070016;

  public static final int abc_ic_clear_material = 0x7f070017;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070018;

  public static final int abc_ic_go_search_api_material = 0x7f070019;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07001a;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07001b;

  public static final int abc_ic_menu_overflow_material = 0x7f07001c;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001d;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001e;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07001f;

  public static final int abc_ic_search_api_material = 0x7f070020;

  public static final int abc_ic_voice_search_api_material = 0x7f070021;

  public static final int abc_item_background_holo_dark = 0x7f070022;

  public static final int abc_item_background_holo_light = 0x7f070023;

  public static final int abc_list_divider_material = 0x7f070024;

  public static final int abc_list_divider_mtrl_alpha = 0x7f070025;

  public static final int abc_list_focused_holo = 0x7f070026;

  public static final int abc_list_longpressed_holo = 0x7f070027;

  public static final int abc_list_pressed_holo_dark = 0x7f070028;

  public static final int abc_list_pressed_holo_light = 0x7f070029;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f07002a;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f07002b;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f07002c;

  public static final int abc_list_selector_disabled_holo_light = 0x7f07002d;

  public static final int abc_list_selector_holo_dark = 0x7f07002e;

  public static final int abc_list_selector_holo_light = 0x7f07002f;

  /**
   * Reading a field never touches Resources: the value stays a plain int until it is passed to a
   * call such as ContextCompat.getDrawable or View.setBackgroundResource. That call resolves it
   * against the current configuration, so one ID can yield different images for different screen
   * densities or night mode.
   */
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070030;

  public static final int abc_popup_background_mtrl_mult = 0x7f070031;

  public static final int abc_ratingbar_indicator_material = 0x7f070032;

  public static final int abc_ratingbar_material = 0x7f070033;

  public static final int abc_ratingbar_small_material = 0x7f070034;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070035;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070036;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070037;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070038;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070039;

  public static final int abc_seekbar_thumb_material = 0x7f07003a;

  public static final int abc_seekbar_tick_mark_material = 0x7f07003b;

  public static final int abc_seekbar_track_material = 0x7f07003c;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f07003d;

  public static final int abc_spinner_textfield_background_material = 0x7f07003e;

  public static final int abc_star_black_48dp = 0x7f07003f;

  public static final int abc_star_half_black_48dp = 0x7f070040;

  public static final int abc_switch_thumb_material = 0x7f070041;

  public static final int abc_switch_track_mtrl_alpha = 0x7f070042;

  public static final int abc_tab_indicator_material = 0x7f070043;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f070044;

  public static final int abc_text_cursor_material = 0x7f070045;

  public static final int abc_text_select_handle_left_mtrl = 0x7f070046;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f070047;

  public static final int abc_text_select_handle_right_mtrl = 0x7f070048;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070049;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f07004a;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f07004b;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f07004c;

  public static final int abc_textfield_search_material = 0x7f07004d;

  /**
   * Last field with the abc_ prefix, at entry 0x004e (decimal 78). The 79 abc_ fields fill entries
   * 0x0000 through 0x004e without a hole.
   */
  public static final int abc_vector_test = 0x7f07004e;

  /**
   * The entry index jumps here from 0x004e to 0x016e, a step of 0x120 (288). IDs therefore cannot
   * be computed as a base plus a position in this class; code that walks drawables must use the
   * named fields or lookups by name, not arithmetic on IDs.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f07016e;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07016f;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f070170;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070171;

  public static final int btn_radio_off_mtrl = 0x7f070172;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070173;

  public static final int btn_radio_on_mtrl = 0x7f070174;

  /**
   * Closes a run of eight fields spanning 0x016e to 0x0175, each one above the last.
   */
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070175;

  /**
   * The fanti_ prefix starts at 0x01c1, which is 0x4c (76) above the preceding 0x0175. It then
   * runs without a gap for 63 fields, up to 0x01ff at fanti_webview_progressbar.
   */
  public static final int fanti_actionsheet_header_bg = 0x7f0701c1;

  public static final int fanti_ad_bottom_background = 0x7f0701c2;

  public static final int fanti_ad_button_last_step = 0x7f0701c3;

  public static final int fanti_ad_default_close = 0x7f0701c4;

  public static final int fanti_ad_detail = 0x7f0701c5;

  public static final int fanti_ad_download_app_progress = 0x7f0701c6;

  public static final int fanti_ad_feed_app_info_bg = 0x7f0701c7;

  public static final int fanti_ad_feed_btn_bg = 0x7f0701c8;

  public static final int fanti_ad_feed_shake_bg = 0x7f0701c9;

  /**
   * The digits inside this name are part of the identifier only. They play no role in the value
   * 0x7f0701ca, which follows from the entry position like every other field's.
   */
  public static final int fanti_ad_gradient_00a3f5_to_00c9fd_round_7 = 0x7f0701ca;

  public static final int fanti_ad_reward_exit_bg = 0x7f0701cb;

  public static final int fanti_ad_reward_exit_textview_bg = 0x7f0701cc;

  public static final int fanti_ad_splash_shake_background = 0x7f0701cd;

  public static final int fanti_bg_gradient_black = 0x7f0701ce;

  public static final int fanti_bg_paster_watchad = 0x7f0701cf;

  public static final int fanti_bg_reward_watchad = 0x7f0701d0;

  public static final int fanti_bottom_download_bar_background = 0x7f0701d1;

  public static final int fanti_browser_close_normal = 0x7f0701d2;

  public static final int fanti_browser_close_pressed = 0x7f0701d3;

  public static final int fanti_browser_more = 0x7f0701d4;

  public static final int fanti_browser_more_selected = 0x7f0701d5;

  public static final int fanti_browser_topbar_more_brower = 0x7f0701d6;

  public static final int fanti_browser_topbar_more_copy = 0x7f0701d7;

  public static final int fanti_browser_topbar_more_refresh = 0x7f0701d8;

  public static final int fanti_checkbox_checked = 0x7f0701d9;

  public static final int fanti_checkbox_unchecked = 0x7f0701da;

  public static final int fanti_default_apk = 0x7f0701db;

  public static final int fanti_default_apk_img = 0x7f0701dc;

  public static final int fanti_default_apk_img_1 = 0x7f0701dd;

  public static final int fanti_feed_bg = 0x7f0701de;

  public static final int fanti_feed_count_down_icon_bg = 0x7f0701df;

  public static final int fanti_ic_close = 0x7f0701e0;

  public static final int fanti_ic_dialog_close = 0x7f0701e1;

  public static final int fanti_ic_mute = 0x7f0701e2;

  public static final int fanti_ic_play = 0x7f0701e3;

  /**
   * The class gives no reverse map from int back to name. Resources.getResourceEntryName performs
   * that lookup when a log or debugger shows only the number.
   */
  public static final int fanti_ic_star = 0x7f0701e4;

  public static final int fanti_ic_voice = 0x7f0701e5;

  public static final int fanti_icon_back = 0x7f0701e6;

  public static final int fanti_icon_error_noresource = 0x7f0701e7;

  public static final int fanti_iv_more = 0x7f0701e8;

  public static final int fanti_player_sound_off = 0x7f0701e9;

  public static final int fanti_player_sound_on = 0x7f0701ea;

  public static final int fanti_reward_close_normal = 0x7f0701eb;

  public static final int fanti_reward_download_btn_bg = 0x7f0701ec;

  public static final int fanti_reward_info_bg = 0x7f0701ed;

  public static final int fanti_selector_btn_radius_12_blue_stroke_bg = 0x7f0701ee;

  public static final int fanti_selector_btn_radius_blue_bottom = 0x7f0701ef;

  public static final int fanti_selector_icon_checkbox = 0x7f0701f0;

  public static final int fanti_shake_phone = 0x7f0701f1;

  public static final int fanti_shape_btn_radius_12_blue_2490fa_stroke = 0x7f0701f2;

  public static final int fanti_shape_btn_radius_12_blue_2692ff_stroke = 0x7f0701f3;

  public static final int fanti_shape_btn_radius_blue_2490fa = 0x7f0701f4;

  public static final int fanti_shape_btn_radius_blue_2692ff = 0x7f0701f5;

  public static final int fanti_shape_shake_phone = 0x7f0701f6;

  public static final int fanti_splash_ad_bg_dsp_name = 0x7f0701f7;

  public static final int fanti_splash_dsp_bg = 0x7f0701f8;

  public static final int fanti_splash_dsp_bg_count_down = 0x7f0701f9;

  public static final int fanti_splash_shake_circle = 0x7f0701fa;

  public static final int fanti_web_close_normal = 0x7f0701fb;

  public static final int fanti_web_close_pressed = 0x7f0701fc;

  public static final int fanti_web_close_selector = 0x7f0701fd;

  public static final int fanti_webview_actionbar_bg = 0x7f0701fe;

  /**
   * Entry 0x01ff ends the fanti_ run; 0x01c1 plus 62 steps of one reaches exactly this value,
   * which confirms that no entry in the run is skipped.
   */
  public static final int fanti_webview_progressbar = 0x7f0701ff;

  /**
   * The hx_ fields continue at 0x020b, 0x0c (12) above the last fanti_ entry 0x01ff, and occupy
   * just 0x020b and 0x020c.
   */
  public static final int hx_icon_logo = 0x7f07020b;

  public static final int hx_icon_logo_r = 0x7f07020c;

  /**
   * The jutui_ and jyad_ prefixes share one unbroken run of 13 fields, from 0x0244 to 0x0250, even
   * though their prefixes differ. Gaps in the index therefore do not line up with prefix
   * boundaries.
   */
  public static final int jutui_countdown_bg = 0x7f070244;

  public static final int jutui_cta_bg = 0x7f070245;

  public static final int jutui_native_shake_bg_75 = 0x7f070246;

  public static final int jutui_region_bg_80 = 0x7f070247;

  public static final int jutui_shake_bg_80 = 0x7f070248;

  public static final int jyad_bg_ad_time = 0x7f070249;

  public static final int jyad_downloader_appinfo_btn = 0x7f07024a;

  public static final int jyad_downloader_bg_appinfo_dialog = 0x7f07024b;

  public static final int jyad_downloader_notify_arrow = 0x7f07024c;

  public static final int jyad_downloader_notify_bg = 0x7f07024d;

  public static final int jyad_downloader_notify_button = 0x7f07024e;

  public static final int jyad_downloader_notify_progress = 0x7f07024f;

  public static final int jyad_image_loading_shape = 0x7f070250;

  /**
   * The lh_ prefix begins at 0x0254, so 0x0251 to 0x0253 belong to no field in this class. It runs
   * 49 fields to 0x0284 at lh_voice_open.
   */
  public static final int lh_ad = 0x7f070254;

  public static final int lh_ad_close = 0x7f070255;

  public static final int lh_bg_alpha_oval = 0x7f070256;

  public static final int lh_bg_alpha_rect = 0x7f070257;

  public static final int lh_bg_alpha_rect_40 = 0x7f070258;

  public static final int lh_bg_alpha_rect_40_radius = 0x7f070259;

  public static final int lh_bg_alpha_rect_40_radius4 = 0x7f07025a;

  public static final int lh_bg_button_blue = 0x7f07025b;

  public static final int lh_bg_button_blue_new = 0x7f07025c;

  public static final int lh_bg_button_border_blue = 0x7f07025d;

  public static final int lh_bg_button_gray = 0x7f07025e;

  public static final int lh_bg_button_gray_new = 0x7f07025f;

  public static final int lh_bg_draw_botton = 0x7f070260;

  public static final int lh_bg_oval_gray = 0x7f070261;

  public static final int lh_bg_white = 0x7f070262;

  public static final int lh_black_oval_gray = 0x7f070263;

  public static final int lh_detail_background = 0x7f070264;

  public static final int lh_dialog_bg = 0x7f070265;

  public static final int lh_download_round = 0x7f070266;

  public static final int lh_gdt_logo = 0x7f070267;

  public static final int lh_ic_back = 0x7f070268;

  public static final int lh_ic_back_black = 0x7f070269;

  public static final int lh_ic_back_white = 0x7f07026a;

  public static final int lh_ic_express_close = 0x7f07026b;

  public static final int lh_ic_express_close_big = 0x7f07026c;

  public static final int lh_ic_gift = 0x7f07026d;

  public static final int lh_ksad_sdk_logo = 0x7f07026e;

  public static final int lh_pause = 0x7f07026f;

  public static final int lh_pause_btn_style = 0x7f070270;

  public static final int lh_pause_pressed = 0x7f070271;

  public static final int lh_pid_config = 0x7f070272;

  public static final int lh_play = 0x7f070273;

  public static final int lh_play_btn_style = 0x7f070274;

  public static final int lh_play_pressed = 0x7f070275;

  public static final int lh_player_center_play = 0x7f070276;

  public static final int lh_reward_video_bar_shape = 0x7f070277;

  public static final int lh_reward_video_creative_button_shape = 0x7f070278;

  public static final int lh_score = 0x7f070279;

  public static final int lh_shake = 0x7f07027a;

  public static final int lh_shake_angle = 0x7f07027b;

  public static final int lh_shake_bottom = 0x7f07027c;

  public static final int lh_shape_alpha_white_round_bg = 0x7f07027d;

  public static final int lh_shape_download_alertdialog = 0x7f07027e;

  public static final int lh_small_move = 0x7f07027f;

  public static final int lh_up_arraw = 0x7f070280;

  public static final int lh_video_player_icon_audio_vol_mute_new = 0x7f070281;

  public static final int lh_video_player_icon_audio_vol_new = 0x7f070282;

  public static final int lh_voice_closed = 0x7f070283;

  public static final int lh_voice_open = 0x7f070284;

  /**
   * The ly_ fields restart at 0x028b after lh_ ends at 0x0284, and run ten entries to 0x0294.
   */
  public static final int ly_background_down_time = 0x7f07028b;

  public static final int ly_bg_circular_bead_blue = 0x7f07028c;

  public static final int ly_bg_circular_bead_white = 0x7f07028d;

  public static final int ly_bg_constellatory = 0x7f07028e;

  public static final int ly_bg_enhance_video_down = 0x7f07028f;

  public static final int ly_bg_round_reward_look = 0x7f070290;

  public static final int ly_constellatory_progress = 0x7f070291;

  public static final int ly_constellatory_progress_bg = 0x7f070292;

  public static final int ly_gdt_splash_bg = 0x7f070293;

  public static final int ly_splash_click_bg = 0x7f070294;

  /**
   * The nmadssp_ prefix starts at 0x02ce, 0x3a (58) above the last ly_ entry, and holds 54
   * consecutive entries ending at 0x0303.
   */
  public static final int nmadssp_ad_switch_full_screen = 0x7f0702ce;

  public static final int nmadssp_app_icon_default = 0x7f0702cf;

  public static final int nmadssp_audio_off = 0x7f0702d0;

  public static final int nmadssp_audio_on = 0x7f0702d1;

  public static final int nmadssp_back_white = 0x7f0702d2;

  public static final int nmadssp_button_frame_shape = 0x7f0702d3;

  public static final int nmadssp_button_frame_shape_cta_s = 0x7f0702d4;

  public static final int nmadssp_button_frame_shape_progress = 0x7f0702d5;

  public static final int nmadssp_button_frame_splash_shape = 0x7f0702d6;

  public static final int nmadssp_check_info = 0x7f0702d7;

  public static final int nmadssp_check_info_bg = 0x7f0702d8;

  public static final int nmadssp_checkbox_selector = 0x7f0702d9;

  public static final int nmadssp_close = 0x7f0702da;

  public static final int nmadssp_container_dialog_shape = 0x7f0702db;

  public static final int nmadssp_container_frame_shape_bottom = 0x7f0702dc;

  public static final int nmadssp_container_frame_shape_download = 0x7f0702dd;

  public static final int nmadssp_container_frame_shape_top = 0x7f0702de;

  public static final int nmadssp_dialog_bg = 0x7f0702df;

  public static final int nmadssp_dislike = 0x7f0702e0;

  public static final int nmadssp_dislike_close = 0x7f0702e1;

  public static final int nmadssp_dislike_rect_bg = 0x7f0702e2;

  public static final int nmadssp_h5_cta = 0x7f0702e3;

  public static final int nmadssp_h5_icon_default = 0x7f0702e4;

  public static final int nmadssp_hands_swipe = 0x7f0702e5;

  public static final int nmadssp_ic_launcher = 0x7f0702e6;

  public static final int nmadssp_icon_close_gray = 0x7f0702e7;

  public static final int nmadssp_icon_replay = 0x7f0702e8;

  public static final int nmadssp_icon_shake = 0x7f0702e9;

  public static final int nmadssp_icon_shake_background = 0x7f0702ea;

  public static final int nmadssp_icon_shuffle_on = 0x7f0702eb;

  public static final int nmadssp_logo_ad = 0x7f0702ec;

  public static final int nmadssp_logo_gray = 0x7f0702ed;

  public static final int nmadssp_more_horizontal = 0x7f0702ee;

  public static final int nmadssp_reward_close = 0x7f0702ef;

  public static final int nmadssp_reward_video_app_img_shape = 0x7f0702f0;

  public static final int nmadssp_reward_video_bar_shape = 0x7f0702f1;

  public static final int nmadssp_reward_video_count_down_bg = 0x7f0702f2;

  public static final int nmadssp_reward_video_cta_btn_shape = 0x7f0702f3;

  public static final int nmadssp_reward_video_download_bg = 0x7f0702f4;

  public static final int nmadssp_reward_video_info_bg = 0x7f0702f5;

  public static final int nmadssp_reward_video_shake_shape = 0x7f0702f6;

  public static final int nmadssp_reward_video_tv_shape = 0x7f0702f7;

  public static final int nmadssp_shake_arr = 0x7f0702f8;

  public static final int nmadssp_shake_mobile = 0x7f0702f9;

  public static final int nmadssp_shake_white_text = 0x7f0702fa;

  public static final int nmadssp_skip_bg = 0x7f0702fb;

  public static final int nmadssp_stream_count_down_bg = 0x7f0702fc;

  public static final int nmadssp_text_ad = 0x7f0702fd;

  public static final int nmadssp_toast_shack = 0x7f0702fe;

  public static final int nmadssp_triangle_up = 0x7f0702ff;

  public static final int nmadssp_up_arrow = 0x7f070300;

  public static final int nmadssp_voice_drawable = 0x7f070301;

  public static final int nmadssp_webview_back = 0x7f070302;

  public static final int nmadssp_webview_close = 0x7f070303;

  /**
   * The notification_ prefix follows 0x0303 directly at 0x0304, so adjacent prefixes can also sit
   * side by side with no gap.
   */
  public static final int notification_action_background = 0x7f070304;

  public static final int notification_bg = 0x7f070305;

  public static final int notification_bg_low = 0x7f070306;

  public static final int notification_bg_low_normal = 0x7f070307;

  public static final int notification_bg_low_pressed = 0x7f070308;

  public static final int notification_bg_normal = 0x7f070309;

  public static final int notification_bg_normal_pressed = 0x7f07030a;

  public static final int notification_icon_background = 0x7f07030b;

  /**
   * Entry 0x030c is skipped between notification_icon_background (0x030b) and this field (0x030d).
   * A gap can therefore fall inside one prefix as well as between prefixes.
   */
  public static final int notification_template_icon_bg = 0x7f07030d;

  public static final int notification_template_icon_low_bg = 0x7f07030e;

  public static final int notification_tile_bg = 0x7f07030f;

  /**
   * notify_panel_notification_icon_bg at 0x0310 directly follows notification_tile_bg at 0x030f,
   * although its prefix differs.
   */
  public static final int notify_panel_notification_icon_bg = 0x7f070310;

  /**
   * The ptg_ prefix starts at 0x0317 and runs 14 fields to 0x0324. The qm_ fields then take 0x0325
   * to 0x0328 without a break.
   */
  public static final int ptg_api_logo = 0x7f070317;

  public static final int ptg_ic_download = 0x7f070318;

  public static final int ptg_ic_player_center_start = 0x7f070319;

  public static final int ptg_ic_player_mute = 0x7f07031a;

  public static final int ptg_ic_player_unmute = 0x7f07031b;

  public static final int ptg_icon_close_home = 0x7f07031c;

  public static final int ptg_icon_reward = 0x7f07031d;

  public static final int ptg_icon_rotating = 0x7f07031e;

  public static final int ptg_icon_shark = 0x7f07031f;

  public static final int ptg_img_back_arrow = 0x7f070320;

  public static final int ptg_img_loading = 0x7f070321;

  public static final int ptg_img_video_close = 0x7f070322;

  public static final int ptg_img_web_close = 0x7f070323;

  public static final int ptg_progress_bar = 0x7f070324;

  public static final int qm_download_small_icon = 0x7f070325;

  public static final int qm_progressbar_download_color = 0x7f070326;

  public static final int qm_shape_rect_download_cancel = 0x7f070327;

  public static final int qm_shape_rect_download_control = 0x7f070328;

  /**
   * The qy_ prefix is the largest group: 111 fields from 0x0329 to 0x0397, each one above the
   * last.
   */
  public static final int qy_ad_tag = 0x7f070329;

  public static final int qy_animated_double_arrow = 0x7f07032a;

  public static final int qy_bg_corner10_solid_black10 = 0x7f07032b;

  public static final int qy_bg_corner10_solid_grey = 0x7f07032c;

  public static final int qy_bg_corner15_solid_white = 0x7f07032d;

  public static final int qy_bg_corner30_solid_grey = 0x7f07032e;

  public static final int qy_bg_corner8_solid_white95 = 0x7f07032f;

  public static final int qy_bg_corners10_gradient_gold = 0x7f070330;

  public static final int qy_bg_corners10_gradient_gold16 = 0x7f070331;

  public static final int qy_bg_corners15_stroke1_white40_solid_no = 0x7f070332;

  public static final int qy_bg_corners18_stroke1_green_solid_white = 0x7f070333;

  public static final int qy_bg_corners20_solid_grey = 0x7f070334;

  public static final int qy_bg_corners50_stroke1_white40_solid_black = 0x7f070335;

  public static final int qy_bg_corners7_stroke1_white_solid_white = 0x7f070336;

  public static final int qy_bg_coupon = 0x7f070337;

  public static final int qy_bg_interstitial_background = 0x7f070338;

  public static final int qy_bg_pop_corners = 0x7f070339;

  public static final int qy_bg_reward_exit_dialog = 0x7f07033a;

  public static final int qy_bg_reward_interactive = 0x7f07033b;

  public static final int qy_bg_splash_btn_corners = 0x7f07033c;

  public static final int qy_bg_splash_rectify_button = 0x7f07033d;

  public static final int qy_bg_splash_text_corners = 0x7f07033e;

  public static final int qy_bg_stroke_exit_dialog_icon_bg = 0x7f07033f;

  public static final int qy_bg_stroke_red_btn = 0x7f070340;

  public static final int qy_bg_task_page_dialog_decoration = 0x7f070341;

  public static final int qy_bg_toast = 0x7f070342;

  public static final int qy_bg_trueview_app_icon_border = 0x7f070343;

  public static final int qy_bg_white_stroke_2dp_round = 0x7f070344;

  public static final int qy_comm_btn_blue = 0x7f070345;

  public static final int qy_feed_icon_close = 0x7f070346;

  public static final int qy_glow_circle = 0x7f070347;

  public static final int qy_gradient_black_0_to_100_bg = 0x7f070348;

  public static final int qy_gradient_black_100_to_0_bg = 0x7f070349;

  public static final int qy_gradient_corners_red_btn = 0x7f07034a;

  public static final int qy_gradient_corners_vip_btn = 0x7f07034b;

  public static final int qy_gradient_corners_vip_dialog = 0x7f07034c;

  public static final int qy_gradient_corners_vip_hollow_btn = 0x7f07034d;

  public static final int qy_gradient_green_button_bg = 0x7f07034e;

  public static final int qy_gradient_yellow_to_red_icon_bg = 0x7f07034f;

  public static final int qy_green_clear_key_normal2 = 0x7f070350;

  public static final int qy_ic_ad_logo = 0x7f070351;

  public static final int qy_ic_arrow_left_bold_with_bg = 0x7f070352;

  public static final int qy_ic_arrow_left_no_bg = 0x7f070353;

  public static final int qy_ic_arrow_left_normal = 0x7f070354;

  public static final int qy_ic_arrow_left_pressed = 0x7f070355;

  public static final int qy_ic_arrow_left_thin_with_bg = 0x7f070356;

  public static final int qy_ic_arrow_right_grey = 0x7f070357;

  public static final int qy_ic_arrow_right_red = 0x7f070358;

  public static final int qy_ic_arrow_right_white = 0x7f070359;

  public static final int qy_ic_baseline_star_24 = 0x7f07035a;

  public static final int qy_ic_close = 0x7f07035b;

  public static final int qy_ic_close_36_icon = 0x7f07035c;

  public static final int qy_ic_close_black = 0x7f07035d;

  public static final int qy_ic_close_white = 0x7f07035e;

  public static final int qy_ic_double_arrow = 0x7f07035f;

  public static final int qy_ic_ia_c = 0x7f070360;

  public static final int qy_ic_loading_1 = 0x7f070361;

  public static final int qy_ic_loading_double_arrow_no_bg = 0x7f070362;

  public static final int qy_ic_loading_one_arrow_with_no_bg = 0x7f070363;

  public static final int qy_ic_more_2x = 0x7f070364;

  public static final int qy_ic_pause_with_no_bg = 0x7f070365;

  public static final int qy_ic_player_click_back_selector = 0x7f070366;

  public static final int qy_ic_ripple = 0x7f070367;

  public static final int qy_ic_start_green = 0x7f070368;

  public static final int qy_ic_start_next_green = 0x7f070369;

  public static final int qy_ic_start_with_bg = 0x7f07036a;

  public static final int qy_ic_volume_off_no_bg = 0x7f07036b;

  public static final int qy_ic_volume_off_with_bg = 0x7f07036c;

  public static final int qy_ic_volume_on_no_bg = 0x7f07036d;

  public static final int qy_ic_volume_on_with_bg = 0x7f07036e;

  public static final int qy_lg_ad_finger = 0x7f07036f;

  public static final int qy_lg_arrow = 0x7f070370;

  public static final int qy_lg_arrow_90 = 0x7f070371;

  public static final int qy_lg_cycle = 0x7f070372;

  public static final int qy_lg_gift_box_big = 0x7f070373;

  public static final int qy_lg_gift_box_big_2 = 0x7f070374;

  public static final int qy_lg_gift_box_for_countdown = 0x7f070375;

  public static final int qy_lg_hand_click = 0x7f070376;

  public static final int qy_lg_hongbao = 0x7f070377;

  public static final int qy_lg_jiagengli = 0x7f070378;

  public static final int qy_lg_kiki = 0x7f070379;

  public static final int qy_lg_phone = 0x7f07037a;

  public static final int qy_lg_rocket_2x = 0x7f07037b;

  public static final int qy_lg_shark = 0x7f07037c;

  public static final int qy_lg_slide = 0x7f07037d;

  public static final int qy_lg_slide2 = 0x7f07037e;

  public static final int qy_loading_anim = 0x7f07037f;

  public static final int qy_m_b_dl_bg = 0x7f070380;

  public static final int qy_m_b_dl_btn = 0x7f070381;

  public static final int qy_m_b_dl_e_bg = 0x7f070382;

  public static final int qy_m_b_dl_s_bg = 0x7f070383;

  public static final int qy_m_b_pot_bg = 0x7f070384;

  public static final int qy_m_b_rd_bg = 0x7f070385;

  public static final int qy_m_b_rd_btn = 0x7f070386;

  public static final int qy_m_b_rd_c_btn = 0x7f070387;

  public static final int qy_m_bd_manager_splash_btn = 0x7f070388;

  public static final int qy_m_bd_webview_progressbar = 0x7f070389;

  public static final int qy_media_play = 0x7f07038a;

  public static final int qy_mute_img_selector = 0x7f07038b;

  public static final int qy_r_back = 0x7f07038c;

  public static final int qy_r_t_bg = 0x7f07038d;

  public static final int qy_reward_bg = 0x7f07038e;

  public static final int qy_seek_progress = 0x7f07038f;

  public static final int qy_sound_off_l = 0x7f070390;

  public static final int qy_sound_on_l = 0x7f070391;

  public static final int qy_splash_area_bg = 0x7f070392;

  public static final int qy_splash_shake_bg = 0x7f070393;

  public static final int qy_splash_skip_ad = 0x7f070394;

  public static final int qy_top_bg = 0x7f070395;

  public static final int qy_video_load = 0x7f070396;

  public static final int qy_web_back = 0x7f070397;

  /**
   * After qy_web_back at 0x0397 the index jumps 0x97 (151) to 0x042e. The last field, 0x7f07042f,
   * uses entry 0x042f (1071), well inside the 16-bit entry field that caps one resource type at
   * 65536 entries.
   */
  public static final int tooltip_frame_dark = 0x7f07042e;

  public static final int tooltip_frame_light = 0x7f07042f;

  /**
   * The private no-argument constructor stops code outside the class from creating instances. With
   * no instance fields, an instance would have nothing to hold.
   */
  private R$drawable() {}
}
