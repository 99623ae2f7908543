/*
 * Maps each named view or layout element to a fixed int identifier, one public static final field
 * per name, and holds no state or behavior beyond those constants. Other code reads a field such
 * as R$id.close to refer to an element. Each field is a compile-time constant, so its value is
 * copied into every class that reads it when that class is compiled. A changed value therefore
 * reaches a reader only after that reader is recompiled. The values rise with the ASCII order of
 * the names, in which uppercase letters, digits and the underscore all sort below lowercase
 * letters, and they are not contiguous.
 */
package cj.ad.ly;

/**
 * Every field is a constant expression, so it can serve as a case label in a switch. The values
 * run from 2131230728 at NO_DEBUG to 2131233085 at yk_dialog_yes, all positive. Code that uses 0
 * or -1 to mean no identifier cannot collide with any of them. The dollar sign is legal in a Java
 * identifier, so source code names the class exactly as written, as in cj.ad.ly.R$id.close.
 */
public final class R$id {

    /**
     * The uppercase names come first because in ASCII the capitals (65 to 90) sort below the
     * lowercase letters (97 to 122). That is why SHOW_PROGRESS at 2131230732 precedes accelerate
     * at 2131230736, even though a comes before S when case is ignored.
     */
    public static final int NO_DEBUG = 2131230728;
    /**
     * The values have gaps: NO_DEBUG is 2131230728 but SHOW_ALL is 2131230730. One identifier can
     * therefore never be derived by adding a fixed offset to another; each must be read from its
     * own field.
     */
    public static final int SHOW_ALL = 2131230730;
    public static final int SHOW_PATH = 2131230731;
    public static final int SHOW_PROGRESS = 2131230732;
    public static final int accelerate = 2131230736;
    public static final int accessibility_action_clickable_span = 2131230737;
    /**
     * The numbered entries _0 through _31 follow string order rather than numeric order, so _10
     * through _19 sit between _1 and _2. Computing accessibility_custom_action_0 plus n gives the
     * right field only for n = 0 and n = 1. For example _2 is 2131230750, which is _0 (2131230738)
     * plus 12, not plus 2. Turning an index into one of these identifiers needs an explicit table
     * of the fields.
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
     * _2 follows _19 because the character 2 (code 50) sorts after 1 (code 49). Its value,
     * 2131230750, is one above _19's 2131230749.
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
    /**
     * _3 lands after _29 (2131230760) for the same string-order reason, taking 2131230761. _30 and
     * _31 follow at 2131230762 and 2131230763, and only then comes _4 at 2131230764.
     */
    public static final int accessibility_custom_action_3 = 2131230761;
    public static final int accessibility_custom_action_30 = 2131230762;
    public static final int accessibility_custom_action_31 = 2131230763;
    public static final int accessibility_custom_action_4 = 2131230764;
    public static final int accessibility_custom_action_5 = 2131230765;
    public static final int accessibility_custom_action_6 = 2131230766;
    public static final int accessibility_custom_action_7 = 2131230767;
    public static final int accessibility_custom_action_8 = 2131230768;
    public static final int accessibility_custom_action_9 = 2131230769;
    /**
     * Names sharing the action_bar prefix form one consecutive run, 2131230774 to 2131230780. A
     * name that is a prefix of another sorts first, so the bare action_bar precedes
     * action_bar_activity_content.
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
    public static final int activity_sdk_splash_mediaContainer = 2131230793;
    /**
     * Within a name, a capital letter sorts before the underscore (capitals are 65 to 90, the
     * underscore is 95). That is why adTemplateWebView at 2131230794 comes before
     * ad_detail_uc_progress at 2131230795, despite the shared ad prefix.
     */
    public static final int adTemplateWebView = 2131230794;
    public static final int ad_detail_uc_progress = 2131230795;
    public static final int ad_detail_uc_tool_container = 2131230796;
    public static final int ad_web_close_view = 2131230797;
    public static final int ad_webview_custom_title_txt = 2131230798;
    public static final int add = 2131230799;
    public static final int advertBtn = 2131230803;
    public static final int advertIv = 2131230804;
    public static final int advertMaxLayout = 2131230805;
    public static final int advertRootLayout = 2131230806;
    public static final int adx_time_container = 2131230807;
    public static final int alertTitle = 2131230808;
    public static final int aligned = 2131230811;
    public static final int animateToEnd = 2131230819;
    public static final int animateToStart = 2131230820;
    /**
     * appDesc at 2131231015 sits 195 above animateToStart at 2131230820. How close two identifiers
     * are in value says nothing about how their names or uses relate.
     */
    public static final int appDesc = 2131231015;
    public static final int appDetail = 2131231016;
    public static final int appLogo = 2131231017;
    public static final int appName = 2131231018;
    public static final int app_auth = 2131231019;
    public static final int app_authority = 2131231020;
    /**
     * app_auth (2131231019) and app_authority (2131231020) both sort before appname (2131231022)
     * because the underscore (95) is below the letter n (110).
     */
    public static final int appname = 2131231022;
    public static final int appname_info = 2131231023;
    public static final int appname_title = 2131231024;
    public static final int asConfigured = 2131231025;
    public static final int async = 2131231026;
    public static final int auth = 2131231027;
    public static final int auth_container = 2131231028;
    public static final int auth_text = 2131231029;
    public static final int authority = 2131231032;
    public static final int auto = 2131231033;
    public static final int autoComplete = 2131231034;
    public static final int autoCompleteToEnd = 2131231035;
    public static final int autoCompleteToStart = 2131231036;
    public static final int back = 2131231038;
    public static final int backLastStep = 2131231039;
    public static final int bar_logo_layout = 2131231040;
    public static final int barrier = 2131231041;
    public static final int baseline = 2131231042;
    public static final int blocking = 2131231189;
    public static final int bottom = 2131231191;
    public static final int bottomPanel = 2131231192;
    public static final int bottomSeparator = 2131231193;
    public static final int bottom_layout = 2131231195;
    public static final int bounce = 2131231196;
    public static final int brief = 2131231200;
    public static final int brief_title = 2131231201;
    public static final int buttonPanel = 2131231212;
    public static final int cancel_button = 2131231229;
    public static final int cb_nm_stream_audio_switch = 2131231232;
    public static final int center = 2131231233;
    public static final int chain = 2131231242;
    public static final int checkbox = 2131231245;
    public static final int checked = 2131231246;
    public static final int chronometer = 2131231247;
    public static final int clamp = 2131231250;
    public static final int clockwise = 2131231254;
    public static final int close = 2131231255;
    public static final int closeAdvertLayout = 2131231256;
    public static final int cn_jy_ad_sdk_container_data = 2131231259;
    public static final int confirm_button = 2131231273;
    public static final int content = 2131231276;
    public static final int contentLayout = 2131231277;
    public static final int contentPanel = 2131231278;
    public static final int cos = 2131231285;
    public static final int cover = 2131231286;
    public static final int cover_container = 2131231287;
    public static final int cpv = 2131231288;
    public static final int cta = 2131231289;
    /**
     * cta holds 2131231289 and its three cta_nm_ variants follow at 2131231290 to 2131231292, with
     * the shorter base name first because it is a prefix of the others.
     */
    public static final int cta_nm_ending_landscape = 2131231290;
    public static final int cta_nm_ending_portrait = 2131231291;
    public static final int cta_nm_show = 2131231292;
    public static final int custom = 2131231294;
    public static final int customPanel = 2131231295;
    public static final int decelerate = 2131231299;
    public static final int decelerateAndComplete = 2131231300;
    public static final int decor_content_parent = 2131231301;
    public static final int default_activity_button = 2131231302;
    public static final int deltaRelative = 2131231304;
    public static final int desc = 2131231306;
    public static final int desc_info = 2131231307;
    public static final int desc_title = 2131231308;
    /**
     * desc, desc_info and desc_title take 2131231306 to 2131231308, and description follows at
     * 2131231309. The underscore (95) sorts below r (114), so each desc_ entry lands before
     * description.
     */
    public static final int description = 2131231309;
    public static final int detailDesc = 2131231310;
    public static final int dev_info = 2131231312;
    public static final int dev_title = 2131231313;
    public static final int developer = 2131231314;
    public static final int dialog_background_text = 2131231315;
    public static final int dialog_button = 2131231316;
    public static final int download = 2131231329;
    public static final int downloadButton = 2131231330;
    public static final int downloadProgressBar = 2131231331;
    public static final int downloadProgressText = 2131231332;
    /**
     * The six drag entries are ordered by spelling, not by geometry: dragDown, dragEnd, dragLeft,
     * dragRight, dragStart and dragUp take 2131231342 to 2131231347. No arithmetic on these values
     * yields an opposite or neighbouring direction.
     */
    public static final int dragDown = 2131231342;
    public static final int dragEnd = 2131231343;
    public static final int dragLeft = 2131231344;
    public static final int dragRight = 2131231345;
    public static final int dragStart = 2131231346;
    public static final int dragUp = 2131231347;
    public static final int draw_ad_detail_title = 2131231348;
    public static final int duration = 2131231349;
    /**
     * easeIn at 2131231350 precedes easeInOut at 2131231351 because it is a prefix of it. easeOut
     * follows at 2131231352 because I (73) is below O (79).
     */
    public static final int easeIn = 2131231350;
    public static final int easeInOut = 2131231351;
    public static final int easeOut = 2131231352;
    public static final int edit_query = 2131231354;
    public static final int end = 2131231364;
    public static final int end_logo_layout = 2131231366;
    public static final int expand_activities_button = 2131231370;
    public static final int expanded_menu = 2131231371;
    public static final int express_show_view = 2131231372;
    public static final int fade = 2131231373;
    /**
     * The fanti_ entries form one consecutive run from 2131231374 to 2131231392. Each _ex variant
     * directly follows its base name, so fanti_ad_click_message_container is 2131231374 and its
     * _ex form is 2131231375.
     */
    public static final int fanti_ad_click_message_container = 2131231374;
    public static final int fanti_ad_click_message_container_ex = 2131231375;
    public static final int fanti_ad_close_view = 2131231376;
    public static final int fanti_ad_count_and_skip_container = 2131231377;
    public static final int fanti_ad_count_and_skip_container_ex = 2131231378;
    public static final int fanti_ad_dsp_logo = 2131231379;
    public static final int fanti_ad_image_view = 2131231380;
    public static final int fanti_ad_mute_view = 2131231381;
    public static final int fanti_ad_native_shake = 2131231382;
    public static final int fanti_ad_shake_layout = 2131231383;
    public static final int fanti_ad_txt_count_down = 2131231384;
    public static final int fanti_ad_txt_dsp_name = 2131231385;
    public static final int fanti_ad_txt_skip = 2131231386;
    public static final int fanti_ad_txt_title = 2131231387;
    public static final int fanti_ad_video_view = 2131231388;
    public static final int fanti_ad_youku_logo = 2131231389;
    public static final int fanti_arrow_image = 2131231390;
    public static final int fanti_logo_image_view = 2131231391;
    public static final int fanti_logo_text_view = 2131231392;
    /**
     * The feed_ group spans 2131231393 to 2131231411. The feed_finish_ entries (2131231407 to
     * 2131231411) come after feed_app_info_layout (2131231406) because finish follows app in
     * spelling, not because of any link between the elements.
     */
    public static final int feed_ad_btn_download = 2131231393;
    public static final int feed_ad_dsp_logo = 2131231394;
    public static final int feed_ad_image = 2131231395;
    public static final int feed_ad_mute = 2131231396;
    public static final int feed_ad_phone_image_shake = 2131231397;
    public static final int feed_ad_phone_shake_layout = 2131231398;
    public static final int feed_ad_phone_shake_text_view = 2131231399;
    public static final int feed_ad_txt_dsp_layout = 2131231400;
    public static final int feed_ad_txt_dsp_name = 2131231401;
    public static final int feed_ad_txt_subtitle = 2131231402;
    public static final int feed_ad_txt_title = 2131231403;
    public static final int feed_ad_video = 2131231404;
    public static final int feed_app_image_logo = 2131231405;
    public static final int feed_app_info_layout = 2131231406;
    public static final int feed_finish_ad_btn_download = 2131231407;
    public static final int feed_finish_ad_btn_refresh = 2131231408;
    public static final int feed_finish_ad_txt_subtitle = 2131231409;
    public static final int feed_finish_ad_txt_title = 2131231410;
    public static final int feed_finish_app_image_logo = 2131231411;
    public static final int fill = 2131231412;
    /**
     * The bare fl is 2131231419, and every fl_ name sorts after it as a longer name with the same
     * prefix. fl_news (2131231430) precedes fl_nm_black_cover (2131231431) because e sorts below
     * m.
     */
    public static final int fl = 2131231419;
    public static final int fl_ad = 2131231420;
    public static final int fl_app_info_bar = 2131231421;
    public static final int fl_banenr = 2131231422;
    public static final int fl_content = 2131231424;
    public static final int fl_dialog_content = 2131231425;
    public static final int fl_mbti = 2131231428;
    public static final int fl_native_express = 2131231429;
    public static final int fl_news = 2131231430;
    public static final int fl_nm_black_cover = 2131231431;
    public static final int fl_nm_reward_video_bottom_view = 2131231432;
    public static final int fl_nm_reward_video_ending = 2131231433;
    public static final int fl_nm_reward_video_show_container = 2131231434;
    public static final int fl_nm_reward_video_view = 2131231435;
    public static final int fl_nm_splash_swipe_container = 2131231436;
    public static final int fl_nm_splash_video_view = 2131231437;
    public static final int fl_progressBar = 2131231438;
    public static final int flip = 2131231442;
    public static final int forever = 2131231445;
    public static final int fragment_container_view_tag = 2131231446;
    public static final int frame_icon = 2131231447;
    public static final int fullscreen_container = 2131231449;
    public static final int functionDetail = 2131231450;
    public static final int functionDetail_separator = 2131231451;
    public static final int ghost_view = 2131231452;
    public static final int ghost_view_holder = 2131231453;
    public static final int gone = 2131231455;
    public static final int group_divider = 2131231458;
    public static final int gv_dial = 2131231461;
    /**
     * h5_address_clr (2131231462) and h5_title_action (2131231463) come before home (2131231467)
     * because the digit 5 (53) sorts below any lowercase letter.
     */
    public static final int h5_address_clr = 2131231462;
    public static final int h5_title_action = 2131231463;
    public static final int home = 2131231467;
    public static final int honorRequest = 2131231469;
    public static final int hot_area = 2131231472;
    public static final int icon = 2131231474;
    public static final int iconTextLayout = 2131231475;
    public static final int icon_group = 2131231477;
    public static final int icon_info = 2131231478;
    public static final int icon_source_layout = 2131231480;
    public static final int ignore = 2131231482;
    public static final int ignoreRequest = 2131231483;
    public static final int image = 2131231484;
    public static final int imageLayout = 2131231485;
    public static final int img_banner_poster = 2131231489;
    public static final int info = 2131231492;
    public static final int insight_webview = 2131231496;
    public static final int inter_container = 2131231497;
    public static final int invisible = 2131231498;
    public static final int italic = 2131231499;
    public static final int item_touch_helper_previous_elevation = 2131231500;
    /**
     * The bare iv is 2131231501 and the iv_ names run from 2131231506 to 2131231565. iv_icon
     * (2131231515) directly precedes iv_icon2 (2131231516) because a name sorts before any longer
     * name it prefixes.
     */
    public static final int iv = 2131231501;
    public static final int iv_app_icon = 2131231506;
    public static final int iv_back = 2131231508;
    public static final int iv_close = 2131231510;
    public static final int iv_constellatory = 2131231511;
    public static final int iv_download_app_logo = 2131231513;
    public static final int iv_icon = 2131231515;
    public static final int iv_icon2 = 2131231516;
    public static final int iv_image = 2131231517;
    public static final int iv_img = 2131231519;
    public static final int iv_listitem_dislike = 2131231521;
    public static final int iv_loading = 2131231522;
    /**
     * Each numbered variant directly follows its base name: iv_nm_banner_btn_layout is 2131231524
     * and iv_nm_banner_btn_layout2 is 2131231525, iv_nm_banner_close is 2131231526 and
     * iv_nm_banner_close2 is 2131231527.
     */
    public static final int iv_nm_banner_btn_layout = 2131231524;
    public static final int iv_nm_banner_btn_layout2 = 2131231525;
    public static final int iv_nm_banner_close = 2131231526;
    public static final int iv_nm_banner_close2 = 2131231527;
    public static final int iv_nm_banner_content = 2131231528;
    public static final int iv_nm_banner_content_back = 2131231529;
    public static final int iv_nm_banner_text_layout = 2131231530;
    public static final int iv_nm_img_blur_back = 2131231531;
    public static final int iv_nm_img_video_back = 2131231532;
    public static final int iv_nm_land_page_back = 2131231533;
    public static final int iv_nm_land_page_close = 2131231534;
    public static final int iv_nm_land_page_more = 2131231535;
    public static final int iv_nm_logo = 2131231536;
    public static final int iv_nm_logo2 = 2131231537;
    public static final int iv_nm_logo_left = 2131231538;
    public static final int iv_nm_reward_audio_switch = 2131231539;
    public static final int iv_nm_reward_audio_switch_ending = 2131231540;
    public static final int iv_nm_reward_video_ending_icon_landscape = 2131231541;
    public static final int iv_nm_reward_video_ending_icon_protrait = 2131231542;
    public static final int iv_nm_reward_video_ending_img_landscape = 2131231543;
    public static final int iv_nm_reward_video_icon = 2131231544;
    public static final int iv_nm_reward_video_img_landscape_back = 2131231545;
    public static final int iv_nm_splash_audio_switch = 2131231546;
    public static final int iv_nm_splash_image_view = 2131231547;
    public static final int iv_nm_splash_logo = 2131231548;
    public static final int iv_nm_stream_back = 2131231549;
    public static final int iv_nm_stream_check_info = 2131231550;
    public static final int iv_nm_stream_screen_orientation = 2131231551;
    /**
     * iv_one, iv_three and iv_two are ordered by spelling, not by the number they spell. iv_one is
     * 2131231552, iv_three is 2131231560 and iv_two is 2131231562, so their value order is one,
     * three, two.
     */
    public static final int iv_one = 2131231552;
    public static final int iv_pull = 2131231554;
    public static final int iv_refresh = 2131231555;
    public static final int iv_splash_image = 2131231558;
    public static final int iv_start = 2131231559;
    public static final int iv_three = 2131231560;
    public static final int iv_two = 2131231562;
    public static final int iv_video = 2131231564;
    public static final int iv_voice = 2131231565;
    public static final int jumpToEnd = 2131231598;
    public static final int jumpToStart = 2131231599;
    public static final int layout = 2131231600;
    public static final int layout_native_splash_desc = 2131231601;
    public static final int layout_native_splash_icon = 2131231602;
    public static final int layout_native_splash_imageview = 2131231603;
    public static final int layout_native_splash_score = 2131231604;
    public static final int layout_native_splash_shake_img = 2131231605;
    public static final int layout_native_splash_title = 2131231606;
    public static final int layout_nm_reward_video_control = 2131231607;
    public static final int layout_nm_stream_check_info = 2131231608;
    public static final int left = 2131231609;
    /**
     * The lh_activity_sdk_interstitial_ names form a consecutive run of fourteen values,
     * 2131231618 to 2131231631. Inside it, imageBg (2131231624) precedes imageview (2131231625)
     * because B (66) sorts below v (118).
     */
    public static final int lh_activity_sdk_interstitial_btn = 2131231618;
    public static final int lh_activity_sdk_interstitial_cacel = 2131231619;
    public static final int lh_activity_sdk_interstitial_cardview = 2131231620;
    public static final int lh_activity_sdk_interstitial_containerRL = 2131231621;
    public static final int lh_activity_sdk_interstitial_desc = 2131231622;
    public static final int lh_activity_sdk_interstitial_icon = 2131231623;
    public static final int lh_activity_sdk_interstitial_imageBg = 2131231624;
    public static final int lh_activity_sdk_interstitial_imageview = 2131231625;
    public static final int lh_activity_sdk_interstitial_logo = 2131231626;
    public static final int lh_activity_sdk_interstitial_mediaContainer = 2131231627;
    public static final int lh_activity_sdk_interstitial_rl_container = 2131231628;
    public static final int lh_activity_sdk_interstitial_score = 2131231629;
    public static final int lh_activity_sdk_interstitial_title = 2131231630;
    public static final int lh_activity_sdk_interstitial_touchAdContainer = 2131231631;
    public static final int lh_ad_container_class_recycler = 2131231632;
    public static final int lh_ad_container_tag_recycler = 2131231633;
    /**
     * The nine lh_dialog_download_ names take the consecutive values 2131231634 to 2131231642.
     * downloadBtn at 2131231637 falls between divider and imageview purely by spelling.
     */
    public static final int lh_dialog_download_appdetail = 2131231634;
    public static final int lh_dialog_download_cancel = 2131231635;
    public static final int lh_dialog_download_divider = 2131231636;
    public static final int lh_dialog_download_downloadBtn = 2131231637;
    public static final int lh_dialog_download_imageview = 2131231638;
    public static final int lh_dialog_download_owner = 2131231639;
    public static final int lh_dialog_download_privacy = 2131231640;
    public static final int lh_dialog_download_title = 2131231641;
    public static final int lh_dialog_download_version = 2131231642;
    public static final int lh_dialog_layout = 2131231643;
    public static final int lh_download_layer_textview = 2131231644;
    public static final int lh_img_ad_tag = 2131231645;
    public static final int lh_jump_btn = 2131231646;
    public static final int lh_layout_native_interstitial_ll = 2131231647;
    public static final int lh_layout_native_splash_bg = 2131231648;
    public static final int lh_layout_native_splash_cardView = 2131231649;
    public static final int lh_layout_native_splash_cid = 2131231650;
    public static final int lh_layout_native_splash_ll = 2131231651;
    public static final int lh_layout_native_splash_logo = 2131231652;
    public static final int lh_layout_native_splash_logo_ll = 2131231653;
    public static final int lh_layout_native_splash_shake_img = 2131231654;
    public static final int lh_native_splash_ad_container = 2131231655;
    public static final int lh_skipView = 2131231656;
    /**
     * line1 and line3 hold adjacent values, 2131231659 and 2131231660. A difference of one between
     * identifiers does not mean their names differ by one.
     */
    public static final int line1 = 2131231659;
    public static final int line3 = 2131231660;
    public static final int linear = 2131231661;
    public static final int listMode = 2131231663;
    public static final int list_item = 2131231664;
    public static final int ll = 2131231666;
    public static final int ll_characteristic = 2131231667;
    public static final int ll_down = 2131231669;
    public static final int ll_download = 2131231670;
    public static final int ll_nm_reward_video_bottom_bar = 2131231671;
    public static final int ll_nm_reward_video_bottom_shake = 2131231672;
    public static final int ll_nm_reward_video_ending_shake = 2131231673;
    public static final int ll_nm_reward_video_ending_view_landscape = 2131231674;
    public static final int ll_nm_reward_video_landscape_ending_cover = 2131231675;
    public static final int ll_nm_reward_video_shake_container = 2131231676;
    public static final int lv = 2131231694;
    public static final int lv_list = 2131231695;
    public static final int lx_express_layout = 2131231696;
    public static final int mainLayout = 2131231698;
    public static final int mainPanel = 2131231699;
    public static final int message = 2131231703;
    public static final int middle = 2131231705;
    public static final int mirror = 2131231706;
    public static final int motion_base = 2131231707;
    /**
     * ms_SwipeViewParent at 2131231709 heads the ms_ run because S (83) sorts before every
     * lowercase letter. The run then continues to ms_webivew_loading at 2131231929.
     */
    public static final int ms_SwipeViewParent = 2131231709;
    public static final int ms_action_shakeImage = 2131231710;
    public static final int ms_activity_reward_h5_touch_ad_container = 2131231711;
    public static final int ms_activity_reward_video_touch_ad_container = 2131231712;
    public static final int ms_activity_sdk_interstitial_adLogo = 2131231713;
    public static final int ms_activity_sdk_interstitial_adLogoLL = 2131231714;
    public static final int ms_activity_sdk_interstitial_rootView = 2131231726;
    public static final int ms_ad_info_container = 2131231732;
    public static final int ms_any_move_iv = 2131231733;
    /**
     * ms_app_Permiss_ll (2131231734) precedes ms_app_feature (2131231735) because the capital P
     * (80) is below f (102), even though f comes first when case is ignored.
     */
    public static final int ms_app_Permiss_ll = 2131231734;
    public static final int ms_app_feature = 2131231735;
    public static final int ms_app_feature_ll = 2131231736;
    public static final int ms_app_intro = 2131231737;
    public static final int ms_app_intro_ll = 2131231738;
    public static final int ms_app_name = 2131231739;
    public static final int ms_app_name_ll = 2131231740;
    public static final int ms_app_permiss_tv = 2131231741;
    public static final int ms_app_private_agrement_ll = 2131231742;
    public static final int ms_app_private_agrement_tv = 2131231743;
    public static final int ms_app_size = 2131231744;
    public static final int ms_app_size_ll = 2131231745;
    public static final int ms_app_ver = 2131231746;
    public static final int ms_app_ver_ll = 2131231747;
    public static final int ms_banner_close_button = 2131231748;
    public static final int ms_banner_image = 2131231749;
    /**
     * ms_btn_close is 2131231750 and ms_btn_download is 2131231751. The nearby ms_button_download
     * is a separate constant with a different value, so a check against one never matches a view
     * identified by the other.
     */
    public static final int ms_btn_close = 2131231750;
    public static final int ms_btn_download = 2131231751;
    public static final int ms_button_download = 2131231752;
    public static final int ms_center_play_button = 2131231753;
    public static final int ms_click_eye_close = 2131231754;
    public static final int ms_control = 2131231755;
    public static final int ms_controlbar_video_pause_button = 2131231756;
    public static final int ms_controlbar_video_play_button = 2131231757;
    public static final int ms_custom_container = 2131231758;
    public static final int ms_developer = 2131231759;
    public static final int ms_developer_ll = 2131231760;
    public static final int ms_dialog_close = 2131231761;
    public static final int ms_dialog_icon = 2131231762;
    public static final int ms_dialog_negative = 2131231773;
    public static final int ms_dialog_positive = 2131231774;
    public static final int ms_dialog_root = 2131231775;
    public static final int ms_dialog_title = 2131231776;
    /**
     * ms_download_button (2131231777) is a third constant next to ms_btn_download (2131231751) and
     * ms_button_download (2131231752). The three are distinct values and cannot stand in for one
     * another.
     */
    public static final int ms_download_button = 2131231777;
    public static final int ms_download_layer_app_introduce = 2131231778;
    public static final int ms_download_layer_app_name = 2131231779;
    public static final int ms_download_layer_app_owner = 2131231780;
    public static final int ms_download_layer_app_permission = 2131231781;
    public static final int ms_download_layer_app_privacy = 2131231782;
    public static final int ms_download_layer_app_size = 2131231783;
    public static final int ms_download_layer_app_version = 2131231784;
    public static final int ms_download_layer_root_view = 2131231785;
    public static final int ms_draw_ad_detail_btn = 2131231787;
    public static final int ms_draw_ad_detail_desc = 2131231788;
    public static final int ms_draw_ad_detail_logo = 2131231789;
    public static final int ms_draw_ad_image = 2131231790;
    public static final int ms_draw_ad_video = 2131231791;
    public static final int ms_draw_close_button = 2131231792;
    public static final int ms_draw_rootView = 2131231793;
    public static final int ms_fullscreen_clickable_range = 2131231794;
    public static final int ms_gdt_media_view = 2131231795;
    public static final int ms_ic_back = 2131231796;
    /**
     * Unlike the accessibility_custom_action entries, ms_img_1, ms_img_2 and ms_img_3 are
     * consecutive both in name and in value, from 2131231797 to 2131231799.
     */
    public static final int ms_img_1 = 2131231797;
    public static final int ms_img_2 = 2131231798;
    public static final int ms_img_3 = 2131231799;
    public static final int ms_img_background = 2131231800;
    public static final int ms_img_close = 2131231801;
    public static final int ms_img_icon = 2131231802;
    public static final int ms_img_logo = 2131231803;
    public static final int ms_img_poster = 2131231805;
    public static final int ms_img_share = 2131231806;
    public static final int ms_include_ad_tag = 2131231807;
    public static final int ms_include_ad_tag_end = 2131231808;
    public static final int ms_instream_ad_container = 2131231809;
    public static final int ms_instream_ad_flag = 2131231810;
    public static final int ms_instream_call_to_action = 2131231811;
    public static final int ms_instream_count_down = 2131231812;
    public static final int ms_instream_skip = 2131231813;
    public static final int ms_instream_view = 2131231814;
    public static final int ms_instream_why_this_ad = 2131231815;
    public static final int ms_item_list_desc = 2131231816;
    public static final int ms_item_list_name = 2131231817;
    /**
     * The ms_item_pre_render_ names split into large (2131231818 to 2131231829), small (2131231830
     * to 2131231839) and three (2131231840 to 2131231847) runs by spelling.
     * ms_item_pre_render_large_shake_image ends the large run because s follows i.
     */
    public static final int ms_item_pre_render_large_iamge_close = 2131231818;
    public static final int ms_item_pre_render_large_iamge_container = 2131231819;
    public static final int ms_item_pre_render_large_iamge_content = 2131231820;
    public static final int ms_item_pre_render_large_iamge_fromtext = 2131231821;
    public static final int ms_item_pre_render_large_iamge_imagebg = 2131231822;
    public static final int ms_item_pre_render_large_iamge_imageview = 2131231823;
    public static final int ms_item_pre_render_large_iamge_logo = 2131231824;
    public static final int ms_item_pre_render_large_iamge_rootview = 2131231825;
    public static final int ms_item_pre_render_large_iamge_shake_text = 2131231826;
    public static final int ms_item_pre_render_large_iamge_title = 2131231827;
    public static final int ms_item_pre_render_large_iamge_videocontainer = 2131231828;
    public static final int ms_item_pre_render_large_shake_image = 2131231829;
    /**
     * ms_item_pre_render_small_iamge_imagebg (2131231830) sorts before every
     * ms_item_pre_render_smallimage_ entry because the underscore (95) is below i (105).
     */
    public static final int ms_item_pre_render_small_iamge_imagebg = 2131231830;
    public static final int ms_item_pre_render_smallimage_close = 2131231831;
    public static final int ms_item_pre_render_smallimage_content = 2131231832;
    public static final int ms_item_pre_render_smallimage_fromtext = 2131231833;
    public static final int ms_item_pre_render_smallimage_imageview = 2131231834;
    public static final int ms_item_pre_render_smallimage_logo = 2131231835;
    public static final int ms_item_pre_render_smallimage_rootView = 2131231836;
    public static final int ms_item_pre_render_smallimage_shake_image = 2131231837;
    public static final int ms_item_pre_render_smallimage_title = 2131231838;
    public static final int ms_item_pre_render_smallimage_videoContainer = 2131231839;
    public static final int ms_item_pre_render_three_img_close = 2131231840;
    public static final int ms_item_pre_render_three_img_container = 2131231841;
    public static final int ms_item_pre_render_three_img_containerll = 2131231842;
    public static final int ms_item_pre_render_three_img_fromtext = 2131231843;
    public static final int ms_item_pre_render_three_img_logo = 2131231844;
    public static final int ms_item_pre_render_three_img_title = 2131231845;
    public static final int ms_item_pre_render_three_img_type = 2131231846;
    public static final int ms_item_pre_render_three_shake_image = 2131231847;
    public static final int ms_layout_app_detail = 2131231849;
    public static final int ms_layout_app_detail_info = 2131231850;
    public static final int ms_layout_desc = 2131231851;
    public static final int ms_layout_native_interstitial_cid = 2131231852;
    public static final int ms_listView = 2131231861;
    public static final int ms_media_video = 2131231862;
    public static final int ms_native_3img = 2131231863;
    public static final int ms_native_3img_ad_container = 2131231864;
    public static final int ms_native_3img_desc = 2131231865;
    public static final int ms_native_3img_title = 2131231866;
    public static final int ms_native_ad_container = 2131231867;
    /**
     * The six ms_notification_ names take 2131231869 to 2131231874. ms_notification_pregressBar
     * (2131231871) precedes ms_notification_progressText (2131231872) because e sorts below o;
     * each must be referenced with the exact spelling declared here.
     */
    public static final int ms_notification_cancel = 2131231869;
    public static final int ms_notification_pause = 2131231870;
    public static final int ms_notification_pregressBar = 2131231871;
    public static final int ms_notification_progressText = 2131231872;
    public static final int ms_notification_rootView = 2131231873;
    public static final int ms_notification_title = 2131231874;
    public static final int ms_oppo_media_view = 2131231875;
    public static final int ms_payment_types = 2131231876;
    public static final int ms_payment_types_ll = 2131231877;
    public static final int ms_process_bar = 2131231878;
    public static final int ms_progress_loading = 2131231879;
    public static final int ms_reward_ad_content = 2131231880;
    public static final int ms_reward_ad_icon = 2131231881;
    public static final int ms_reward_ad_icon_end = 2131231882;
    public static final int ms_reward_ad_image = 2131231883;
    public static final int ms_reward_ad_title = 2131231884;
    public static final int ms_reward_back = 2131231885;
    public static final int ms_reward_back_layout = 2131231886;
    public static final int ms_reward_close_button = 2131231887;
    public static final int ms_reward_close_button_parent = 2131231888;
    public static final int ms_reward_content_txt = 2131231889;
    public static final int ms_reward_control_layout = 2131231890;
    public static final int ms_reward_h5_bg = 2131231891;
    public static final int ms_reward_h5_container = 2131231892;
    public static final int ms_reward_skip_button = 2131231893;
    public static final int ms_reward_voice_button = 2131231894;
    public static final int ms_reward_webview_container = 2131231895;
    public static final int ms_shakeRoot = 2131231896;
    public static final int ms_shake_img = 2131231897;
    public static final int ms_shake_img_container = 2131231898;
    public static final int ms_shake_root_view = 2131231899;
    public static final int ms_shake_text = 2131231900;
    public static final int ms_shake_text_bottom = 2131231901;
    public static final int ms_splash_click_bg = 2131231903;
    public static final int ms_splash_image = 2131231904;
    public static final int ms_splash_image_bg = 2131231905;
    public static final int ms_splash_video = 2131231906;
    public static final int ms_text_comments = 2131231907;
    public static final int ms_text_content = 2131231908;
    public static final int ms_text_desc = 2131231909;
    public static final int ms_text_download_count = 2131231910;
    public static final int ms_text_rank = 2131231911;
    public static final int ms_text_title = 2131231912;
    public static final int ms_texture_view = 2131231913;
    public static final int ms_up_move_container = 2131231914;
    public static final int ms_up_move_iv = 2131231915;
    public static final int ms_video_cover = 2131231916;
    public static final int ms_video_currentTime = 2131231917;
    public static final int ms_video_endTime = 2131231918;
    public static final int ms_video_playing_ad_info_container = 2131231919;
    public static final int ms_video_playing_download_button = 2131231920;
    public static final int ms_video_playing_reward_ad_content = 2131231921;
    public static final int ms_video_playing_reward_ad_title = 2131231922;
    public static final int ms_video_seekBar = 2131231923;
    public static final int ms_video_view = 2131231924;
    public static final int ms_video_volume = 2131231925;
    public static final int ms_video_volume_mute = 2131231926;
    /**
     * ms_webView (2131231927) and ms_web_view (2131231928) are different constants that differ
     * only in case and one underscore, and the capital V sorts first. ms_webivew_loading follows
     * at 2131231929 because the underscore sorts below i.
     */
    public static final int ms_webView = 2131231927;
    public static final int ms_web_view = 2131231928;
    public static final int ms_webivew_loading = 2131231929;
    public static final int multiply = 2131231930;
    public static final int myvideo = 2131231931;
    public static final int nmssp_video_surface_view = 2131231957;
    public static final int no_web_container = 2131231959;
    public static final int none = 2131231960;
    public static final int normal = 2131231961;
    public static final int normalAppDownload = 2131231962;
    public static final int notification_background = 2131231964;
    public static final int notification_main_column = 2131231966;
    public static final int notification_main_column_container = 2131231967;
    /**
     * o_h_a through o_h_s_area take 2131231969 to 2131231971 and precede off (2131231975), because
     * the underscore after o (95) sorts below f (102).
     */
    public static final int o_h_a = 2131231969;
    public static final int o_h_c_area = 2131231970;
    public static final int o_h_s_area = 2131231971;
    public static final int off = 2131231975;
    public static final int on = 2131231976;
    public static final int oset_iv_back = 2131231981;
    public static final int packed = 2131231983;
    public static final int pagetitle = 2131231984;
    public static final int parent = 2131231985;
    public static final int parentPanel = 2131231986;
    public static final int parentRelative = 2131231987;
    public static final int parent_matrix = 2131231988;
    public static final int path = 2131231989;
    public static final int pathRelative = 2131231990;
    public static final int pb_download_progressbar = 2131231991;
    public static final int pb_listview_header = 2131231992;
    public static final int pb_percent = 2131231993;
    public static final int percent = 2131231994;
    public static final int permissionDetail = 2131231995;
    public static final int playButton = 2131231997;
    public static final int position = 2131231998;
    public static final int postLayout = 2131231999;
    public static final int poster = 2131232000;
    /**
     * The six pot_b_ names occupy the consecutive values 2131232001 to 2131232006.
     */
    public static final int pot_b_btn_close = 2131232001;
    public static final int pot_b_ic = 2131232002;
    public static final int pot_b_tv_btn = 2131232003;
    public static final int pot_b_tv_desc = 2131232004;
    public static final int pot_b_tv_ll = 2131232005;
    public static final int pot_b_tv_title = 2131232006;
    public static final int privacyDetail = 2131232010;
    public static final int privacyDetail_separator = 2131232011;
    public static final int privatey = 2131232013;
    public static final int progress = 2131232014;
    /**
     * progressBar (2131232015) and progress_bar (2131232017) are distinct identifiers two apart. A
     * reference to one never finds an element identified by the other.
     */
    public static final int progressBar = 2131232015;
    public static final int progress_bar = 2131232017;
    public static final int progress_circular = 2131232018;
    public static final int progress_horizontal = 2131232019;
    /**
     * Every ptg name with a capital right after ptg comes before every ptg_ name, because capitals
     * sort below the underscore. That camel-case run ends at ptgWebRightTitle, 2131232058, and
     * ptg_ad_logo follows at 2131232059.
     */
    public static final int ptgAdvertLayout = 2131232020;
    public static final int ptgCoverLayout = 2131232021;
    /**
     * ptgCoverLayout at 2131232021 is followed by ptgCoverLayout1 to ptgCoverLayout3 at 2131232022
     * to 2131232024. ptgImgCover at 2131232027 and ptgImgCover1 to ptgImgCover3 at 2131232028 to
     * 2131232030 follow the same pattern, with the unnumbered name first as a prefix of the
     * others.
     */
    public static final int ptgCoverLayout1 = 2131232022;
    public static final int ptgCoverLayout2 = 2131232023;
    public static final int ptgCoverLayout3 = 2131232024;
    public static final int ptgImgBack = 2131232025;
    public static final int ptgImgClose = 2131232026;
    public static final int ptgImgCover = 2131232027;
    public static final int ptgImgCover1 = 2131232028;
    public static final int ptgImgCover2 = 2131232029;
    public static final int ptgImgCover3 = 2131232030;
    public static final int ptgImgSource = 2131232031;
    public static final int ptgNotifyTextContent = 2131232032;
    public static final int ptgProgressBar = 2131232033;
    public static final int ptgRootAdvertLayout = 2131232034;
    public static final int ptgRootView = 2131232035;
    public static final int ptgShakeIv = 2131232036;
    public static final int ptgShakeLayout = 2131232037;
    public static final int ptgSkipLayout = 2131232038;
    public static final int ptgSplashHotArea = 2131232039;
    public static final int ptgSplashIv = 2131232040;
    public static final int ptgSplashSec = 2131232041;
    public static final int ptgSplashShakeIv = 2131232042;
    public static final int ptgSplashShakeLayout = 2131232043;
    public static final int ptgSplashSkipFl = 2131232044;
    public static final int ptgTitleBar = 2131232045;
    public static final int ptgTvSource = 2131232046;
    public static final int ptgTvTitle = 2131232047;
    public static final int ptgVideoCenterStart = 2131232048;
    public static final int ptgVideoChangePositionProgress = 2131232049;
    public static final int ptgVideoError = 2131232050;
    public static final int ptgVideoImage = 2131232051;
    public static final int ptgVideoLoadText = 2131232052;
    public static final int ptgVideoLoading = 2131232053;
    public static final int ptgVideoNiceVideoPlayer = 2131232054;
    public static final int ptgVideoRetry = 2131232055;
    public static final int ptgVideoView = 2131232056;
    public static final int ptgWebRightImg = 2131232057;
    public static final int ptgWebRightTitle = 2131232058;
    public static final int ptg_ad_logo = 2131232059;
    public static final int ptg_app_authority_tv = 2131232060;
    public static final int ptg_app_company_tv = 2131232061;
    public static final int ptg_app_function_tv = 2131232062;
    public static final int ptg_app_layout = 2131232063;
    public static final int ptg_app_privacy_tv = 2131232064;
    public static final int ptg_app_version_tv = 2131232065;
    public static final int ptg_bottom_bar = 2131232066;
    public static final int ptg_bottom_bar_icon = 2131232067;
    public static final int ptg_bottom_bar_subtitle = 2131232068;
    public static final int ptg_bottom_bar_title = 2131232069;
    public static final int ptg_cancel_btn = 2131232070;
    public static final int ptg_close_iv = 2131232071;
    public static final int ptg_close_layout = 2131232072;
    public static final int ptg_continue_btn = 2131232073;
    public static final int ptg_controller_btn = 2131232074;
    public static final int ptg_cover = 2131232075;
    public static final int ptg_doodle_view_tag = 2131232076;
    public static final int ptg_finished_ad_icon = 2131232077;
    /**
     * The ptg_finished_ names form a consecutive run of twelve, 2131232077 to 2131232088, placed
     * after ptg_doodle_view_tag because f follows d.
     */
    public static final int ptg_finished_app_authority_tv = 2131232078;
    public static final int ptg_finished_app_company_tv = 2131232079;
    public static final int ptg_finished_app_function_tv = 2131232080;
    public static final int ptg_finished_app_layout = 2131232081;
    public static final int ptg_finished_app_privacy_tv = 2131232082;
    public static final int ptg_finished_app_version_tv = 2131232083;
    public static final int ptg_finished_download = 2131232084;
    public static final int ptg_finished_layout = 2131232085;
    public static final int ptg_finished_shake_layout = 2131232086;
    public static final int ptg_finished_subtitle = 2131232087;
    public static final int ptg_finished_title = 2131232088;
    public static final int ptg_img_close = 2131232089;
    public static final int ptg_native_view_tag = 2131232090;
    public static final int ptg_progress = 2131232091;
    public static final int ptg_progress_ll = 2131232092;
    public static final int ptg_reward_ad_download = 2131232093;
    public static final int ptg_reward_icon = 2131232094;
    public static final int ptg_reward_playable_loading = 2131232095;
    public static final int ptg_reward_root = 2131232096;
    public static final int ptg_rl_bot1 = 2131232097;
    public static final int ptg_sdk_ad_logo_iv = 2131232098;
    public static final int ptg_sdk_ad_logo_tv = 2131232099;
    public static final int ptg_shake_layout = 2131232100;
    public static final int ptg_source = 2131232101;
    public static final int ptg_splash_express_container = 2131232102;
    public static final int ptg_text_title = 2131232103;
    public static final int ptg_title_tv = 2131232104;
    public static final int ptg_top_countdown = 2131232105;
    public static final int ptg_top_mute = 2131232106;
    public static final int ptg_tv_2 = 2131232107;
    public static final int ptg_tv_3 = 2131232108;
    public static final int ptg_video_reward_container = 2131232109;
    /**
     * qc_e_cont at 2131232111 sits just before the qy_ run, which starts at qy_ad_badge,
     * 2131232112, and continues without gaps to qy_webview_top, 2131232403, a run of 292 values.
     */
    public static final int qc_e_cont = 2131232111;
    public static final int qy_ad_badge = 2131232112;
    public static final int qy_ad_badge_text = 2131232113;
    public static final int qy_ad_text = 2131232114;
    public static final int qy_app_button = 2131232115;
    public static final int qy_app_developer_info_fix_title = 2131232116;
    public static final int qy_app_developer_info_webview_card = 2131232117;
    public static final int qy_app_developer_info_webview_close = 2131232118;
    public static final int qy_app_developer_info_webview_guideline = 2131232119;
    public static final int qy_app_developer_info_webview_outline = 2131232120;
    public static final int qy_app_developer_info_webview_split = 2131232121;
    public static final int qy_app_developer_info_webview_title = 2131232122;
    public static final int qy_app_icon = 2131232123;
    public static final int qy_app_name = 2131232124;
    public static final int qy_app_title = 2131232125;
    /**
     * Each qy_arrow_ direction is directly followed by its _guide form: bottom 2131232126 and
     * 2131232127, left 2131232128 and 2131232129, right 2131232130 and 2131232131, top 2131232132
     * and 2131232133. The directions appear in spelling order.
     */
    public static final int qy_arrow_bottom = 2131232126;
    public static final int qy_arrow_bottom_guide = 2131232127;
    public static final int qy_arrow_left = 2131232128;
    public static final int qy_arrow_left_guide = 2131232129;
    public static final int qy_arrow_right = 2131232130;
    public static final int qy_arrow_right_guide = 2131232131;
    public static final int qy_arrow_top = 2131232132;
    public static final int qy_arrow_top_guide = 2131232133;
    public static final int qy_b_icon = 2131232134;
    public static final int qy_b_mark = 2131232135;
    public static final int qy_b_rl = 2131232136;
    public static final int qy_b_tv_btn = 2131232137;
    public static final int qy_b_tv_desc = 2131232138;
    public static final int qy_b_tv_ll = 2131232139;
    public static final int qy_b_tv_title = 2131232140;
    public static final int qy_banner_action_icon = 2131232141;
    public static final int qy_banner_action_title = 2131232142;
    public static final int qy_banner_ad_player_blank = 2131232143;
    public static final int qy_banner_ad_player_center_start = 2131232144;
    public static final int qy_banner_ad_player_completed = 2131232145;
    public static final int qy_banner_ad_player_completed_replay = 2131232146;
    public static final int qy_banner_ad_player_cover_image = 2131232147;
    public static final int qy_banner_ad_player_error = 2131232148;
    public static final int qy_banner_ad_player_loading = 2131232149;
    public static final int qy_banner_ad_player_retry = 2131232150;
    public static final int qy_banner_ad_player_volume = 2131232151;
    public static final int qy_banner_close_icon = 2131232152;
    public static final int qy_banner_core = 2131232153;
    public static final int qy_banner_core_bottom_guideline_h = 2131232154;
    public static final int qy_banner_download_btn = 2131232155;
    public static final int qy_banner_icon = 2131232156;
    public static final int qy_banner_name = 2131232157;
    public static final int qy_banner_shark_target_icon = 2131232158;
    public static final int qy_banner_title = 2131232159;
    public static final int qy_banner_title_btn_guideline_v = 2131232160;
    public static final int qy_banner_top_core_guideline_h = 2131232161;
    public static final int qy_banner_view = 2131232162;
    public static final int qy_bottom = 2131232163;
    public static final int qy_card_app_developer_info = 2131232164;
    public static final int qy_card_background_view = 2131232165;
    public static final int qy_card_bg = 2131232166;
    public static final int qy_card_compliance_statement = 2131232167;
    public static final int qy_card_download_btn = 2131232168;
    public static final int qy_card_download_counts_text = 2131232169;
    public static final int qy_card_download_cycle_heart_img = 2131232170;
    public static final int qy_card_guideline = 2131232171;
    public static final int qy_card_icon_img = 2131232172;
    public static final int qy_card_lg_lottie = 2131232173;
    public static final int qy_card_name_text = 2131232174;
    public static final int qy_card_score_stars_bar = 2131232175;
    public static final int qy_card_sensor_action_desc = 2131232176;
    public static final int qy_card_sensor_logo = 2131232177;
    public static final int qy_card_slide_desc = 2131232178;
    public static final int qy_card_slide_view = 2131232179;
    public static final int qy_card_title_text = 2131232180;
    public static final int qy_card_view = 2131232181;
    public static final int qy_card_view_flow = 2131232182;
    public static final int qy_card_webview_container = 2131232183;
    public static final int qy_center_start = 2131232184;
    public static final int qy_count_down_btn = 2131232185;
    public static final int qy_count_down_close = 2131232186;
    public static final int qy_count_down_desc = 2131232187;
    public static final int qy_count_down_time = 2131232188;
    public static final int qy_cover_img = 2131232189;
    public static final int qy_detail_page_back = 2131232190;
    public static final int qy_detail_page_close = 2131232191;
    public static final int qy_detail_page_share = 2131232192;
    public static final int qy_dialog_activity_container = 2131232193;
    public static final int qy_dialog_bg = 2131232194;
    public static final int qy_dialog_content = 2131232195;
    public static final int qy_dialog_conversion_btn = 2131232196;
    public static final int qy_dialog_conversion_img = 2131232197;
    public static final int qy_dialog_decoration = 2131232198;
    public static final int qy_dialog_detail = 2131232199;
    public static final int qy_dialog_icon = 2131232200;
    public static final int qy_dialog_img = 2131232201;
    public static final int qy_dialog_msg = 2131232202;
    public static final int qy_dialog_negative_btn = 2131232203;
    public static final int qy_dialog_positive_btn = 2131232204;
    public static final int qy_dialog_title = 2131232205;
    public static final int qy_download_confirm_app_btn_detail_page = 2131232206;
    public static final int qy_download_confirm_app_btn_download = 2131232207;
    public static final int qy_download_confirm_app_detail_link = 2131232208;
    public static final int qy_download_confirm_app_download_count = 2131232209;
    public static final int qy_download_confirm_app_download_title = 2131232210;
    public static final int qy_download_confirm_app_icon = 2131232211;
    public static final int qy_download_confirm_app_label = 2131232212;
    public static final int qy_download_confirm_app_name = 2131232213;
    public static final int qy_download_confirm_app_score = 2131232214;
    public static final int qy_download_confirm_app_score_split = 2131232215;
    public static final int qy_download_confirm_app_score_star = 2131232216;
    public static final int qy_download_confirm_app_score_star_icon = 2131232217;
    public static final int qy_download_confirm_cover_image = 2131232218;
    public static final int qy_download_confirm_introduce_group = 2131232219;
    public static final int qy_download_confirm_introduce_text = 2131232220;
    public static final int qy_download_confirm_title = 2131232221;
    public static final int qy_e_p = 2131232222;
    public static final int qy_e_vd_c = 2131232223;
    public static final int qy_empty_view_id = 2131232224;
    public static final int qy_exit_dialog_background = 2131232225;
    public static final int qy_feed_close = 2131232226;
    public static final int qy_feed_desc = 2131232227;
    public static final int qy_feed_img = 2131232228;
    public static final int qy_feed_logo = 2131232229;
    public static final int qy_feed_source_logo = 2131232230;
    public static final int qy_feed_title = 2131232231;
    public static final int qy_feed_video = 2131232232;
    public static final int qy_feedback_btn = 2131232233;
    public static final int qy_feedback_contact = 2131232234;
    public static final int qy_feedback_detail_advice = 2131232235;
    public static final int qy_feedback_item1 = 2131232236;
    public static final int qy_feedback_item2 = 2131232237;
    public static final int qy_feedback_main_layout = 2131232238;
    public static final int qy_feedback_sdk_info = 2131232239;
    public static final int qy_feedback_ticket = 2131232240;
    public static final int qy_feedback_ticket_btn = 2131232241;
    public static final int qy_feedback_title = 2131232242;
    public static final int qy_full_screen_action = 2131232243;
    public static final int qy_full_screen_ad_badge = 2131232244;
    public static final int qy_full_screen_ad_bottom_banner = 2131232245;
    public static final int qy_full_screen_ad_button = 2131232246;
    public static final int qy_full_screen_ad_close_icon = 2131232247;
    public static final int qy_full_screen_ad_loading = 2131232248;
    public static final int qy_full_screen_ad_title = 2131232249;
    public static final int qy_full_screen_ad_video_volume = 2131232250;
    public static final int qy_full_screen_app_icon = 2131232251;
    public static final int qy_full_screen_app_name = 2131232252;
    public static final int qy_full_screen_background = 2131232253;
    public static final int qy_full_screen_gradient = 2131232254;
    public static final int qy_full_screen_main_creative = 2131232255;
    /**
     * The twelve qy_i_ names take 2131232256 to 2131232267 consecutively, from qy_i_bottom to
     * qy_i_vd.
     */
    public static final int qy_i_bottom = 2131232256;
    public static final int qy_i_closed = 2131232257;
    public static final int qy_i_container = 2131232258;
    public static final int qy_i_icon = 2131232259;
    public static final int qy_i_mark = 2131232260;
    public static final int qy_i_mute_btn = 2131232261;
    public static final int qy_i_top = 2131232262;
    public static final int qy_i_tv_btn = 2131232263;
    public static final int qy_i_tv_desc = 2131232264;
    public static final int qy_i_tv_ll = 2131232265;
    public static final int qy_i_tv_title = 2131232266;
    public static final int qy_i_vd = 2131232267;
    public static final int qy_interstitial_ad_app_icon = 2131232268;
    public static final int qy_interstitial_ad_app_info = 2131232269;
    public static final int qy_interstitial_ad_app_name = 2131232270;
    public static final int qy_interstitial_ad_badge = 2131232271;
    public static final int qy_interstitial_ad_bottom_banner = 2131232272;
    public static final int qy_interstitial_ad_button = 2131232273;
    public static final int qy_interstitial_ad_close_button = 2131232274;
    public static final int qy_interstitial_ad_close_icon = 2131232275;
    public static final int qy_interstitial_ad_coupon = 2131232276;
    public static final int qy_interstitial_ad_go_back = 2131232277;
    public static final int qy_interstitial_ad_live_status = 2131232278;
    public static final int qy_interstitial_ad_loading = 2131232279;
    public static final int qy_interstitial_ad_movie = 2131232280;
    public static final int qy_interstitial_ad_video_volume = 2131232281;
    public static final int qy_interstitial_main_creative = 2131232282;
    public static final int qy_interstitial_main_creative_container = 2131232283;
    public static final int qy_interstitial_max_view_background = 2131232284;
    public static final int qy_layout_developer_webview_core = 2131232285;
    public static final int qy_ll_loading = 2131232286;
    public static final int qy_load_text = 2131232287;
    public static final int qy_loading_des_id = 2131232288;
    public static final int qy_loading_img_id = 2131232289;
    public static final int qy_loading_overlay_id = 2131232290;
    public static final int qy_mute_btn = 2131232291;
    /**
     * qy_rd_c (2131232292) and its qy_rd_c_ forms run through 2131232299, and qy_rd_closed follows
     * at 2131232300. The underscore after c (95) sorts below l (108).
     */
    public static final int qy_rd_c = 2131232292;
    public static final int qy_rd_c_btn = 2131232293;
    public static final int qy_rd_c_c = 2131232294;
    public static final int qy_rd_c_d = 2131232295;
    public static final int qy_rd_c_ic = 2131232296;
    public static final int qy_rd_c_ll = 2131232297;
    public static final int qy_rd_c_n = 2131232298;
    public static final int qy_rd_c_rat = 2131232299;
    public static final int qy_rd_closed = 2131232300;
    public static final int qy_rd_v = 2131232301;
    public static final int qy_reward_interactive_ad_info = 2131232302;
    public static final int qy_reward_interactive_ad_title = 2131232303;
    public static final int qy_reward_interactive_app_icon = 2131232304;
    public static final int qy_reward_interactive_app_name = 2131232305;
    public static final int qy_reward_interactive_background = 2131232306;
    public static final int qy_reward_interactive_button = 2131232307;
    public static final int qy_reward_interactive_close = 2131232308;
    public static final int qy_reward_interactive_container = 2131232309;
    public static final int qy_reward_interactive_countdown = 2131232310;
    public static final int qy_reward_interactive_desc = 2131232311;
    public static final int qy_reward_interactive_hand = 2131232312;
    public static final int qy_reward_interactive_ripple = 2131232313;
    public static final int qy_reward_interactive_title = 2131232314;
    public static final int qy_reward_push_card = 2131232315;
    public static final int qy_reward_push_card_icon = 2131232316;
    public static final int qy_reward_push_card_line = 2131232317;
    public static final int qy_reward_push_card_sub_title = 2131232318;
    public static final int qy_reward_push_card_time = 2131232319;
    public static final int qy_reward_push_card_title = 2131232320;
    public static final int qy_reward_root = 2131232321;
    public static final int qy_right_ll = 2131232322;
    public static final int qy_ring_view = 2131232323;
    public static final int qy_roll_ad_player_complete_overlay_btn = 2131232324;
    public static final int qy_roll_ad_player_complete_overlay_icon = 2131232325;
    public static final int qy_roll_ad_player_complete_overlay_name = 2131232326;
    public static final int qy_seek = 2131232327;
    public static final int qy_splash_action_icon = 2131232328;
    public static final int qy_splash_action_sub_title = 2131232329;
    public static final int qy_splash_action_title = 2131232330;
    public static final int qy_splash_action_view = 2131232331;
    public static final int qy_splash_ad_logo = 2131232332;
    public static final int qy_splash_app_icon = 2131232333;
    public static final int qy_splash_app_logo = 2131232334;
    public static final int qy_splash_app_name = 2131232335;
    public static final int qy_splash_background = 2131232336;
    public static final int qy_splash_button = 2131232337;
    public static final int qy_splash_button_title = 2131232338;
    public static final int qy_splash_c_background = 2131232339;
    public static final int qy_splash_contain = 2131232340;
    public static final int qy_splash_countdown = 2131232341;
    public static final int qy_splash_main_creative = 2131232342;
    public static final int qy_splash_slide_desc = 2131232343;
    public static final int qy_splash_slide_icon = 2131232344;
    public static final int qy_splash_title = 2131232345;
    /**
     * qy_switchExample is 2131232346, qy_switchExample2 is 2131232347 and qy_switchExample_group
     * is 2131232348, because the digit 2 (50) sorts below the underscore (95).
     */
    public static final int qy_switchExample = 2131232346;
    public static final int qy_switchExample2 = 2131232347;
    public static final int qy_switchExample_group = 2131232348;
    public static final int qy_task_page_action_bar = 2131232349;
    public static final int qy_task_page_base_ad_loading_icon = 2131232350;
    public static final int qy_task_page_base_task_list = 2131232351;
    public static final int qy_task_page_base_task_title = 2131232352;
    public static final int qy_task_page_black_icon = 2131232353;
    public static final int qy_task_page_glow_circle = 2131232354;
    public static final int qy_task_page_header_image = 2131232355;
    public static final int qy_task_page_header_title_mask_layer = 2131232356;
    public static final int qy_task_page_loading_desc = 2131232357;
    public static final int qy_task_page_loading_group = 2131232358;
    public static final int qy_task_page_loading_icon = 2131232359;
    public static final int qy_task_page_loading_retry = 2131232360;
    public static final int qy_task_page_no_ad_tips = 2131232361;
    public static final int qy_task_page_poster_label = 2131232362;
    public static final int qy_task_page_progress_bar = 2131232363;
    public static final int qy_task_page_progress_card_bg = 2131232364;
    public static final int qy_task_page_progress_desc = 2131232365;
    public static final int qy_task_page_progress_poster_group = 2131232366;
    public static final int qy_task_page_progress_poster_icon = 2131232367;
    public static final int qy_task_page_progress_poster_value = 2131232368;
    public static final int qy_task_page_refresh_base_task = 2131232369;
    public static final int qy_task_page_rules_link = 2131232370;
    public static final int qy_task_page_subtitle = 2131232371;
    public static final int qy_task_page_time_guide_animation = 2131232372;
    public static final int qy_task_page_time_mission_card = 2131232373;
    public static final int qy_task_page_time_mission_countdown = 2131232374;
    public static final int qy_task_page_time_mission_group = 2131232375;
    public static final int qy_task_page_time_mission_title = 2131232376;
    public static final int qy_task_page_title = 2131232377;
    public static final int qy_top = 2131232378;
    public static final int qy_top_r = 2131232379;
    public static final int qy_trueview_ad_index = 2131232380;
    public static final int qy_trueview_close_img = 2131232381;
    public static final int qy_trueview_cover_img = 2131232382;
    public static final int qy_trueview_gradient_overlay = 2131232383;
    public static final int qy_trueview_player = 2131232384;
    public static final int qy_trueview_progress = 2131232385;
    public static final int qy_trueview_view = 2131232386;
    public static final int qy_trueview_welfare_close = 2131232387;
    public static final int qy_trueview_welfare_container = 2131232388;
    public static final int qy_trueview_welfare_logo = 2131232389;
    public static final int qy_trueview_welfare_main = 2131232390;
    public static final int qy_trueview_welfare_sub_title = 2131232391;
    public static final int qy_trueview_welfare_title = 2131232392;
    public static final int qy_twist_phone_icon = 2131232393;
    public static final int qy_twist_progress = 2131232394;
    public static final int qy_video_voice_img = 2131232395;
    public static final int qy_web_view_app_info = 2131232396;
    public static final int qy_web_view_bottom = 2131232397;
    public static final int qy_web_view_core = 2131232398;
    public static final int qy_web_view_download_btn = 2131232399;
    public static final int qy_web_view_progressbar = 2131232400;
    public static final int qy_webview_bar = 2131232401;
    public static final int qy_webview_panel = 2131232402;
    public static final int qy_webview_top = 2131232403;
    public static final int radio = 2131232404;
    public static final int rb_optionA = 2131232407;
    public static final int rb_optionB = 2131232408;
    public static final int rectangles = 2131232409;
    public static final int recyclerView = 2131232410;
    public static final int rel_content = 2131232412;
    public static final int repeat = 2131232413;
    public static final int reverseSawtooth = 2131232418;
    /**
     * Within the reward_ad_ names, reward_ad_count_text (2131232423) precedes
     * reward_ad_count_text_post (2131232424) and reward_ad_count_text_pre (2131232425). post sorts
     * before pre because o (111) is below r (114).
     */
    public static final int reward_ad_btn_download = 2131232419;
    public static final int reward_ad_close = 2131232420;
    public static final int reward_ad_container = 2131232421;
    public static final int reward_ad_count_layout = 2131232422;
    public static final int reward_ad_count_text = 2131232423;
    public static final int reward_ad_count_text_post = 2131232424;
    public static final int reward_ad_count_text_pre = 2131232425;
    public static final int reward_ad_dialog_close = 2131232426;
    public static final int reward_ad_header_layout = 2131232427;
    public static final int reward_ad_image = 2131232428;
    public static final int reward_ad_image_logo = 2131232429;
    public static final int reward_ad_layout_container = 2131232430;
    public static final int reward_ad_mute = 2131232431;
    public static final int reward_ad_shake_layout = 2131232432;
    public static final int reward_ad_txt_subtitle = 2131232433;
    public static final int reward_ad_txt_title = 2131232434;
    public static final int reward_ad_video = 2131232435;
    public static final int reward_ad_video_title = 2131232436;
    public static final int reward_download_layout = 2131232437;
    public static final int reward_exit_cancel = 2131232438;
    public static final int reward_exit_continue_play = 2131232439;
    public static final int reward_exit_dialog_layout = 2131232440;
    public static final int reward_exit_title = 2131232441;
    public static final int rg_option = 2131232442;
    public static final int right = 2131232443;
    public static final int right_icon = 2131232450;
    public static final int right_side = 2131232451;
    public static final int rl_down = 2131232457;
    public static final int rl_download_progress_container = 2131232458;
    public static final int rl_draw = 2131232459;
    public static final int rl_native = 2131232460;
    public static final int rl_reward_shake_ad = 2131232461;
    public static final int rootPanel = 2131232463;
    public static final int root_ad_stub_view = 2131232464;
    public static final int rv = 2131232467;
    public static final int rv_news = 2131232468;
    public static final int sa_alliance_container_view = 2131232469;
    public static final int save_non_transition_alpha = 2131232471;
    public static final int save_overlay_view = 2131232472;
    public static final int sawtooth = 2131232473;
    public static final int screen = 2131232474;
    public static final int scrollContent = 2131232475;
    public static final int scrollIndicatorDown = 2131232476;
    public static final int scrollIndicatorUp = 2131232477;
    public static final int scrollView = 2131232478;
    /**
     * search_badge at 2131232749 sits 271 above scrollView at 2131232478. The gap carries no
     * meaning for code that only compares identifiers for equality.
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
    public static final int seprate = 2131232762;
    public static final int shake_speed = 2131232763;
    public static final int shortcut = 2131232766;
    public static final int sin = 2131232770;
    public static final int size = 2131232771;
    public static final int size_info = 2131232772;
    public static final int skip = 2131232773;
    public static final int skip_text = 2131232774;
    public static final int soundButton = 2131232783;
    public static final int sourceIv = 2131232784;
    public static final int spacer = 2131232786;
    public static final int special_effects_controller_view_tag = 2131232787;
    public static final int spline = 2131232789;
    public static final int split_action_bar = 2131232790;
    public static final int spread = 2131232791;
    public static final int spread_inside = 2131232792;
    public static final int square = 2131232794;
    public static final int src_atop = 2131232795;
    public static final int src_in = 2131232796;
    public static final int src_over = 2131232797;
    public static final int standard = 2131232798;
    public static final int start = 2131232799;
    public static final int startHorizontal = 2131232800;
    public static final int startVertical = 2131232802;
    public static final int staticLayout = 2131232804;
    public static final int staticPostLayout = 2131232805;
    public static final int stop = 2131232809;
    public static final int submenuarrow = 2131232811;
    public static final int submit_area = 2131232812;
    public static final int subtitleTv = 2131232813;
    public static final int sv_nm_land_page_video = 2131232815;
    public static final int sv_nm_stream_ad = 2131232816;
    /**
     * The values follow ASCII name order even where the listing does not. tabMode sorts before
     * table_screen_ad_container because M (77) is below l (108), so tabMode holds the lower value,
     * 2131232819, although it is listed second.
     */
    public static final int table_screen_ad_container = 2131232820;
    public static final int tabMode = 2131232819;
    /**
     * The tag_ names run from 2131232821 to 2131232835 but are not consecutive.
     * tag_accessibility_pane_title is 2131232824 and the next, tag_on_apply_window_listener, is
     * 2131232826.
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
    public static final int text = 2131232838;
    public static final int text2 = 2131232839;
    public static final int textDetail = 2131232840;
    public static final int textSpacerNoButtons = 2131232841;
    public static final int textSpacerNoTitle = 2131232842;
    public static final int text_layout = 2131232843;
    public static final int time = 2131232844;
    public static final int tip_textview = 2131232845;
    public static final int title = 2131232846;
    public static final int titleDividerNoCustom = 2131232847;
    public static final int titleTv = 2131232848;
    public static final int title_template = 2131232850;
    public static final int titlebar = 2131232851;
    public static final int tm_feed_view_group = 2131232852;
    public static final int top = 2131232854;
    public static final int topPanel = 2131232855;
    public static final int topSeparator = 2131232856;
    public static final int transition_current_scene = 2131232860;
    public static final int transition_layout_save = 2131232861;
    public static final int transition_position = 2131232862;
    public static final int transition_scene_layoutid_cache = 2131232863;
    public static final int transition_transform = 2131232864;
    public static final int triangle = 2131232865;
    /**
     * tv_0, tv_92, tv_95 and tv_98 hold 2131232892 to 2131232895. The digits belong to the names
     * only: tv_92 is tv_0 plus 1, not plus 92.
     */
    public static final int tv_0 = 2131232892;
    public static final int tv_92 = 2131232893;
    public static final int tv_95 = 2131232894;
    public static final int tv_98 = 2131232895;
    public static final int tv_alphabet = 2131232897;
    public static final int tv_app_desc_url = 2131232899;
    public static final int tv_app_detail = 2131232900;
    public static final int tv_app_developer = 2131232901;
    public static final int tv_app_name = 2131232902;
    public static final int tv_app_privacy = 2131232903;
    public static final int tv_app_version = 2131232904;
    public static final int tv_author = 2131232905;
    public static final int tv_btn = 2131232907;
    public static final int tv_cencle = 2131232908;
    public static final int tv_city = 2131232910;
    public static final int tv_click = 2131232911;
    public static final int tv_color = 2131232913;
    public static final int tv_count = 2131232916;
    public static final int tv_date = 2131232917;
    public static final int tv_desc = 2131232918;
    public static final int tv_dialog_cancel = 2131232919;
    public static final int tv_dialog_ok = 2131232920;
    public static final int tv_down = 2131232921;
    public static final int tv_download_app_name = 2131232922;
    public static final int tv_download_cancel = 2131232923;
    public static final int tv_download_control = 2131232924;
    public static final int tv_download_file_name = 2131232925;
    public static final int tv_download_progress_value = 2131232926;
    public static final int tv_download_size = 2131232927;
    public static final int tv_download_status = 2131232928;
    public static final int tv_give_up = 2131232930;
    public static final int tv_history = 2131232931;
    public static final int tv_listview_header_last_update_time = 2131232933;
    public static final int tv_listview_header_state = 2131232934;
    public static final int tv_logo = 2131232935;
    public static final int tv_look = 2131232936;
    public static final int tv_name = 2131232938;
    public static final int tv_next = 2131232939;
    public static final int tv_nm_banner_ad_title = 2131232941;
    public static final int tv_nm_banner_feed_ad_desc = 2131232942;
    public static final int tv_nm_land_page_title = 2131232943;
    public static final int tv_nm_reward_video_appname = 2131232944;
    public static final int tv_nm_reward_video_appname_ending_landscape = 2131232945;
    public static final int tv_nm_reward_video_appname_ending_protrait = 2131232946;
    public static final int tv_nm_reward_video_apptitle = 2131232947;
    public static final int tv_nm_reward_video_apptitle_ending_landscape = 2131232948;
    public static final int tv_nm_reward_video_apptitle_ending_protrait = 2131232949;
    public static final int tv_nm_reward_video_close = 2131232950;
    public static final int tv_nm_reward_video_count_down = 2131232951;
    public static final int tv_nm_reward_video_ending = 2131232952;
    public static final int tv_nm_reward_video_tip = 2131232953;
    public static final int tv_nm_splash_count_down = 2131232954;
    public static final int tv_nm_stream_count_down = 2131232955;
    public static final int tv_num_all = 2131232956;
    public static final int tv_num_love = 2131232957;
    public static final int tv_num_money = 2131232958;
    public static final int tv_num_work = 2131232959;
    public static final int tv_number = 2131232960;
    public static final int tv_occupation = 2131232961;
    public static final int tv_progress_desc = 2131232964;
    public static final int tv_question = 2131232965;
    public static final int tv_recommend = 2131232967;
    public static final int tv_reward = 2131232968;
    public static final int tv_skip = 2131232971;
    public static final int tv_source = 2131232973;
    public static final int tv_status = 2131232974;
    public static final int tv_summarize = 2131232975;
    public static final int tv_summary = 2131232976;
    public static final int tv_sure = 2131232977;
    public static final int tv_time = 2131232978;
    public static final int tv_title = 2131232980;
    public static final int txt_banner_poster = 2131232982;
    public static final int txt_banner_title = 2131232983;
    public static final int unchecked = 2131232984;
    public static final int uniform = 2131232985;
    public static final int up = 2131232986;
    public static final int update = 2131232987;
    public static final int update_info = 2131232988;
    public static final int v_bg = 2131232990;
    public static final int v_click = 2131232991;
    /**
     * Each v_progress_ name is directly followed by its _bg partner: all at 2131232992 and
     * 2131232993, love at 2131232994 and 2131232995, money at 2131232996 and 2131232997, work at
     * 2131232998 and 2131232999.
     */
    public static final int v_progress_all = 2131232992;
    public static final int v_progress_all_bg = 2131232993;
    public static final int v_progress_love = 2131232994;
    public static final int v_progress_love_bg = 2131232995;
    public static final int v_progress_money = 2131232996;
    public static final int v_progress_money_bg = 2131232997;
    public static final int v_progress_work = 2131232998;
    public static final int v_progress_work_bg = 2131232999;
    public static final int version = 2131233001;
    public static final int version_info = 2131233002;
    public static final int video = 2131233005;
    public static final int view_progress_button_pb = 2131233013;
    public static final int view_progress_button_tv = 2131233014;
    public static final int view_tree_lifecycle_owner = 2131233019;
    public static final int view_tree_saved_state_registry_owner = 2131233021;
    public static final int view_tree_view_model_store_owner = 2131233022;
    public static final int visible = 2131233026;
    public static final int visible_removing_fragment_view_tag = 2131233027;
    public static final int vv_video = 2131233028;
    public static final int web = 2131233029;
    public static final int webContainer = 2131233030;
    public static final int web_back = 2131233031;
    public static final int web_back_container = 2131233032;
    public static final int web_container = 2131233033;
    public static final int web_inputer = 2131233034;
    public static final int web_title_favicon = 2131233035;
    public static final int wm_reward_main = 2131233042;
    public static final int wrap = 2131233043;
    public static final int wrap_content = 2131233044;
    public static final int wv_nm_land_page_web = 2131233046;
    /**
     * The xml_interstitial_ names take seventeen consecutive values, 2131233050 to 2131233066,
     * between xml_banner_fl_six_element_container at 2131233049 and the xml_reward_ pair starting
     * at 2131233067.
     */
    public static final int xml_banner_fl_six_element_container = 2131233049;
    public static final int xml_interstitial_blur_back = 2131233050;
    public static final int xml_interstitial_fl_app_info = 2131233051;
    public static final int xml_interstitial_fl_cover = 2131233052;
    public static final int xml_interstitial_fl_shake_container = 2131233053;
    public static final int xml_interstitial_fl_show_container = 2131233054;
    public static final int xml_interstitial_fl_six_element_container = 2131233055;
    public static final int xml_interstitial_iv_app_icon = 2131233056;
    public static final int xml_interstitial_iv_audio_switch = 2131233057;
    public static final int xml_interstitial_iv_gif_content = 2131233058;
    public static final int xml_interstitial_iv_logo = 2131233059;
    public static final int xml_interstitial_iv_video_end = 2131233060;
    public static final int xml_interstitial_ll_right = 2131233061;
    public static final int xml_interstitial_rl_show_container = 2131233062;
    public static final int xml_interstitial_tv_app_intro = 2131233063;
    public static final int xml_interstitial_tv_app_name = 2131233064;
    public static final int xml_interstitial_tv_close_cd = 2131233065;
    public static final int xml_interstitial_video_content = 2131233066;
    public static final int xml_reward_fl_shake_container = 2131233067;
    public static final int xml_reward_fl_six_element_container = 2131233068;
    public static final int xml_shake_iv_background = 2131233069;
    public static final int xml_shake_iv_body = 2131233070;
    public static final int xml_shake_iv_text = 2131233071;
    public static final int xml_shake_iv_toast = 2131233072;
    public static final int xml_six_element_fl_background = 2131233073;
    public static final int xml_six_element_tv_text = 2131233074;
    public static final int xml_splash_fl_download = 2131233075;
    public static final int xml_splash_fl_shake_container = 2131233076;
    public static final int xml_splash_six_element_container = 2131233077;
    public static final int xml_splash_tv_shake_download_tittle = 2131233078;
    /**
     * The seven yk_dialog_ names close the listing with 2131233079 to 2131233085, the highest
     * values in the class.
     */
    public static final int yk_dialog_divider = 2131233079;
    public static final int yk_dialog_holder = 2131233080;
    public static final int yk_dialog_message = 2131233081;
    public static final int yk_dialog_no = 2131233082;
    public static final int yk_dialog_root = 2131233083;
    public static final int yk_dialog_title = 2131233084;
    public static final int yk_dialog_yes = 2131233085;

    /**
     * The private constructor stops any instance from being created, which would carry no state
     * since every member is static. Together with the final modifier it also rules out
     * subclassing, because a subclass could not call any constructor.
     */
    private R$id() {
    }
}
