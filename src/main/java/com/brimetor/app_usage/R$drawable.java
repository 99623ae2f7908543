/*
 * Holds int ids under drawable resource names, one public static final int per name, so code can
 * refer to a drawable by constant rather than by string. The class carries no state and no
 * behaviour beyond a private constructor, so it is only ever read through its static fields. Names
 * are listed in character-code order and, going down the list, each value is larger than the one
 * before, so no two names here share an id. The values have gaps, so none can be worked out from a
 * neighbour. Each field is a compile-time constant, so other classes hold their own copy of the
 * number, and a change here reaches them only once they are recompiled.
 */
package com.brimetor.app_usage;

/**
 * Being final, the class cannot be subclassed, and the private constructor below blocks
 * instantiation, so the fields are its whole surface.
 */
public final class R$drawable {
    /**
     * The first 79 names form one unbroken run, from 2131165184 here to 2131165262 at
     * abc_vector_test, each exactly one above the previous line.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
    public static final int abc_action_bar_item_background_material = 2131165185;
    public static final int abc_btn_borderless_material = 2131165186;
    public static final int abc_btn_check_material = 2131165187;
    public static final int abc_btn_check_material_anim = 2131165188;
    /**
     * Numeric suffixes are ordered as text, not as numbers, so _000 precedes _015 here, and their
     * ids 2131165189 and 2131165190 are adjacent only because no other name sorts between them.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165189;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165190;
    public static final int abc_btn_colored_material = 2131165191;
    public static final int abc_btn_default_mtrl_shape = 2131165192;
    public static final int abc_btn_radio_material = 2131165193;
    public static final int abc_btn_radio_material_anim = 2131165194;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165197;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165198;
    public static final int abc_cab_background_internal_bg = 2131165199;
    public static final int abc_cab_background_top_material = 2131165200;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165201;
    public static final int abc_control_background_material = 2131165202;
    public static final int abc_dialog_material_background = 2131165203;
    public static final int abc_edit_text_material = 2131165204;
    public static final int abc_ic_ab_back_material = 2131165205;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165206;
    public static final int abc_ic_clear_material = 2131165207;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165208;
    public static final int abc_ic_go_search_api_material = 2131165209;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165210;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165211;
    public static final int abc_ic_menu_overflow_material = 2131165212;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165213;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165214;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165215;
    public static final int abc_ic_search_api_material = 2131165216;
    public static final int abc_ic_voice_search_api_material = 2131165217;
    public static final int abc_item_background_holo_dark = 2131165218;
    public static final int abc_item_background_holo_light = 2131165219;
    public static final int abc_list_divider_material = 2131165220;
    public static final int abc_list_divider_mtrl_alpha = 2131165221;
    public static final int abc_list_focused_holo = 2131165222;
    public static final int abc_list_longpressed_holo = 2131165223;
    public static final int abc_list_pressed_holo_dark = 2131165224;
    public static final int abc_list_pressed_holo_light = 2131165225;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165226;
    public static final int abc_list_selector_background_transition_holo_light = 2131165227;
    public static final int abc_list_selector_disabled_holo_dark = 2131165228;
    public static final int abc_list_selector_disabled_holo_light = 2131165229;
    public static final int abc_list_selector_holo_dark = 2131165230;
    public static final int abc_list_selector_holo_light = 2131165231;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165232;
    public static final int abc_popup_background_mtrl_mult = 2131165233;
    public static final int abc_ratingbar_indicator_material = 2131165234;
    public static final int abc_ratingbar_material = 2131165235;
    public static final int abc_ratingbar_small_material = 2131165236;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165237;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165238;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165239;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165240;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165241;
    public static final int abc_seekbar_thumb_material = 2131165242;
    public static final int abc_seekbar_tick_mark_material = 2131165243;
    public static final int abc_seekbar_track_material = 2131165244;
    public static final int abc_spinner_mtrl_am_alpha = 2131165245;
    public static final int abc_spinner_textfield_background_material = 2131165246;
    public static final int abc_star_black_48dp = 2131165247;
    public static final int abc_star_half_black_48dp = 2131165248;
    public static final int abc_switch_thumb_material = 2131165249;
    public static final int abc_switch_track_mtrl_alpha = 2131165250;
    public static final int abc_tab_indicator_material = 2131165251;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165252;
    public static final int abc_text_cursor_material = 2131165253;
    public static final int abc_text_select_handle_left_mtrl = 2131165254;
    public static final int abc_text_select_handle_middle_mtrl = 2131165255;
    public static final int abc_text_select_handle_right_mtrl = 2131165256;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165257;
    public static final int abc_textfield_default_mtrl_alpha = 2131165258;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165259;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165260;
    public static final int abc_textfield_search_material = 2131165261;
    /**
     * This is the last value of the consecutive run; the next name does not continue it.
     */
    public static final int abc_vector_test = 2131165262;
    /**
     * The value jumps from 2131165262 on the line above to 2131165544 here, a gap of 282. Lookups
     * must use the named constant, because adding an offset to an earlier id does not land on this
     * one.
     */
    public static final int bg_lock_blur = 2131165544;
    public static final int bg_lock_screen_top = 2131165545;
    public static final int bg_question_content = 2131165547;
    public static final int blue_noise = 2131165549;
    public static final int btn_checkbox_checked_mtrl = 2131165550;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165551;
    public static final int btn_checkbox_unchecked_mtrl = 2131165552;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165553;
    public static final int btn_radio_off_mtrl = 2131165554;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165555;
    public static final int btn_radio_on_mtrl = 2131165556;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165557;
    /**
     * The six call-related names take 2131165710 through 2131165715 in a row. The next listed
     * value is 2131165719, so 716 to 718 belong to no name in this class.
     */
    public static final int ic_call_answer = 2131165710;
    public static final int ic_call_answer_low = 2131165711;
    public static final int ic_call_answer_video = 2131165712;
    public static final int ic_call_answer_video_low = 2131165713;
    public static final int ic_call_decline = 2131165714;
    public static final int ic_call_decline_low = 2131165715;
    /**
     * The four label names below run from 2131165720 to 2131165723 because their suffixes a to d
     * sort next to each other. Nothing in this class guarantees that layout stays the same, so
     * code should name each constant rather than add an index to the _a value.
     */
    public static final int icon_answer_correct = 2131165719;
    public static final int icon_answer_label_a = 2131165720;
    public static final int icon_answer_label_b = 2131165721;
    public static final int icon_answer_label_c = 2131165722;
    public static final int icon_answer_label_d = 2131165723;
    public static final int icon_answer_wrong = 2131165724;
    public static final int icon_default_avatar = 2131165725;
    public static final int icon_lock_arrow = 2131165726;
    public static final int icon_lock_call = 2131165727;
    public static final int icon_lock_message = 2131165728;
    /**
     * The names are kept exactly as spelled, because callers bind to the field name. Renaming one
     * breaks every reference to it, even though the value stays the same.
     */
    public static final int icon_quez_back = 2131165730;
    public static final int icon_quez_top = 2131165731;
    public static final int icon_unlock = 2131165732;
    public static final int img_lock_center = 2131165734;
    public static final int img_question_success_toast = 2131165735;
    public static final int img_quez_top_bg = 2131165736;
    public static final int item_bg_correct = 2131165739;
    public static final int item_bg_normal = 2131165740;
    public static final int item_bg_wrong = 2131165741;
    public static final int lock_success = 2131165831;
    /**
     * The notification names share one consecutive run from 2131165956 to 2131165968, thirteen
     * entries, ordered by name.
     */
    public static final int notification_action_background = 2131165956;
    public static final int notification_bg = 2131165957;
    public static final int notification_bg_low = 2131165958;
    public static final int notification_bg_low_normal = 2131165959;
    public static final int notification_bg_low_pressed = 2131165960;
    public static final int notification_bg_normal = 2131165961;
    public static final int notification_bg_normal_pressed = 2131165962;
    public static final int notification_icon_background = 2131165963;
    public static final int notification_oversize_large_icon_bg = 2131165964;
    public static final int notification_template_icon_bg = 2131165965;
    public static final int notification_template_icon_low_bg = 2131165966;
    public static final int notification_tile_bg = 2131165967;
    public static final int notify_panel_notification_icon_bg = 2131165968;
    /**
     * The value here, 2131166251, is 283 above the previous entry, the widest gap in the class,
     * and shows again that positions cannot be inferred from ordering alone.
     */
    public static final int test_level_drawable = 2131166251;
    public static final int tooltip_frame_dark = 2131166254;
    public static final int tooltip_frame_light = 2131166255;

    /**
     * The constructor is private and empty, so no instance can be created from outside this class;
     * every access goes through the static fields.
     */
    private R$drawable() {
    }
}
