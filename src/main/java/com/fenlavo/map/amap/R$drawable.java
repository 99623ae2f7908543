/*
 * Holds int identifiers named after drawable entries, one public static final int per name, so
 * other code can refer to an image or shape by a checked symbol instead of a bare number. The
 * class keeps no state and runs no logic: the private constructor blocks instances, and every
 * member is a constant read through the class name. Every value shares the high half 0x7f07, and
 * the values rise in the same order as the names sort character by character. Some neighbouring
 * names are separated by gaps in the numbers, so the ids only work as opaque keys.
 */
package com.fenlavo.map.amap;

/**
 * The class is final and has only static constants, so it serves as a namespace; it cannot be
 * subclassed to add entries or to hide existing ones.
 */
public final class R$drawable {
    /**
     * Private and empty so that no instance can be created; an instance would carry nothing,
     * because all data here is static.
     */
    private R$drawable() {}

    /**
     * Each constant has a literal initializer, so Java copies its value into every class that
     * reads it. If a value here changes, callers built against the old class keep the old number
     * until they are rebuilt. Read 0x7f070000 as a high half 0x7f07 and a low half 0x0000; only
     * the low half differs between constants.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070000;

    /**
     * From abc_ab_share_pack_mtrl_alpha through abc_vector_test, the low halves run without a gap
     * from 0x0000 to 0x004e, one step per name, which makes 79 entries.
     */
    public static final int abc_action_bar_item_background_material = 0x7f070001;

    public static final int abc_btn_borderless_material = 0x7f070002;

    public static final int abc_btn_check_material = 0x7f070003;

    public static final int abc_btn_check_material_anim = 0x7f070004;

    /**
     * Names with numeric suffixes sort as text, so their order depends on characters rather than
     * on the suffix's value; for _000 and _015 the two orders happen to agree.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070005;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070006;

    public static final int abc_btn_colored_material = 0x7f070007;

    public static final int abc_btn_default_mtrl_shape = 0x7f070008;

    public static final int abc_btn_radio_material = 0x7f070009;

    public static final int abc_btn_radio_material_anim = 0x7f07000a;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07000b;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07000c;

    /**
     * Zero-padded suffixes such as 00001 and 00012 keep text order equal to numeric order; the
     * unpadded frame suffixes further down do not.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000d;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000e;

    public static final int abc_cab_background_internal_bg = 0x7f07000f;

    public static final int abc_cab_background_top_material = 0x7f070010;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070011;

    public static final int abc_control_background_material = 0x7f070012;

    public static final int abc_dialog_material_background = 0x7f070013;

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
     * Last id of the unbroken run. The next listed id, avatar_border_female at 0x7f0700c6, is 0xc6
     * - 0x4e = 120 higher, so no arithmetic on one id reliably reaches another, and each must be
     * named directly.
     */
    public static final int abc_vector_test = 0x7f07004e;

    /**
     * 头像边框
     */
    public static final int avatar_border_female = 0x7f0700c6;

    /**
     * 头像边框
     */
    public static final int avatar_border_male = 0x7f0700c7;

    /**
     * 头像mask
     */
    public static final int avatar_mask = 0x7f0700c8;

    /**
     * Sits 5 above avatar_mask (0xcd - 0xc8), another gap between names that sort next to each
     * other.
     */
    public static final int battery_shape = 0x7f0700cd;

    /**
     * Jumps 157 past battery_shape to 0x016a. The btn_ entries start 4 higher, at 0x016e, and run
     * without a gap through 0x0175, straight into close_animation_frames0 at 0x0176.
     */
    public static final int bg_marker_state = 0x7f07016a;

    public static final int btn_checkbox_checked_mtrl = 0x7f07016e;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07016f;

    public static final int btn_checkbox_unchecked_mtrl = 0x7f070170;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070171;

    public static final int btn_radio_off_mtrl = 0x7f070172;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070173;

    public static final int btn_radio_on_mtrl = 0x7f070174;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070175;

    /**
     * frames0 through frames53 take 54 consecutive ids, 0x0176 to 0x01ab, ordered by text rather
     * than by frame number: frames1 is followed by frames10 to frames19 before frames2 appears.
     * Code that finds a frame by adding its index to this id gets the wrong image; for example,
     * base + 2 = 0x0178 is frames10, not frames2.
     */
    public static final int close_animation_frames0 = 0x7f070176;

    public static final int close_animation_frames1 = 0x7f070177;

    public static final int close_animation_frames10 = 0x7f070178;

    public static final int close_animation_frames11 = 0x7f070179;

    public static final int close_animation_frames12 = 0x7f07017a;

    public static final int close_animation_frames13 = 0x7f07017b;

    public static final int close_animation_frames14 = 0x7f07017c;

    public static final int close_animation_frames15 = 0x7f07017d;

