/*
 * Holds int ids under view and attribute-value names, one public static final int per name, so
 * code can pick out an element by constant instead of by string. Names are listed in
 * character-code order, so uppercase names come first and a name sorts before any longer name that
 * starts with it. Going down the list, each value is larger than the one before, so all ids here
 * are distinct. The values have many gaps and do not follow numeric suffixes, so every id must be
 * read from its own field. As compile-time constants, the values are copied into classes that use
 * them, and a change takes effect there only after recompiling.
 */
package com.brimetor.app_usage;

/**
 * The class is final with a private constructor, so it has no instances and no subclasses; only
 * its static constants are used.
 */
public final class R$id {
    /**
     * Uppercase names come first because 'A' to 'Z' have lower character codes than 'a' to 'z'.
     * Their values, 2131230721 to 2131230735, skip 723, 726, 727, 729 and 734, which no name in
     * this class uses.
     */
    public static final int BOLD = 2131230721;
    public static final int CIRCLE = 2131230722;
    public static final int DEFAULT = 2131230724;
    public static final int DRAWABLE = 2131230725;
    public static final int NO_DEBUG = 2131230728;
    public static final int SHOW_ALL = 2131230730;
    public static final int SHOW_PATH = 2131230731;
    public static final int SHOW_PROGRESS = 2131230732;
    public static final int SQUARE = 2131230733;
    public static final int TEXT = 2131230735;
    /**
     * The first lowercase name follows TEXT directly, 2131230735 then 2131230736, so the switch of
     * case does not open a gap here.
     */
    public static final int accelerate = 2131230736;
    public static final int accessibility_action_clickable_span = 2131230737;
    /**
     * These 32 ids fill 2131230738 to 2131230769 without a gap, but in text order. For example, _0
     * is 738, _1 is 739, _10 is 740, _19 is 749 and _2 only comes at 750, so the suffix n does not
     * give 738 + n beyond _1.
     */
    public static final int accessibility_custom_action_0 = 2131230738;
    public static final int accessibility_custom_action_1 = 2131230739;
    public static final int accessibility_custom_action_10 = 2131230740;
    public static final int accessibility_custom_action_11 = 2131230741;
    public static final int accessibility_custom_action_12 = 2131230742;
    public static final int accessibility_custom_action_13 = 2131230743;
    public static final int accessibility_custom_action_14 = 2131230744;
    public static final int accessibility_custom_action_15 = 2131230745;
    public static final int accessibility_custom_action_16 = 2131230746;
    public static final int accessibility_custom_action_17 = 2131230747;
    public static final int accessibility_custom_action_18 = 2131230748;
    public static final int accessibility_custom_action_19 = 2131230749;
    /**
     * Here _2 is 2131230750, twelve past _0, because the ten names _10 to _19 sort between _1 and
     * _2.
     */
    public static final int accessibility_custom_action_2 = 2131230750;
    public static final int accessibility_custom_action_20 = 2131230751;
    public static final int accessibility_custom_action_21 = 2131230752;
    public static final int accessibility_custom_action_22 = 2131230753;
    public static final int accessibility_custom_action_23 = 2131230754;
    public static final int accessibility_custom_action_24 = 2131230755;
    public static final int accessibility_custom_action_25 = 2131230756;
    public static final int accessibility_custom_action_26 = 2131230757;
    public static final int accessibility_custom_action_27 = 2131230758;
    public static final int accessibility_custom_action_28 = 2131230759;
    public static final int accessibility_custom_action_29 = 2131230760;
    public static final int accessibility_custom_action_3 = 2131230761;
    public static final int accessibility_custom_action_30 = 2131230762;
    public static final int accessibility_custom_action_31 = 2131230763;
    /**
     * Likewise _4 is 2131230764, right after _31 at 763, since _30 and _31 sort before _4.
     */
    public static final int accessibility_custom_action_4 = 2131230764;
    public static final int accessibility_custom_action_5 = 2131230765;
    public static final int accessibility_custom_action_6 = 2131230766;
    public static final int accessibility_custom_action_7 = 2131230767;
    public static final int accessibility_custom_action_8 = 2131230768;
    public static final int accessibility_custom_action_9 = 2131230769;
    /**
     * Character codes set this order: '0' (48) sorts before 'D' (68), which sorts before 'U' (85),
     * which sorts before '_' (95). So action0, actionDown, actionDownUp and actionUp precede
     * action_bar, at 2131230770 to 2131230774.
     */
    public static final int action0 = 2131230770;
    public static final int actionDown = 2131230771;
    public static final int actionDownUp = 2131230772;
    public static final int actionUp = 2131230773;
    /**
     * The names from action_bar to activity_chooser_view_content are 19 consecutive values,
     * 2131230774 through 2131230792.
     */
    public static final int action_bar = 2131230774;
    public static final int action_bar_activity_content = 2131230775;
    public static final int action_bar_container = 2131230776;
    public static final int action_bar_root = 2131230777;
    public static final int action_bar_spinner = 2131230778;
    public static final int action_bar_subtitle = 2131230779;
    public static final int action_bar_title = 2131230780;
    public static final int action_container = 2131230781;
    public static final int action_context_bar = 2131230782;
    public static final int action_divider = 2131230783;
    public static final int action_image = 2131230784;
    public static final int action_menu_divider = 2131230785;
    public static final int action_menu_presenter = 2131230786;
    public static final int action_mode_bar = 2131230787;
    public static final int action_mode_bar_stub = 2131230788;
    public static final int action_mode_close_button = 2131230789;
    public static final int action_text = 2131230790;
    public static final int actions = 2131230791;
    public static final int activity_chooser_view_content = 2131230792;
    /**
     * The value jumps from 2131230792 to 2131230799; the six ids between them belong to no field
     * here.
     */
    public static final int add = 2131230799;
    public static final int adjacent = 2131230800;
    public static final int alertTitle = 2131230808;
    public static final int aligned = 2131230811;
    public static final int allStates = 2131230813;
    /**
     * A name that is a prefix of others takes the lowest id of its group: always is 2131230814,
     * then alwaysAllow is 815 and alwaysDisallow is 816.
     */
    public static final int always = 2131230814;
    public static final int alwaysAllow = 2131230815;
    public static final int alwaysDisallow = 2131230816;
    public static final int androidx_window_activity_scope = 2131230818;
    public static final int animateToEnd = 2131230819;
    public static final int animateToStart = 2131230820;
    public static final int antiClockwise = 2131230822;
    public static final int anticipate = 2131230823;
    /**
     * The value leaps by 202, from 2131230823 to 2131231025. Callers must therefore never derive
     * one id from another.
     */
    public static final int asConfigured = 2131231025;
    public static final int async = 2131231026;
    public static final int auto = 2131231033;
    public static final int autoComplete = 2131231034;
    public static final int autoCompleteToEnd = 2131231035;
    public static final int autoCompleteToStart = 2131231036;
    public static final int baseline = 2131231042;
    public static final int bestChoice = 2131231188;
    public static final int blocking = 2131231189;
    public static final int blurView = 2131231190;
    public static final int bottom = 2131231191;
    public static final int bottomToTop = 2131231194;
    public static final int bounce = 2131231196;
    public static final int buttonPanel = 2131231212;
    public static final int callMeasure = 2131231226;
    public static final int cancel_action = 2131231228;
    public static final int carryVelocity = 2131231231;
    public static final int center = 2131231233;
    /**
     * chain (2131231242) precedes chain2 (2131231243) because the shorter prefix sorts first.
     */
    public static final int chain = 2131231242;
    public static final int chain2 = 2131231243;
    public static final int checkbox = 2131231245;
    public static final int checked = 2131231246;
    public static final int chronometer = 2131231247;
    public static final int cl_info = 2131231248;
    public static final int clockwise = 2131231254;
    public static final int closest = 2131231258;
    public static final int constraint = 2131231275;
    public static final int content = 2131231276;
    public static final int contentPanel = 2131231278;
    public static final int continuousVelocity = 2131231284;
    public static final int cos = 2131231285;
    public static final int currentState = 2131231293;
    public static final int custom = 2131231294;
    public static final int customPanel = 2131231295;
    public static final int decelerate = 2131231299;
    public static final int decelerateAndComplete = 2131231300;
    public static final int decor_content_parent = 2131231301;
    public static final int default_activity_button = 2131231302;
    public static final int deltaRelative = 2131231304;
    public static final int dialog_button = 2131231316;
    /**
     * The eight drag names hold 2131231340 to 2131231347 in one unbroken run.
     */
    public static final int dragAnticlockwise = 2131231340;
    public static final int dragClockwise = 2131231341;
    public static final int dragDown = 2131231342;
    public static final int dragEnd = 2131231343;
    public static final int dragLeft = 2131231344;
    public static final int dragRight = 2131231345;
    public static final int dragStart = 2131231346;
    public static final int dragUp = 2131231347;
    public static final int easeIn = 2131231350;
    public static final int easeInOut = 2131231351;
    public static final int easeOut = 2131231352;
    public static final int east = 2131231353;
    public static final int edit_query = 2131231354;
    public static final int edit_text_id = 2131231355;
    public static final int enable_service_text = 2131231363;
    public static final int end = 2131231364;
    public static final int end_padder = 2131231367;
    public static final int expand_activities_button = 2131231370;
    public static final int expanded_menu = 2131231371;
    public static final int fl_question_content = 2131231439;
    public static final int fl_top_bar = 2131231441;
    public static final int flip = 2131231442;
    public static final int floating_root = 2131231443;
    public static final int forever = 2131231445;
    public static final int fragment_container_view_tag = 2131231446;
    public static final int frost = 2131231448;
    public static final int glide_custom_view_target_tag = 2131231454;
    public static final int gone = 2131231455;
    public static final int group_divider = 2131231458;
    public static final int hide_ime_id = 2131231466;
    public static final int home = 2131231467;
    public static final int honorRequest = 2131231469;
    public static final int horizontal_only = 2131231471;
    public static final int icon = 2131231474;
    public static final int icon_group = 2131231477;
    public static final int ignore = 2131231482;
    public static final int ignoreRequest = 2131231483;
    public static final int image = 2131231484;
    public static final int immediateStop = 2131231490;
    public static final int included = 2131231491;
    public static final int info = 2131231492;
    public static final int invisible = 2131231498;
    public static final int italic = 2131231499;
    /**
     * The iv_ names are not consecutive, at 2131231507, 1508, 1509, 1514 and 1520, so the only way
     * to get each id is its own field.
     */
    public static final int iv_avatar = 2131231507;
    public static final int iv_back = 2131231508;
    public static final int iv_center = 2131231509;
    public static final int iv_end = 2131231514;
    public static final int iv_label = 2131231520;
    public static final int jumpToEnd = 2131231598;
    public static final int jumpToStart = 2131231599;
    public static final int layout = 2131231600;
    public static final int left = 2131231609;
    /**
     * line1 is 2131231659 and line3 is 2131231660, adjacent despite the missing suffix 2, which
     * shows that values follow sorted position and not the digits in a name.
     */
    public static final int line1 = 2131231659;
    public static final int line3 = 2131231660;
    public static final int linear = 2131231661;
    public static final int listMode = 2131231663;
    public static final int list_item = 2131231664;
    public static final int locale = 2131231677;
    public static final int ltr = 2131231693;
    public static final int match_constraint = 2131231700;
    public static final int match_parent = 2131231701;
    public static final int media_actions = 2131231702;
    public static final int message = 2131231703;
    public static final int middle = 2131231705;
    public static final int motion_base = 2131231707;
    /**
     * The value jumps from 2131231707 to 2131231930, another gap no field here fills.
     */
    public static final int multiply = 2131231930;
    public static final int never = 2131231954;
    public static final int neverCompleteToEnd = 2131231955;
    public static final int neverCompleteToStart = 2131231956;
    public static final int noState = 2131231958;
    public static final int none = 2131231960;
    public static final int normal = 2131231961;
    public static final int north = 2131231963;
    public static final int notification_background = 2131231964;
    public static final int notification_main_column = 2131231966;
    public static final int notification_main_column_container = 2131231967;
    public static final int off = 2131231975;
    public static final int on = 2131231976;
    public static final int overshoot = 2131231982;
    public static final int packed = 2131231983;
    public static final int parent = 2131231985;
    public static final int parentPanel = 2131231986;
    public static final int parentRelative = 2131231987;
    public static final int path = 2131231989;
    public static final int pathRelative = 2131231990;
    public static final int percent = 2131231994;
    public static final int position = 2131231998;
    public static final int postLayout = 2131231999;
    public static final int progress_circular = 2131232018;
    public static final int progress_horizontal = 2131232019;
    /**
     * The jump here is from 2131232019 to 2131232404.
     */
    public static final int radio = 2131232404;
    public static final int rectangles = 2131232409;
    public static final int report_drawn = 2131232414;
    public static final int reverseSawtooth = 2131232418;
    public static final int right = 2131232443;
    public static final int right_icon = 2131232450;
    public static final int right_side = 2131232451;
    public static final int rtl = 2131232466;
    public static final int sawtooth = 2131232473;
    public static final int screen = 2131232474;
    public static final int scrollIndicatorDown = 2131232476;
    public static final int scrollIndicatorUp = 2131232477;
    public static final int scrollView = 2131232478;
    /**
     * The ten search_ names run without a gap from 2131232749 to 2131232758.
     */
    public static final int search_badge = 2131232749;
    public static final int search_bar = 2131232750;
    public static final int search_button = 2131232751;
    public static final int search_close_btn = 2131232752;
    public static final int search_edit_frame = 2131232753;
    public static final int search_go_btn = 2131232754;
    public static final int search_mag_icon = 2131232755;
    public static final int search_plate = 2131232756;
    public static final int search_src_text = 2131232757;
    public static final int search_voice_btn = 2131232758;
    public static final int select_dialog_listview = 2131232761;
    public static final int sharedValueSet = 2131232764;
    public static final int sharedValueUnset = 2131232765;
    public static final int shortcut = 2131232766;
    public static final int sin = 2131232770;
    public static final int skipped = 2131232775;
    public static final int south = 2131232785;
    public static final int spacer = 2131232786;
    public static final int special_effects_controller_view_tag = 2131232787;
    public static final int spline = 2131232789;
    public static final int split_action_bar = 2131232790;
    public static final int spread = 2131232791;
    public static final int spread_inside = 2131232792;
    public static final int spring = 2131232793;
    public static final int square = 2131232794;
    public static final int src_atop = 2131232795;
    public static final int src_in = 2131232796;
    public static final int src_over = 2131232797;
    public static final int standard = 2131232798;
    /**
     * start is 2131232799, startHorizontal 2800 and startVertical 2802. The value 2801 is skipped,
     * so even related names are not all adjacent.
     */
    public static final int start = 2131232799;
    public static final int startHorizontal = 2131232800;
    public static final int startVertical = 2131232802;
    public static final int staticLayout = 2131232804;
    public static final int staticPostLayout = 2131232805;
    public static final int status_bar_latest_event_content = 2131232806;
    public static final int stop = 2131232809;
    public static final int submenuarrow = 2131232811;
    public static final int submit_area = 2131232812;
    public static final int tabMode = 2131232819;
    /**
     * The tag_ group runs from 2131232821 to 2131232835, but 2825 and 2831 are unused, which
     * splits it into three separate runs.
     */
    public static final int tag_accessibility_actions = 2131232821;
    public static final int tag_accessibility_clickable_spans = 2131232822;
    public static final int tag_accessibility_heading = 2131232823;
    public static final int tag_accessibility_pane_title = 2131232824;
    public static final int tag_on_apply_window_listener = 2131232826;
    public static final int tag_on_receive_content_listener = 2131232827;
    public static final int tag_on_receive_content_mime_types = 2131232828;
    public static final int tag_screen_reader_focusable = 2131232829;
    public static final int tag_state_description = 2131232830;
    public static final int tag_transition_group = 2131232832;
    public static final int tag_unhandled_key_event_manager = 2131232833;
    public static final int tag_unhandled_key_listeners = 2131232834;
    public static final int tag_window_insets_animation_callback = 2131232835;
    public static final int target = 2131232836;
    public static final int text = 2131232838;
    public static final int text2 = 2131232839;
    public static final int textSpacerNoButtons = 2131232841;
    public static final int textSpacerNoTitle = 2131232842;
    public static final int time = 2131232844;
    /**
     * title (2131232846) comes before titleDividerNoCustom (2847), which comes before
     * title_template (2850), because 'D' (68) sorts ahead of '_' (95).
     */
    public static final int title = 2131232846;
    public static final int titleDividerNoCustom = 2131232847;
    public static final int title_template = 2131232850;
    public static final int top = 2131232854;
    public static final int topPanel = 2131232855;
    public static final int topToBottom = 2131232857;
    public static final int triangle = 2131232865;
    /**
     * The tv_ ids are spread from 2131232909 to 2131232980 with wide gaps, so they form no usable
     * sequence.
     */
    public static final int tv_center = 2131232909;
    public static final int tv_desc = 2131232918;
    public static final int tv_item_answer_text = 2131232932;
    public static final int tv_name = 2131232938;
    public static final int tv_question_content = 2131232966;
    public static final int tv_title = 2131232980;
    public static final int unchecked = 2131232984;
    public static final int uniform = 2131232985;
    public static final int up = 2131232986;
    public static final int v_top_line = 2131233000;
    public static final int vertical_only = 2131233004;
    /**
     * view_answer_1 to view_answer_4 hold 2131233006 to 2131233009, then view_bg is 3010 and
     * view_item_answer_bg is 3011. Within those four answer names alone, the id equals 3006 + n -
     * 1.
     */
    public static final int view_answer_1 = 2131233006;
    public static final int view_answer_2 = 2131233007;
    public static final int view_answer_3 = 2131233008;
    public static final int view_answer_4 = 2131233009;
    public static final int view_bg = 2131233010;
    public static final int view_item_answer_bg = 2131233011;
    public static final int view_slide = 2131233015;
    public static final int view_transition = 2131233017;
    /**
     * The four view_tree_ names take 2131233019 through 2131233022 in a row.
     */
    public static final int view_tree_lifecycle_owner = 2131233019;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131233020;
    public static final int view_tree_saved_state_registry_owner = 2131233021;
    public static final int view_tree_view_model_store_owner = 2131233022;
    public static final int visible = 2131233026;
    public static final int visible_removing_fragment_view_tag = 2131233027;
    public static final int west = 2131233038;
    public static final int wrap = 2131233043;
    public static final int wrap_content = 2131233044;
    public static final int wrap_content_constrained = 2131233045;
    /**
     * x_left and x_right, at 2131233047 and 2131233048, are the largest values in the class. They
     * stay below Integer.MAX_VALUE, 2147483647, so every id here is a positive int.
     */
    public static final int x_left = 2131233047;
    public static final int x_right = 2131233048;

    /**
     * The private, empty constructor keeps the class from being instantiated; its constants are
     * read statically.
     */
    private R$id() {
    }
}
