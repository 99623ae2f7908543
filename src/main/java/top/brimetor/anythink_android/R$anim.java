/*
 * Maps each animation and interpolator resource name to the int id that Android resource APIs,
 * such as AnimationUtils.loadAnimation or Activity.overridePendingTransition, take to load it.
 * Callers read the fields statically and never create an instance. Every value starts with 0x7f01,
 * so all entries sit in one resource type of the app package, and the low 16 bits count up by one
 * per entry.
 */
package top.brimetor.anythink_android;

/**
 * Every field is a static final int with a constant initializer, so Java copies its value into
 * code that reads it, and a changed value reaches callers only when they are recompiled.
 */
public final class R$anim {
    /**
     * Each id has the form 0x7f01 followed by an entry index; abc_fade_in = 0x7f010000 is index 0
     * and abc_tooltip_exit = 0x7f01000b is index 11.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * Fields run in ascending name order, which is also ascending value order, so adding a name
     * here shifts every later value by one; code should refer to the field, never to a stored
     * number.
     */
    public static final int beizi_download_confirm_dialog_slide_right_in = 0x7f01000c;
    public static final int beizi_download_confirm_dialog_slide_up = 0x7f01000d;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000e;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01000f;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010010;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010011;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010012;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010013;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010014;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010015;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010016;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010017;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010018;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010019;
    public static final int bullet_bottom_dialog_enter = 0x7f01001a;
    public static final int bullet_bottom_dialog_exit = 0x7f01001b;
    public static final int cj_pay_activity_add_in_animation = 0x7f01001c;
    public static final int cj_pay_activity_fade_in_animation = 0x7f01001d;
    public static final int cj_pay_activity_fade_out_animation = 0x7f01001e;
    public static final int cj_pay_activity_remove_out_animation = 0x7f01001f;
    /**
     * An id here does not say whether its resource is an animation or an interpolator, so the
     * loader a caller picks, such as loadInterpolator or loadAnimation, has to match what the
     * resource holds.
     */
    public static final int cj_pay_expo_easeout_interpolator = 0x7f010020;
    public static final int cj_pay_fragment_down_out_animation = 0x7f010021;
    public static final int cj_pay_fragment_up_in_animation = 0x7f010022;
    public static final int cj_pay_quadratic_easein_interpolator = 0x7f010023;
    public static final int cj_pay_slide_in_from_bottom_with_bezier = 0x7f010024;
    public static final int cj_pay_slide_out_to_bottom_with_bezier = 0x7f010025;
    public static final int cj_pay_slide_right_in = 0x7f010026;
    public static final int ec_alpha_in = 0x7f010027;
    public static final int ec_alpha_out = 0x7f010028;
    public static final int ec_base_enter = 0x7f010029;
    public static final int ec_base_exit = 0x7f01002a;
    public static final int ec_bottom_in = 0x7f01002b;
    public static final int ec_bottom_out = 0x7f01002c;
    public static final int ec_commerce_activity_in = 0x7f01002d;
    public static final int ec_commerce_activity_out = 0x7f01002e;
    public static final int ec_commerce_pre_out = 0x7f01002f;
    public static final int ec_pop_bottom_in = 0x7f010030;
    public static final int ec_pop_bottom_out = 0x7f010031;
    public static final int ec_pop_slide_in = 0x7f010032;
    public static final int ec_pop_slide_out = 0x7f010033;
    public static final int ec_slide_in = 0x7f010034;
    public static final int ec_slide_out = 0x7f010035;
    public static final int ec_zoom_in = 0x7f010036;
    public static final int ec_zoom_out = 0x7f010037;
    public static final int fanti_ad_fade_bottom_in = 0x7f010038;
    public static final int fanti_ad_fade_bottom_out = 0x7f010039;
    public static final int fanti_anim_slide_down = 0x7f01003a;
    public static final int fanti_anim_slide_interpolator = 0x7f01003b;
    public static final int fanti_anim_slide_up = 0x7f01003c;
    public static final int fragment_fast_out_extra_slow_in = 0x7f01003d;
    public static final int qy_as_dlg_in = 0x7f01003e;
    public static final int qy_as_dlg_out = 0x7f01003f;
    public static final int qy_full_screen_dialog_anim_appear = 0x7f010040;
    public static final int qy_full_screen_dialog_anim_disappear = 0x7f010041;
    public static final int shopping_popup_fade_in = 0x7f010042;
    public static final int shopping_popup_fade_out = 0x7f010043;
    public static final int slide_right_in = 0x7f010044;
    public static final int slide_up = 0x7f010045;
    public static final int tt_text_animation_x_in = 0x7f010046;
    public static final int tt_text_animation_y_in = 0x7f010047;
    /**
     * The last entry has index 0x48, which is 72, so this type holds 73 ids from 0x7f010000
     * through 0x7f010048.
     */
    public static final int tt_text_animation_y_out = 0x7f010048;

    /**
     * The private constructor blocks instances, and with no other members the class is reached
     * only through its static fields.
     */
    private R$anim() {
    }
}