    public static final int close_animation_frames16 = 0x7f07017e;

    public static final int close_animation_frames17 = 0x7f07017f;

    public static final int close_animation_frames18 = 0x7f070180;

    public static final int close_animation_frames19 = 0x7f070181;

    /**
     * Sits 12 past frames0 (0x0182 - 0x0176) because frames1 and frames10 to frames19 fill the
     * eleven slots between them.
     */
    public static final int close_animation_frames2 = 0x7f070182;

    public static final int close_animation_frames20 = 0x7f070183;

    public static final int close_animation_frames21 = 0x7f070184;

    public static final int close_animation_frames22 = 0x7f070185;

    public static final int close_animation_frames23 = 0x7f070186;

    public static final int close_animation_frames24 = 0x7f070187;

    public static final int close_animation_frames25 = 0x7f070188;

    public static final int close_animation_frames26 = 0x7f070189;

    public static final int close_animation_frames27 = 0x7f07018a;

    public static final int close_animation_frames28 = 0x7f07018b;

    public static final int close_animation_frames29 = 0x7f07018c;

    public static final int close_animation_frames3 = 0x7f07018d;

    public static final int close_animation_frames30 = 0x7f07018e;

    public static final int close_animation_frames31 = 0x7f07018f;

    public static final int close_animation_frames32 = 0x7f070190;

    public static final int close_animation_frames33 = 0x7f070191;

    public static final int close_animation_frames34 = 0x7f070192;

    public static final int close_animation_frames35 = 0x7f070193;

    public static final int close_animation_frames36 = 0x7f070194;

    public static final int close_animation_frames37 = 0x7f070195;

    public static final int close_animation_frames38 = 0x7f070196;

    public static final int close_animation_frames39 = 0x7f070197;

    public static final int close_animation_frames4 = 0x7f070198;

    public static final int close_animation_frames40 = 0x7f070199;

    public static final int close_animation_frames41 = 0x7f07019a;

    public static final int close_animation_frames42 = 0x7f07019b;

    public static final int close_animation_frames43 = 0x7f07019c;

    public static final int close_animation_frames44 = 0x7f07019d;

    public static final int close_animation_frames45 = 0x7f07019e;

    public static final int close_animation_frames46 = 0x7f07019f;

    public static final int close_animation_frames47 = 0x7f0701a0;

    public static final int close_animation_frames48 = 0x7f0701a1;

    public static final int close_animation_frames49 = 0x7f0701a2;

    public static final int close_animation_frames5 = 0x7f0701a3;

    public static final int close_animation_frames50 = 0x7f0701a4;

    public static final int close_animation_frames51 = 0x7f0701a5;

    public static final int close_animation_frames52 = 0x7f0701a6;

    public static final int close_animation_frames53 = 0x7f0701a7;

    public static final int close_animation_frames6 = 0x7f0701a8;

    public static final int close_animation_frames7 = 0x7f0701a9;

    public static final int close_animation_frames8 = 0x7f0701aa;

    /**
     * Closes the frame block at 0x01ab. The highest frame number, frames53, sits four places
     * earlier, at 0x01a7, so the last id is not the last frame.
     */
    public static final int close_animation_frames9 = 0x7f0701ab;

    /**
     * Follows the frame block directly at 0x01ac, because "close_g" sorts after every "close_a"
     * name.
     */
    public static final int close_gif_anim = 0x7f0701ac;

    /**
     * From here to the _light_normal_background entry, the ids run without gaps from 0x01ad to
     * 0x01bf. In each group the bare name, such as ..._icon_dark, comes before its _focused,
     * _normal and _normal_background forms, because a shorter prefix sorts first.
     */
    public static final int common_full_open_on_phone = 0x7f0701ad;

    public static final int common_google_signin_btn_icon_dark = 0x7f0701ae;

    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0701af;

    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0701b0;

    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0701b1;

    public static final int common_google_signin_btn_icon_disabled = 0x7f0701b2;

    public static final int common_google_signin_btn_icon_light = 0x7f0701b3;

    public static final int common_google_signin_btn_icon_light_focused = 0x7f0701b4;

    public static final int common_google_signin_btn_icon_light_normal = 0x7f0701b5;

    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0701b6;

    public static final int common_google_signin_btn_text_dark = 0x7f0701b7;

    public static final int common_google_signin_btn_text_dark_focused = 0x7f0701b8;

    public static final int common_google_signin_btn_text_dark_normal = 0x7f0701b9;

    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0701ba;

    public static final int common_google_signin_btn_text_disabled = 0x7f0701bb;

    public static final int common_google_signin_btn_text_light = 0x7f0701bc;

    public static final int common_google_signin_btn_text_light_focused = 0x7f0701bd;

    public static final int common_google_signin_btn_text_light_normal = 0x7f0701be;

    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0701bf;

    /**
     * Follows 0x01bf with 0x0201, a gap of 66, so this block is not adjacent to the one above.
     */
    public static final int friend_using_phone = 0x7f070201;

    public static final int gj_dadian_img = 0x7f070204;

    public static final int gj_kyd_img = 0x7f070205;

    public static final int gj_qpj_img = 0x7f070206;

    public static final int googleg_disabled_color_18 = 0x7f070207;

    public static final int googleg_standard_color_18 = 0x7f070208;

    public static final int gps_point = 0x7f070209;

    /**
     * The six ic_call_ entries are consecutive from 0x020e to 0x0213; each _low or _video form
     * sorts right after its shorter base name.
     */
    public static final int ic_call_answer = 0x7f07020e;

    public static final int ic_call_answer_low = 0x7f07020f;

    public static final int ic_call_answer_video = 0x7f070210;

    public static final int ic_call_answer_video_low = 0x7f070211;

    public static final int ic_call_decline = 0x7f070212;

    public static final int ic_call_decline_low = 0x7f070213;

    public static final int ic_together_point = 0x7f070216;

    /**
     * logout图标
     */
    public static final int icon_marker_logout = 0x7f070221;

    public static final int info_window_arrow_down = 0x7f070229;

    public static final int info_window_arrow_down_color = 0x7f07022a;

    public static final int lrjh_txk_img_left = 0x7f070288;

    public static final int lrjh_txk_img_right = 0x7f070289;

    /**
     * mark_text_shape comes before every marker_ name because '_' sorts before 'e';
     * mark_text_shape_14 then follows it as a longer form of the same prefix.
     */
    public static final int mark_text_shape = 0x7f070295;

    public static final int mark_text_shape_14 = 0x7f070296;

    public static final int marker_border_13_2 = 0x7f070297;

    public static final int marker_corner_edge = 0x7f070298;

    /**
     * 弹窗背景
     */
    public static final int marker_info_bg = 0x7f070299;

    public static final int marker_location_dot = 0x7f07029a;

    public static final int marker_track_border = 0x7f07029b;

    /**
     * The notification_ entries run from 0x0304 to 0x030f, and notify_panel_notification_icon_bg
     * follows at 0x0310. notification_bg sorts ahead of notification_bg_low, which in turn comes
     * before its _normal and _pressed forms.
     */
    public static final int notification_action_background = 0x7f070304;

    public static final int notification_bg = 0x7f070305;

    public static final int notification_bg_low = 0x7f070306;

    public static final int notification_bg_low_normal = 0x7f070307;

    public static final int notification_bg_low_pressed = 0x7f070308;

    public static final int notification_bg_normal = 0x7f070309;

    public static final int notification_bg_normal_pressed = 0x7f07030a;

    public static final int notification_icon_background = 0x7f07030b;

    public static final int notification_oversize_large_icon_bg = 0x7f07030c;

    public static final int notification_template_icon_bg = 0x7f07030d;

    public static final int notification_template_icon_low_bg = 0x7f07030e;

    public static final int notification_tile_bg = 0x7f07030f;

    public static final int notify_panel_notification_icon_bg = 0x7f070310;

    public static final int place_holder = 0x7f070313;

    /**
     * Jumps 134 past place_holder (0x0399 - 0x0313), one of the larger gaps in this class.
     */
    public static final int scatter_dot = 0x7f070399;

    public static final int shape_333333_19 = 0x7f07041c;

    public static final int shape_f1ffeb_16 = 0x7f07041d;

    public static final int shape_gradient_b3fb4f_f8ee43 = 0x7f07041e;

    public static final int shape_white_16 = 0x7f07041f;

    public static final int shape_white_18rd = 0x7f070420;

    public static final int shd_zwt_img = 0x7f070421;

    public static final int sy_cd_img = 0x7f070422;

    public static final int sy_dc_img = 0x7f070423;

    public static final int sy_dwcw_icon = 0x7f070424;

    public static final int sy_gps_img = 0x7f070425;

    public static final int sy_nan_img = 0x7f070426;

    public static final int sy_nv_img = 0x7f070427;

    public static final int sytx_sddw_icon = 0x7f070428;

    public static final int sz_gxqp_new_img = 0x7f070429;

    public static final int sz_ts_icon = 0x7f07042a;

    /**
     * The following constant, together_heart, is 0x042d, so 0x042c is skipped between these two
     * names.
     */
    public static final int test_level_drawable = 0x7f07042b;

    public static final int together_heart = 0x7f07042d;

    public static final int tooltip_frame_dark = 0x7f07042e;

    public static final int tooltip_frame_light = 0x7f07042f;

    /**
     * track_animate_0 through track_animate_24 take 25 consecutive ids, 0x0430 to 0x0448, again in
     * text order. Adding index 2 to this id gives 0x0432, which is track_animate_10, so frames
     * must be listed by name to play in sequence.
     */
    public static final int track_animate_0 = 0x7f070430;

    public static final int track_animate_1 = 0x7f070431;

    public static final int track_animate_10 = 0x7f070432;

    public static final int track_animate_11 = 0x7f070433;

    public static final int track_animate_12 = 0x7f070434;

    public static final int track_animate_13 = 0x7f070435;

    public static final int track_animate_14 = 0x7f070436;

    public static final int track_animate_15 = 0x7f070437;

    public static final int track_animate_16 = 0x7f070438;

    public static final int track_animate_17 = 0x7f070439;

    public static final int track_animate_18 = 0x7f07043a;

    public static final int track_animate_19 = 0x7f07043b;

    /**
     * Sits 12 past track_animate_0 (0x043c - 0x0430) because track_animate_1 and track_animate_10
     * to 19 take the eleven slots between them, and it comes right after track_animate_19 at
     * 0x043b.
     */
    public static final int track_animate_2 = 0x7f07043c;

    public static final int track_animate_20 = 0x7f07043d;

    public static final int track_animate_21 = 0x7f07043e;

    public static final int track_animate_22 = 0x7f07043f;

    public static final int track_animate_23 = 0x7f070440;

    public static final int track_animate_24 = 0x7f070441;

    public static final int track_animate_3 = 0x7f070442;

    public static final int track_animate_4 = 0x7f070443;

    public static final int track_animate_5 = 0x7f070444;

    public static final int track_animate_6 = 0x7f070445;

    public static final int track_animate_7 = 0x7f070446;

    public static final int track_animate_8 = 0x7f070447;

    public static final int track_animate_9 = 0x7f070448;

    /**
     * Follows the last track frame directly at 0x0449; "track_d" sorts after "track_a".
     */
    public static final int track_dot = 0x7f070449;

    public static final int transparent = 0x7f07044a;

    public static final int transparent_bg = 0x7f07044b;

    /**
     * Jumps 157 past transparent_bg (0x04e8 - 0x044b) to start the tx_ group.
     */
    public static final int tx_bm_img = 0x7f0704e8;

    /**
     * Each _r name sorts directly after its base name, so tx_bm_img and tx_bm_img_r hold adjacent
     * ids, as do tx_girl_img and tx_girl_img_r.
     */
    public static final int tx_bm_img_r = 0x7f0704e9;

    public static final int tx_girl_img = 0x7f0704ea;

    public static final int tx_girl_img_r = 0x7f0704eb;

    public static final int tx_phone_icon = 0x7f0704ec;

    /**
     * gif_0 through gif_16 take 17 consecutive ids, 0x04ed to 0x04fd, in text order. Adding index
     * 2 to this id gives 0x04ef, which is gif_10, not gif_2.
     */
    public static final int user_using_phone_gif_0 = 0x7f0704ed;

    public static final int user_using_phone_gif_1 = 0x7f0704ee;

    public static final int user_using_phone_gif_10 = 0x7f0704ef;

    public static final int user_using_phone_gif_11 = 0x7f0704f0;

    public static final int user_using_phone_gif_12 = 0x7f0704f1;

    public static final int user_using_phone_gif_13 = 0x7f0704f2;

    public static final int user_using_phone_gif_14 = 0x7f0704f3;

    public static final int user_using_phone_gif_15 = 0x7f0704f4;

    public static final int user_using_phone_gif_16 = 0x7f0704f5;

    /**
     * Sits 9 past gif_0 (0x04f6 - 0x04ed) because gif_1 and gif_10 to gif_16 fill the eight slots
     * between them.
     */
    public static final int user_using_phone_gif_2 = 0x7f0704f6;

    public static final int user_using_phone_gif_3 = 0x7f0704f7;

    public static final int user_using_phone_gif_4 = 0x7f0704f8;

    public static final int user_using_phone_gif_5 = 0x7f0704f9;

    public static final int user_using_phone_gif_6 = 0x7f0704fa;

    public static final int user_using_phone_gif_7 = 0x7f0704fb;

    public static final int user_using_phone_gif_8 = 0x7f0704fc;

    /**
     * Closes the gif block at 0x04fd, while the highest frame number, gif_16, sits at 0x04f5.
     */
    public static final int user_using_phone_gif_9 = 0x7f0704fd;

    public static final int xssd_tj_icon = 0x7f0704fe;

    public static final int xxtxy_ntx_img = 0x7f0704ff;

    /**
     * 0x0500 is skipped between xxtxy_ntx_img (0x04ff) and this entry.
     */
    public static final int ydbj_dian_icon = 0x7f070501;

    /**
     * Last name in sort order and the highest value, 0x7f070502. Across the class the low halves
     * span 0x0000 to 0x0502 with gaps, so these constants cannot index a dense array.
     */
    public static final int zc_xck_img = 0x7f070502;
}
