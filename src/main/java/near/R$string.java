/*
 * Maps every string resource name used by the app to a fixed int ID, so code can name a text entry
 * by symbol and pass the int to the platform's resource lookup instead of carrying the text. The
 * values follow the platform's resource ID layout: 0x7f in the top byte, 0x0e as the type byte
 * shared by all of them, and an entry index in the low 16 bits. The 912 constants run without gaps
 * from 0x7f0e0000 to 0x7f0e038f, and the names rise in character-code order as the indices rise.
 * The class keeps no state and needs no call order: it only holds constants and cannot be
 * instantiated. Because each constant is inlined into callers when they compile, a changed value
 * reaches only code that is recompiled.
 */
package near;

/**
 * Declared final, with only static constant fields and a private constructor, so it works as a
 * namespace: callers read R$string.name and never hold an instance. An int from here is only a
 * key. The text it stands for is not in this class; code gets it through the platform's Resources
 * lookup, such as getString(int), which throws Resources.NotFoundException when given a value that
 * has no entry.
 */
public final class R$string {
  /**
   * First entry, index 0: 0x7f0e0000 is 2131623936 in decimal. Every later value is this base plus
   * its position, so the low 16 bits read directly as an index; for example abc_action_mode_done
   * at 0x7f0e0003 is entry 3. All values in the class lie between 2131623936 and 2131624847, well
   * below Integer.MAX_VALUE, so none is negative and subtracting the base never wraps.
   */
  public static final int abc_action_bar_home_description=0x7f0e0000;

  /**
   * As a static final int with a constant initializer, this value is copied by javac into each
   * class that reads it, instead of being read from the field at run time. Editing 0x7f0e0001 here
   * therefore changes nothing in callers until they are recompiled. A caller built against an
   * older table would still pass the old number and resolve to whatever entry now holds it, or to
   * none.
   */
  public static final int abc_action_bar_up_description=0x7f0e0001;

  /**
   * The values are pairwise distinct, so any of them can serve as a case label in one switch
   * statement. Java rejects duplicate case constants at compile time, so if two names here ever
   * shared a number, a switch over both would fail to compile instead of misrouting at run time.
   */
  public static final int abc_action_menu_overflow_description=0x7f0e0002;

  public static final int abc_action_mode_done=0x7f0e0003;

  /**
   * The order goes by character code, not by word breaks. This name and the next share the prefix
   * abc_activity and then differ at '_' (0x5f) against 'c' (0x63), so the underscore form sorts
   * first and takes index 4, and the unbroken form takes index 5. Keeping both the order and the
   * gap-free numbering after adding an entry here means adding one to every later value.
   */
  public static final int abc_activity_chooser_view_see_all=0x7f0e0004;

  public static final int abc_activitychooserview_choose_application=0x7f0e0005;

  public static final int abc_capital_off=0x7f0e0006;

  /**
   * abc_capital_off and abc_capital_on sit at indices 6 and 7 because 'f' sorts before 'n'; their
   * adjacency comes only from the names. Code that wants the other member of such a pair must name
   * it, not add or subtract one, since another entry sorting between them would break any offset.
   */
  public static final int abc_capital_on=0x7f0e0007;

  public static final int abc_menu_alt_shortcut_label=0x7f0e0008;

  public static final int abc_menu_ctrl_shortcut_label=0x7f0e0009;

  public static final int abc_menu_delete_shortcut_label=0x7f0e000a;

  public static final int abc_menu_enter_shortcut_label=0x7f0e000b;

  public static final int abc_menu_function_shortcut_label=0x7f0e000c;

  public static final int abc_menu_meta_shortcut_label=0x7f0e000d;

  public static final int abc_menu_shift_shortcut_label=0x7f0e000e;

  public static final int abc_menu_space_shortcut_label=0x7f0e000f;

  public static final int abc_menu_sym_shortcut_label=0x7f0e0010;

  public static final int abc_prepend_shortcut_label=0x7f0e0011;

  public static final int abc_search_hint=0x7f0e0012;

  public static final int abc_searchview_description_clear=0x7f0e0013;

  public static final int abc_searchview_description_query=0x7f0e0014;

  public static final int abc_searchview_description_search=0x7f0e0015;

  public static final int abc_searchview_description_submit=0x7f0e0016;

  public static final int abc_searchview_description_voice=0x7f0e0017;

  public static final int abc_shareactionprovider_share_with=0x7f0e0018;

  public static final int abc_shareactionprovider_share_with_application=0x7f0e0019;

  /**
   * Last of the 27 abc_ entries, which hold indices 0 to 26 (0x00 to 0x1a). A check that a value
   * falls in 0x7f0e0000 to 0x7f0e001a therefore covers exactly this prefix, but only while no
   * other name sorts between abc_action_bar_home_description and this one.
   */
  public static final int abc_toolbar_collapse_description=0x7f0e001a;

  /**
   * Index 27 (0x1b), the first entry after the abc_ run. The _format ending is only part of the
   * name: whether the text expects arguments for getString(int, Object...) is decided by the
   * resource text, not by this number, and the int carries no flag for it.
   */
  public static final int acceleration_format=0x7f0e001b;

  /**
   * Index 28 (0x1c). Like every field here, this holds only the resource ID; the string it names
   * is read from the app's resources at run time. Nothing about that text can be learned or
   * changed through this constant, and recompiling this class does not alter it.
   */
  public static final int aes_seed=0x7f0e001c;

  /**
   * Opens a run of 59 entries, indices 29 (0x1d) to 87 (0x57), whose names share agc_ and carry a
   * long hex suffix. The suffixes sort by character code, digits before capital letters, so the
   * suffix starting 0692 follows the one starting 0393 and comes before the one starting 0DC3,
   * since '6' (0x36) is below 'D' (0x44).
   */
  public static final int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E=0x7f0e001d;

  public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470=0x7f0e001e;

  public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034=0x7f0e001f;

  public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9=0x7f0e0020;

  public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F=0x7f0e0021;

  public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8=0x7f0e0022;

  public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA=0x7f0e0023;

  public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E=0x7f0e0024;

  public static final int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD=0x7f0e0025;

  public static final int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35=0x7f0e0026;

  public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3=0x7f0e0027;

  public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934=0x7f0e0028;

  public static final int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18=0x7f0e0029;

  public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536=0x7f0e002a;

  public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3=0x7f0e002b;

  public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136=0x7f0e002c;

  /**
   * Mid-run example: this entry is at 0x2d, index 45, the seventeenth of the agc_ names (45 - 29 +
   * 1 = 17). Each suffix is long enough that a typing error in a caller yields a compile error on
   * the unknown field rather than a wrong ID, because only exact names exist here.
   */
  public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB=0x7f0e002d;

  public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38=0x7f0e002e;

  public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5=0x7f0e002f;

  public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B=0x7f0e0030;

  public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F=0x7f0e0031;

  public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B=0x7f0e0032;

  public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E=0x7f0e0033;

  public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544=0x7f0e0034;

  public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4=0x7f0e0035;

  public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890=0x7f0e0036;

  public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6=0x7f0e0037;

  public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98=0x7f0e0038;

  public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0=0x7f0e0039;

  public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952=0x7f0e003a;

  public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD=0x7f0e003b;

  public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151=0x7f0e003c;

  public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB=0x7f0e003d;

  public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F=0x7f0e003e;

  public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68=0x7f0e003f;

  public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA=0x7f0e0040;

  public static final int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3=0x7f0e0041;

  public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B=0x7f0e0042;

  public static final int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C=0x7f0e0043;

  public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19=0x7f0e0044;

  public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0=0x7f0e0045;

  public static final int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865=0x7f0e0046;

  public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B=0x7f0e0047;

  public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E=0x7f0e0048;

  public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC=0x7f0e0049;

  public static final int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D=0x7f0e004a;

  public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004=0x7f0e004b;

  public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666=0x7f0e004c;

  public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E=0x7f0e004d;

  public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5=0x7f0e004e;

  public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB=0x7f0e004f;

  public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19=0x7f0e0050;

  public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F=0x7f0e0051;

  public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168=0x7f0e0052;

  public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633=0x7f0e0053;

  public static final int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D=0x7f0e0054;

  public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767=0x7f0e0055;

  public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862=0x7f0e0056;

  /**
   * Index 87 closes the agc_ run; 87 - 29 + 1 gives its 59 entries. The constants carry no
   * grouping beyond the shared prefix, so code that needs every entry of this run must list them
   * or range-check 0x7f0e001d to 0x7f0e0057, and the range check holds only while the run stays
   * contiguous.
   */
  public static final int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5=0x7f0e0057;

  /**
   * Index 88 (0x58). It sits after the agc_ run because the names split at their second letter
   * pair: 'g' (0x67) in agc sorts below 'n' (0x6e) in androidx.
   */
  public static final int androidx_startup=0x7f0e0058;

  /**
   * Starts the largest run in the table: 220 entries sharing the prefix written here, from index
   * 89 (0x59) to 308 (0x134). At two source lines apiece it fills most of the first third of the
   * class. Members related in use can still land far apart inside it, because placement follows
   * the full name only.
   */
  public static final int anythink_adx_sdk_check_tips_confirm=0x7f0e0059;

  public static final int anythink_adx_sdk_check_tips_miss_adapter=0x7f0e005a;

  public static final int anythink_adx_sdk_check_tips_miss_sdk=0x7f0e005b;

  public static final int anythink_adx_sdk_check_tips_title=0x7f0e005c;

  public static final int anythink_basead_ad_text=0x7f0e005d;

  public static final int anythink_click_to_get_reward=0x7f0e005e;

  public static final int anythink_debug_ad_again_play_click=0x7f0e005f;

  public static final int anythink_debug_ad_again_play_end=0x7f0e0060;

  public static final int anythink_debug_ad_again_play_failed=0x7f0e0061;

  public static final int anythink_debug_ad_again_play_start=0x7f0e0062;

  public static final int anythink_debug_ad_again_reward=0x7f0e0063;

  public static final int anythink_debug_ad_again_reward_falied=0x7f0e0064;

  public static final int anythink_debug_ad_auto_refresh=0x7f0e0065;

  public static final int anythink_debug_ad_auto_refresh_failed=0x7f0e0066;

  public static final int anythink_debug_ad_close_btn_click=0x7f0e0067;

  public static final int anythink_debug_ad_format_type=0x7f0e0068;

  public static final int anythink_debug_ad_load_timeout=0x7f0e0069;

  public static final int anythink_debug_ad_not_ready=0x7f0e006a;

  public static final int anythink_debug_ad_not_support_debug_mode=0x7f0e006b;

  public static final int anythink_debug_ad_platform=0x7f0e006c;

  public static final int anythink_debug_ad_platform_adapter_version=0x7f0e006d;

  public static final int anythink_debug_ad_platform_id=0x7f0e006e;

  public static final int anythink_debug_ad_platform_msg=0x7f0e006f;

  public static final int anythink_debug_ad_platform_sdk_debug_mode=0x7f0e0070;

  public static final int anythink_debug_ad_platform_sdk_version=0x7f0e0071;

  public static final int anythink_debug_ad_reward_falied=0x7f0e0072;

  public static final int anythink_debug_ad_rewarded=0x7f0e0073;

  public static final int anythink_debug_ad_test_advice=0x7f0e0074;

  public static final int anythink_debug_ad_test_online=0x7f0e0075;

  public static final int anythink_debug_adapter_version=0x7f0e0076;

  public static final int anythink_debug_android_id=0x7f0e0077;

  /**
   * The _key ending here is part of the resource name, not a sign that the field holds a key: the
   * field is the int 0x7f0e0078, index 120. The same holds for every name in the class ending in
   * key or id; each gives only a lookup position.
   */
  public static final int anythink_debug_android_id_key=0x7f0e0078;

  public static final int anythink_debug_app_info=0x7f0e0079;

  public static final int anythink_debug_app_package_name=0x7f0e007a;

  public static final int anythink_debug_app_version_code=0x7f0e007b;

  public static final int anythink_debug_app_version_name=0x7f0e007c;

  public static final int anythink_debug_applied_permission=0x7f0e007d;

  public static final int anythink_debug_basic_info=0x7f0e007e;

  public static final int anythink_debug_ccpa_setting=0x7f0e007f;

  public static final int anythink_debug_cmp_config_cmp_missing_networks=0x7f0e0080;

  public static final int anythink_debug_cmp_config_cmp_networks=0x7f0e0081;

  public static final int anythink_debug_cmp_config_cmp_sdkid=0x7f0e0082;

  public static final int anythink_debug_cmp_config_cmp_sdkversion=0x7f0e0083;

  public static final int anythink_debug_cmp_config_title=0x7f0e0084;

  public static final int anythink_debug_cmp_status=0x7f0e0085;

  public static final int anythink_debug_cmp_status_agreed=0x7f0e0086;

  public static final int anythink_debug_cmp_status_none=0x7f0e0087;

  public static final int anythink_debug_cmp_tcf_params_gdpr_applies=0x7f0e0088;

  public static final int anythink_debug_cmp_tcf_params_tcf_addtlconsent=0x7f0e0089;

  public static final int anythink_debug_cmp_tcf_params_tcf_string=0x7f0e008a;

  public static final int anythink_debug_cmp_tcf_params_title=0x7f0e008b;

  public static final int anythink_debug_context_not_activity=0x7f0e008c;

  public static final int anythink_debug_coppa_setting=0x7f0e008d;

  public static final int anythink_debug_copy_text_tip=0x7f0e008e;

  public static final int anythink_debug_core_check_class=0x7f0e008f;

  public static final int anythink_debug_core_check_failed=0x7f0e0090;

  public static final int anythink_debug_core_check_init=0x7f0e0091;

  public static final int anythink_debug_data_upload_setting=0x7f0e0092;

  public static final int anythink_debug_data_upload_setting_none=0x7f0e0093;

  public static final int anythink_debug_debug_mode_tip_cancel=0x7f0e0094;

  public static final int anythink_debug_debug_mode_tip_confirm=0x7f0e0095;

  public static final int anythink_debug_debug_mode_tip_content=0x7f0e0096;

  public static final int anythink_debug_debug_mode_tip_content_2=0x7f0e0097;

  public static final int anythink_debug_debug_mode_tip_title=0x7f0e0098;

  public static final int anythink_debug_debugger_ad_clicked=0x7f0e0099;

  public static final int anythink_debug_debugger_ad_closed=0x7f0e009a;

  public static final int anythink_debug_debugger_ad_deep_link_callback=0x7f0e009b;

  public static final int anythink_debug_debugger_ad_download_confirm=0x7f0e009c;

  public static final int anythink_debug_debugger_ad_impressed=0x7f0e009d;

  public static final int anythink_debug_debugger_ad_video_end=0x7f0e009e;

  public static final int anythink_debug_debugger_ad_video_error=0x7f0e009f;

  public static final int anythink_debug_debugger_ad_video_progress=0x7f0e00a0;

  public static final int anythink_debug_debugger_ad_video_start=0x7f0e00a1;

  public static final int anythink_debug_debugger_demo=0x7f0e00a2;

  public static final int anythink_debug_debugger_is_ad_ready=0x7f0e00a3;

  public static final int anythink_debug_debugger_lib_version_name=0x7f0e00a4;

  public static final int anythink_debug_debugger_load_ad=0x7f0e00a5;

  public static final int anythink_debug_debugger_load_ad_failed=0x7f0e00a6;

  public static final int anythink_debug_debugger_load_ad_succeed=0x7f0e00a7;

  public static final int anythink_debug_debugger_load_ad_succeed_timeout=0x7f0e00a8;

  public static final int anythink_debug_debugger_mode_test=0x7f0e00a9;

  public static final int anythink_debug_debugger_params_error=0x7f0e00aa;

  public static final int anythink_debug_debugger_show_ad=0x7f0e00ab;

  public static final int anythink_debug_debugger_tool=0x7f0e00ac;

  public static final int anythink_debug_default_tip=0x7f0e00ad;

  public static final int anythink_debug_device_brand=0x7f0e00ae;

  public static final int anythink_debug_device_id=0x7f0e00af;

  public static final int anythink_debug_device_info=0x7f0e00b0;

  public static final int anythink_debug_device_model=0x7f0e00b1;

  public static final int anythink_debug_device_net_info=0x7f0e00b2;

  public static final int anythink_debug_device_net_ip_address=0x7f0e00b3;

  public static final int anythink_debug_device_net_mcc=0x7f0e00b4;

  public static final int anythink_debug_device_net_mnc=0x7f0e00b5;

  public static final int anythink_debug_device_net_type=0x7f0e00b6;

  public static final int anythink_debug_device_sys_info=0x7f0e00b7;

  public static final int anythink_debug_device_sys_language=0x7f0e00b8;

  public static final int anythink_debug_device_sys_time_zone=0x7f0e00b9;

  public static final int anythink_debug_device_sys_version=0x7f0e00ba;

  public static final int anythink_debug_device_sys_version_name=0x7f0e00bb;

  public static final int anythink_debug_dialog_confirm=0x7f0e00bc;

  public static final int anythink_debug_gaid=0x7f0e00bd;

  public static final int anythink_debug_gaid_key=0x7f0e00be;

  public static final int anythink_debug_gdpr_device_not_upload=0x7f0e00bf;

  public static final int anythink_debug_gdpr_device_upload=0x7f0e00c0;

  public static final int anythink_debug_gdpr_setting=0x7f0e00c1;

  public static final int anythink_debug_gdpr_unknown=0x7f0e00c2;

  public static final int anythink_debug_imei=0x7f0e00c3;

  public static final int anythink_debug_integrate_failed_networks=0x7f0e00c4;

  public static final int anythink_debug_integrate_succeed_networks=0x7f0e00c5;

  public static final int anythink_debug_is_ready=0x7f0e00c6;

  public static final int anythink_debug_load_ad=0x7f0e00c7;

  public static final int anythink_debug_load_failed_msg=0x7f0e00c8;

  public static final int anythink_debug_mac=0x7f0e00c9;

  public static final int anythink_debug_mediated_check_close=0x7f0e00ca;

  public static final int anythink_debug_mediated_check_open=0x7f0e00cb;

  public static final int anythink_debug_mix_version=0x7f0e00cc;

  public static final int anythink_debug_network_banner=0x7f0e00cd;

  public static final int anythink_debug_network_debugger=0x7f0e00ce;

  public static final int anythink_debug_network_debugger_info=0x7f0e00cf;

  public static final int anythink_debug_network_debugger_mode=0x7f0e00d0;

  public static final int anythink_debug_network_integrate_check=0x7f0e00d1;

  public static final int anythink_debug_network_interstitial=0x7f0e00d2;

  public static final int anythink_debug_network_lack_permission=0x7f0e00d3;

  public static final int anythink_debug_network_media_info=0x7f0e00d4;

  public static final int anythink_debug_network_native=0x7f0e00d5;

  public static final int anythink_debug_network_reward_video=0x7f0e00d6;

  public static final int anythink_debug_network_splash=0x7f0e00d7;

  /**
   * The _no entry is at 0xd8 (216) and its _yes partner at 0x11a (282). Although such a pair is
   * shown side by side, they are 66 apart because each takes its place from its whole name, and
   * many entries sort between "debug_n" and "debug_y".
   */
  public static final int anythink_debug_no=0x7f0e00d8;

  public static final int anythink_debug_oaid=0x7f0e00d9;

  public static final int anythink_debug_ol_ad_bidding=0x7f0e00da;

  public static final int anythink_debug_ol_ad_debug_switch=0x7f0e00db;

  public static final int anythink_debug_ol_ad_log_adplace_format_print=0x7f0e00dc;

  public static final int anythink_debug_ol_ad_log_adsource_format_print=0x7f0e00dd;

  public static final int anythink_debug_ol_ad_log_adsource_format_print_failed=0x7f0e00de;

  public static final int anythink_debug_ol_ad_log_hint=0x7f0e00df;

  public static final int anythink_debug_ol_ad_price=0x7f0e00e0;

  public static final int anythink_debug_ol_ad_source_id_show=0x7f0e00e1;

  public static final int anythink_debug_ol_ad_source_info=0x7f0e00e2;

  public static final int anythink_debug_ol_ad_source_request_failed=0x7f0e00e3;

  public static final int anythink_debug_ol_ad_source_requesting=0x7f0e00e4;

  public static final int anythink_debug_ol_ad_waterfall=0x7f0e00e5;

  public static final int anythink_debug_ol_bid_type=0x7f0e00e6;

  public static final int anythink_debug_ol_debug_key_error=0x7f0e00e7;

  public static final int anythink_debug_ol_enter_tip_for_debug_key=0x7f0e00e8;

  public static final int anythink_debug_ol_enter_tip_for_debug_mode=0x7f0e00e9;

  public static final int anythink_debug_ol_enter_tip_for_debug_version=0x7f0e00ea;

  public static final int anythink_debug_ol_format=0x7f0e00eb;

  public static final int anythink_debug_ol_network=0x7f0e00ec;

  public static final int anythink_debug_ol_place_ab_test=0x7f0e00ed;

  public static final int anythink_debug_ol_place_config=0x7f0e00ee;

  public static final int anythink_debug_ol_place_format_unsupport=0x7f0e00ef;

  public static final int anythink_debug_ol_place_info=0x7f0e00f0;

  public static final int anythink_debug_ol_place_info_empty=0x7f0e00f1;

  public static final int anythink_debug_ol_place_segment=0x7f0e00f2;

  public static final int anythink_debug_ol_plc_cfg_title=0x7f0e00f3;

  public static final int anythink_debug_ol_plc_debug_title=0x7f0e00f4;

  public static final int anythink_debug_ol_plc_source_debug_title=0x7f0e00f5;

  /**
   * A base name and the same name with _2 added take consecutive slots, 246 (0xf6) and 247 (0xf7),
   * because a string that is a prefix of another always sorts first. The same rule places
   * debug_mode_tip_content at 0x96 just before debug_mode_tip_content_2 at 0x97.
   */
  public static final int anythink_debug_open_debugger_mode_failed=0x7f0e00f6;

  public static final int anythink_debug_open_debugger_mode_failed_2=0x7f0e00f7;

  public static final int anythink_debug_permission_setting=0x7f0e00f8;

  public static final int anythink_debug_persionalized_allow=0x7f0e00f9;

  public static final int anythink_debug_persionalized_unallow=0x7f0e00fa;

  public static final int anythink_debug_personal_ad_setting=0x7f0e00fb;

  public static final int anythink_debug_privacy_setting=0x7f0e00fc;

  public static final int anythink_debug_sdk_app_id=0x7f0e00fd;

  public static final int anythink_debug_sdk_debug_key=0x7f0e00fe;

  /**
   * Five consecutive IDs, 255 (0xff) to 259 (0x103), for the names ending banner, interstitial,
   * native, reward_video and splash. Code that reaches one of them by offset from 0x7f0e00ff
   * relies on no other name sorting between them; naming each field directly does not.
   */
  public static final int anythink_debug_sdk_format_banner=0x7f0e00ff;

  public static final int anythink_debug_sdk_format_interstitial=0x7f0e0100;

  public static final int anythink_debug_sdk_format_native=0x7f0e0101;

  public static final int anythink_debug_sdk_format_reward_video=0x7f0e0102;

  public static final int anythink_debug_sdk_format_splash=0x7f0e0103;

  public static final int anythink_debug_sdk_init_status=0x7f0e0104;

  public static final int anythink_debug_sdk_setting=0x7f0e0105;

  public static final int anythink_debug_sdk_version=0x7f0e0106;

  public static final int anythink_debug_sdk_version_name=0x7f0e0107;

  public static final int anythink_debug_show_ad=0x7f0e0108;

  public static final int anythink_debug_solved_advice=0x7f0e0109;

  public static final int anythink_debug_test_log=0x7f0e010a;

  public static final int anythink_debug_test_log_clear=0x7f0e010b;

  public static final int anythink_debug_test_operate=0x7f0e010c;

  public static final int anythink_debug_ump_activity_title=0x7f0e010d;

  public static final int anythink_debug_ump_list_atp_vendors=0x7f0e010e;

  public static final int anythink_debug_ump_list_tcf_vendors=0x7f0e010f;

  public static final int anythink_debug_ump_missing_atp_vendors=0x7f0e0110;

  public static final int anythink_debug_ump_missing_tcf_vendors=0x7f0e0111;

  public static final int anythink_debug_ump_not_integrate_tip=0x7f0e0112;

  public static final int anythink_debug_ump_not_support_vendors=0x7f0e0113;

  public static final int anythink_debug_ump_sdk=0x7f0e0114;

  public static final int anythink_debug_ump_sdk_integrate_status=0x7f0e0115;

  public static final int anythink_debug_un_integrate_adapter=0x7f0e0116;

  public static final int anythink_debug_un_integrate_networks=0x7f0e0117;

  public static final int anythink_debug_upid=0x7f0e0118;

  public static final int anythink_debug_version_compatible_tip=0x7f0e0119;

  public static final int anythink_debug_yes=0x7f0e011a;

  public static final int anythink_interstitial_text_loading_default=0x7f0e011b;

  public static final int anythink_interstitial_text_next_play=0x7f0e011c;

  public static final int anythink_location_allow=0x7f0e011d;

  public static final int anythink_location_ask_title=0x7f0e011e;

  public static final int anythink_location_deny=0x7f0e011f;

  /**
   * The suffix myoffer_cta_install_now appears twice in the class, here at 0x120 (288) and again
   * at 0x255 (597). The full names differ, so the IDs differ by 309, and a caller holding one of
   * them cannot reach the other without naming it.
   */
  public static final int anythink_myoffer_cta_install_now=0x7f0e0120;

  public static final int anythink_myoffer_cta_learn_more=0x7f0e0121;

  public static final int anythink_myoffer_panel_funtion=0x7f0e0122;

  public static final int anythink_myoffer_panel_permission=0x7f0e0123;

  public static final int anythink_myoffer_panel_privacy=0x7f0e0124;

  public static final int anythink_myoffer_panel_version=0x7f0e0125;

  public static final int anythink_myoffer_shake_full_title=0x7f0e0126;

  public static final int anythink_myoffer_shake_full_title_download_type=0x7f0e0127;

  public static final int anythink_myoffer_splash_skip_text=0x7f0e0128;

  public static final int anythink_reward_in_close=0x7f0e0129;

  public static final int anythink_reward_none_for_click=0x7f0e012a;

  public static final int anythink_splash_ad_container_error=0x7f0e012b;

  public static final int anythink_splash_mix_inter_will_close=0x7f0e012c;

  public static final int anythink_web_download_file_cancel=0x7f0e012d;

  public static final int anythink_web_download_file_confirm=0x7f0e012e;

  public static final int anythink_web_download_file_confirm_title=0x7f0e012f;

  public static final int anythink_web_land_page_dialog_stay=0x7f0e0130;

  public static final int anythink_web_land_page_dialog_title=0x7f0e0131;

  public static final int anythink_web_land_page_dialog_yes=0x7f0e0132;

  public static final int anythink_web_load_fail_hint=0x7f0e0133;

  /**
   * Index 308 (0x134) ends the 220-entry run that began at 89. 308 - 89 + 1 = 220 confirms that no
   * slot is skipped inside it.
   */
  public static final int anythink_web_load_fail_refresh=0x7f0e0134;

  /**
   * Index 309. The three app_ names order by the letter after app_: 'i' in app_is_running (309),
   * then app_name (310) before app_notification_title (311), since after "app_n" 'a' sorts below
   * 'o'.
   */
  public static final int app_is_running_please_not_shutdown=0x7f0e0135;

  public static final int app_name=0x7f0e0136;

  public static final int app_notification_title=0x7f0e0137;

  public static final int appwidget_distance=0x7f0e0138;

  /**
   * Index 313 (0x139). aw_distance_title comes before the next run because after "aw" the
   * underscore (0x5f) is below 'e' (0x65). appwidget_distance at 312 sorts earlier still, since
   * 'p' follows 'p' and 'w' in appw is below... the split there is "app" against "aw" at the
   * second letter, 'p' (0x70) below 'w' (0x77).
   */
  public static final int aw_distance_title=0x7f0e0139;

  /**
   * Starts a 20-entry run, indices 314 (0x13a) to 333 (0x14d). The ssl_ names in it sort among
   * themselves as cancel, continue, error, expired, mismatched, notyetvalid, ok, untrusted,
   * warning, so picking one by offset from ssl_cancel requires counting in this order.
   */
  public static final int aweme_loading=0x7f0e013a;

  public static final int aweme_open_auth_title=0x7f0e013b;

  public static final int aweme_open_dialog_cancel=0x7f0e013c;

  public static final int aweme_open_dialog_confirm=0x7f0e013d;

  public static final int aweme_open_error_tips_cancel=0x7f0e013e;

  public static final int aweme_open_network_error_confirm=0x7f0e013f;

  public static final int aweme_open_network_error_tips=0x7f0e0140;

  public static final int aweme_open_network_error_title=0x7f0e0141;

  public static final int aweme_open_request_click_to_retry=0x7f0e0142;

  public static final int aweme_open_request_error=0x7f0e0143;

  public static final int aweme_open_ssl_cancel=0x7f0e0144;

  public static final int aweme_open_ssl_continue=0x7f0e0145;

  public static final int aweme_open_ssl_error=0x7f0e0146;

  public static final int aweme_open_ssl_expired=0x7f0e0147;

  public static final int aweme_open_ssl_mismatched=0x7f0e0148;

  public static final int aweme_open_ssl_notyetvalid=0x7f0e0149;

  public static final int aweme_open_ssl_ok=0x7f0e014a;

  public static final int aweme_open_ssl_untrusted=0x7f0e014b;

  public static final int aweme_open_ssl_warning=0x7f0e014c;

  public static final int aweme_open_web_auth_cancel=0x7f0e014d;

  /**
   * Index 334 (0x14e), the first of three single entries before a four-name run at 337 to 340
   * (0x151 to 0x154). Short runs like that still take contiguous slots, so a range check over
   * 0x7f0e0151 to 0x7f0e0154 matches those four and nothing else.
   */
  public static final int background_downloading=0x7f0e014e;

  public static final int banner_app_name=0x7f0e014f;

  public static final int battery_low_please_charge=0x7f0e0150;

  public static final int bd_oauth_sdk_common_loading_timeout=0x7f0e0151;

  public static final int bd_oauth_sdk_common_network_unavailable=0x7f0e0152;

  public static final int bd_oauth_sdk_common_retry_btn_text=0x7f0e0153;

  public static final int bd_oauth_sdk_common_setting_btn_text=0x7f0e0154;

  /**
   * Opens a 15-entry run, indices 341 (0x155) to 355 (0x163). Within it,
   * html5_geo_permission_prompt (347) precedes its _title form (348) by the prefix rule, and the
   * store_picture_ names end on message then title because 'm' sorts below 't'.
   */
  public static final int beizi_action_cant_be_completed=0x7f0e0155;

  public static final int beizi_allow=0x7f0e0156;

  public static final int beizi_cancel=0x7f0e0157;

  public static final int beizi_confirm=0x7f0e0158;

  public static final int beizi_deny=0x7f0e0159;

  public static final int beizi_dialog_text_hint=0x7f0e015a;

  public static final int beizi_html5_geo_permission_prompt=0x7f0e015b;

  public static final int beizi_html5_geo_permission_prompt_title=0x7f0e015c;

  public static final int beizi_loading=0x7f0e015d;

  public static final int beizi_native_tag=0x7f0e015e;

  public static final int beizi_skip_ad=0x7f0e015f;

  public static final int beizi_store_picture_accept=0x7f0e0160;

  public static final int beizi_store_picture_decline=0x7f0e0161;

  public static final int beizi_store_picture_message=0x7f0e0162;

  public static final int beizi_store_picture_title=0x7f0e0163;

  /**
   * Seven entries, indices 356 (0x164) to 362 (0x16a), sharing call_notification_. The
   * answer_action and answer_video_action names differ at 'a' against 'v' after "answer_", so
   * plain answer comes first at 356 and the video form at 357.
   */
  public static final int call_notification_answer_action=0x7f0e0164;

  public static final int call_notification_answer_video_action=0x7f0e0165;

  public static final int call_notification_decline_action=0x7f0e0166;

  public static final int call_notification_hang_up_action=0x7f0e0167;

  public static final int call_notification_incoming_text=0x7f0e0168;

  public static final int call_notification_ongoing_text=0x7f0e0169;

  public static final int call_notification_screening_text=0x7f0e016a;

  public static final int charging=0x7f0e016b;

  public static final int click_hint=0x7f0e016c;

  /**
   * Opens a 15-entry run, indices 365 (0x16d) to 379 (0x17b), followed by three more common_ names
   * up to 382 (0x17e). A check on the shared common_ prefix alone therefore covers 18 values,
   * while the longer prefix of this run covers only the first 15.
   */
  public static final int common_google_play_services_enable_button=0x7f0e016d;

  public static final int common_google_play_services_enable_text=0x7f0e016e;

  public static final int common_google_play_services_enable_title=0x7f0e016f;

  public static final int common_google_play_services_install_button=0x7f0e0170;

  public static final int common_google_play_services_install_text=0x7f0e0171;

  public static final int common_google_play_services_install_title=0x7f0e0172;

  public static final int common_google_play_services_notification_channel_name=0x7f0e0173;

  public static final int common_google_play_services_notification_ticker=0x7f0e0174;

  public static final int common_google_play_services_unknown_issue=0x7f0e0175;

  public static final int common_google_play_services_unsupported_text=0x7f0e0176;

  public static final int common_google_play_services_update_button=0x7f0e0177;

  public static final int common_google_play_services_update_text=0x7f0e0178;

  public static final int common_google_play_services_update_title=0x7f0e0179;

  public static final int common_google_play_services_updating_text=0x7f0e017a;

  public static final int common_google_play_services_wear_update_text=0x7f0e017b;

  public static final int common_open_on_phone=0x7f0e017c;

  public static final int common_signin_button_text=0x7f0e017d;

  public static final int common_signin_button_text_long=0x7f0e017e;

  public static final int continue_downloading=0x7f0e017f;

  /**
   * copy (384) comes before copy_toast_msg (385) by the prefix rule. The same holds for days (387)
   * and days_ago (388) further down.
   */
  public static final int copy=0x7f0e0180;

  public static final int copy_toast_msg=0x7f0e0181;

  public static final int cpc_download_pause=0x7f0e0182;

  public static final int days=0x7f0e0183;

  public static final int days_ago=0x7f0e0184;

  public static final int dialog_new=0x7f0e0185;

  public static final int dialog_new_size=0x7f0e0186;

  /**
   * Index 391 (0x187). Mixed case sorts by code point too: distanceBetweenUs follows
   * dialog_new_size because at the third letter 'a' sorts below 's', and download_completed
   * follows it because 'i' sorts below 'o'. Upper-case letters inside a name matter only when two
   * names agree up to that point.
   */
  public static final int distanceBetweenUs=0x7f0e0187;

  public static final int download_completed=0x7f0e0188;

  public static final int download_error=0x7f0e0189;

  /**
   * Nine entries, indices 394 (0x18a) to 402 (0x192). paused (399), paused_for_network (400) and
   * paused_for_wifi (401) sit together since they share "paused" and then "_for_", and 'n' sorts
   * below 'w'.
   */
  public static final int exo_download_completed=0x7f0e018a;

  public static final int exo_download_description=0x7f0e018b;

  public static final int exo_download_downloading=0x7f0e018c;

  public static final int exo_download_failed=0x7f0e018d;

  public static final int exo_download_notification_channel_name=0x7f0e018e;

  public static final int exo_download_paused=0x7f0e018f;

  public static final int exo_download_paused_for_network=0x7f0e0190;

  public static final int exo_download_paused_for_wifi=0x7f0e0191;

  public static final int exo_download_removing=0x7f0e0192;

  /**
   * Index 403 (0x193), followed by three fallback_menu_item_ entries at 404 to 406 ordered
   * copy_link, open_in_browser, share_link by their first differing letters c, o and s.
   */
  public static final int expand_button_title=0x7f0e0193;

  public static final int fallback_menu_item_copy_link=0x7f0e0194;

  public static final int fallback_menu_item_open_in_browser=0x7f0e0195;

  public static final int fallback_menu_item_share_link=0x7f0e0196;

  /**
   * Index 407 (0x197). This name and the 51 that follow share their first four letters; it sorts
   * first because the underscore after them (0x5f) is below 'i' (0x69).
   */
  public static final int fant_ad_close_desc=0x7f0e0197;

  /**
   * Opens a 51-entry run, indices 408 (0x198) to 458 (0x1ca). Two close_desc names, one in this
   * run at 410 and the one just above at 407, are separate entries; code must name whichever one
   * it wants, since only their full names tell them apart.
   */
  public static final int fanti_ad_app_name=0x7f0e0198;

  public static final int fanti_ad_btn_download=0x7f0e0199;

  public static final int fanti_ad_close_desc=0x7f0e019a;

  public static final int fanti_ad_detail_default_click_tips=0x7f0e019b;

  public static final int fanti_ad_detail_default_title=0x7f0e019c;

  public static final int fanti_ad_detail_replay=0x7f0e019d;

  public static final int fanti_ad_detail_time_init=0x7f0e019e;

  public static final int fanti_ad_download_delete_tips=0x7f0e019f;

  public static final int fanti_ad_download_manage=0x7f0e01a0;

  public static final int fanti_ad_dsp_default_desc=0x7f0e01a1;

  public static final int fanti_ad_dsp_logo=0x7f0e01a2;

  public static final int fanti_ad_install=0x7f0e01a3;

  public static final int fanti_ad_mute_desc=0x7f0e01a4;

  public static final int fanti_ad_open=0x7f0e01a5;

  public static final int fanti_ad_pause=0x7f0e01a6;

  public static final int fanti_ad_resume=0x7f0e01a7;

  public static final int fanti_ad_retry=0x7f0e01a8;

  public static final int fanti_ad_reward_after=0x7f0e01a9;

  public static final int fanti_ad_reward_close_desc=0x7f0e01aa;

  public static final int fanti_ad_reward_continue=0x7f0e01ab;

  public static final int fanti_ad_reward_default_img=0x7f0e01ac;

  public static final int fanti_ad_reward_exit=0x7f0e01ad;

  public static final int fanti_ad_reward_pre=0x7f0e01ae;

  public static final int fanti_ad_splash_click_detail=0x7f0e01af;

  public static final int fanti_ad_splash_click_download=0x7f0e01b0;

  public static final int fanti_ad_splash_click_dp=0x7f0e01b1;

  public static final int fanti_ad_splash_click_tips_pre=0x7f0e01b2;

  public static final int fanti_ad_splash_shake_tips_pre=0x7f0e01b3;

  public static final int fanti_ad_text=0x7f0e01b4;

  public static final int fanti_click_ad=0x7f0e01b5;

  public static final int fanti_close_ad=0x7f0e01b6;

  public static final int fanti_close_img_desc=0x7f0e01b7;

  public static final int fanti_default_apk_name=0x7f0e01b8;

  public static final int fanti_dsp_name_ad=0x7f0e01b9;

  public static final int fanti_feed_ad_desc_image_logo=0x7f0e01ba;

  public static final int fanti_format_hint_delete_apks=0x7f0e01bb;

  public static final int fanti_hint_size_version=0x7f0e01bc;

  public static final int fanti_hint_title_completed=0x7f0e01bd;

  public static final int fanti_hint_title_download_progress=0x7f0e01be;

  public static final int fanti_hint_title_downloading=0x7f0e01bf;

  public static final int fanti_image_default_desc=0x7f0e01c0;

  public static final int fanti_reward_ad_desc_image_logo=0x7f0e01c1;

  public static final int fanti_reward_got=0x7f0e01c2;

  public static final int fanti_text_back=0x7f0e01c3;

  public static final int fanti_text_cancel_select_all=0x7f0e01c4;

  public static final int fanti_text_complete=0x7f0e01c5;

  public static final int fanti_text_delete_all=0x7f0e01c6;

  public static final int fanti_text_edit=0x7f0e01c7;

  public static final int fanti_text_install=0x7f0e01c8;

  public static final int fanti_text_open=0x7f0e01c9;

  public static final int fanti_text_select_all=0x7f0e01ca;

  /**
   * Index 459 (0x1cb), the single entry between the 51-entry run and the gcm_ and google_ names
   * that follow at 460 to 464.
   */
  public static final int feed_ad_image_desc=0x7f0e01cb;

  /**
   * Index 460 (0x1cc). The capital S in gcm_defaultSenderId affects nothing here, since this is
   * the only name starting with gcm_; the value is a plain resource ID like the rest.
   */
  public static final int gcm_defaultSenderId=0x7f0e01cc;

  /**
   * Indices 461 to 464 (0x1cd to 0x1d0) hold four google_ names. Each field is the resource ID
   * only; code that needs the configured value must still look it up through the app's resources
   * with this ID.
   */
  public static final int google_api_key=0x7f0e01cd;

  public static final int google_app_id=0x7f0e01ce;

  public static final int google_crash_reporting_api_key=0x7f0e01cf;

  public static final int google_storage_bucket=0x7f0e01d0;

  public static final int gpe_error_content=0x7f0e01d1;

  public static final int gps_error_btn=0x7f0e01d2;

  /**
   * Seven entries, indices 467 (0x1d3) to 473 (0x1d9). bindfaildlg_message (468) precedes
   * bindfaildlg_title (469), and is_spoof (471) precedes push_channel (472) and spoof_hints (473),
   * all by first differing letter.
   */
  public static final int hms_apk_not_installed_hints=0x7f0e01d3;

  public static final int hms_bindfaildlg_message=0x7f0e01d4;

  public static final int hms_bindfaildlg_title=0x7f0e01d5;

  public static final int hms_confirm=0x7f0e01d6;

  public static final int hms_is_spoof=0x7f0e01d7;

  public static final int hms_push_channel=0x7f0e01d8;

  public static final int hms_spoof_hints=0x7f0e01d9;

  /**
   * Index 474 (0x1da). The relative-time names are scattered by their spelling: days_ago at 388,
   * hours_ago here at 474, just_now at 483 and minutes_ago at 507. No arithmetic links them, so
   * code choosing among them by elapsed time must map each case to a named field.
   */
  public static final int hours_ago=0x7f0e01da;

  /**
   * Indices 475 and 476 hold the _2 and _3 names. Numbered suffixes order correctly here only
   * because each is one digit; a name ending in _10 would sort between _1 and _2, since '1' (0x31)
   * is compared before the following digit.
   */
  public static final int identifier_hiad_str_2=0x7f0e01db;

  public static final int identifier_hiad_str_3=0x7f0e01dc;

  public static final int interstitial_app_name=0x7f0e01dd;

  /**
   * Five entries, indices 478 (0x1de) to 482 (0x1e2). jad_ad (478) precedes jad_ad_txt (479) by
   * the prefix rule, and jad_download_now, jad_logo_txt and jad_sdk_name follow by d, l and s.
   */
  public static final int jad_ad=0x7f0e01de;

  public static final int jad_ad_txt=0x7f0e01df;

  public static final int jad_download_now=0x7f0e01e0;

  public static final int jad_logo_txt=0x7f0e01e1;

  public static final int jad_sdk_name=0x7f0e01e2;

  public static final int just_now=0x7f0e01e3;

  /**
   * Four notification titles, 484 to 487, ordered title, title_more, title_more_wait, title_wait.
   * The lh_ and ms_ runs repeat the same four suffixes in the same order, at 491 to 494 and 509 to
   * 512, because the suffixes compare identically once the prefixes match.
   */
  public static final int jutui_notification_title=0x7f0e01e4;

  public static final int jutui_notification_title_more=0x7f0e01e5;

  public static final int jutui_notification_title_more_wait=0x7f0e01e6;

  public static final int jutui_notification_title_wait=0x7f0e01e7;

  public static final int latest_version=0x7f0e01e8;

  public static final int let_pair_open=0x7f0e01e9;

  /**
   * Seven lh_ entries, indices 490 (0x1ea) to 496 (0x1f0). This run and the ms_ run at 508 to 514
   * have the same suffixes, so matching names sit 18 apart, for example splash_download_desc at
   * 496 and 514. That gap holds only while nothing else sorts between the two runs.
   */
  public static final int lh_app_name=0x7f0e01ea;

  public static final int lh_notification_title=0x7f0e01eb;

  public static final int lh_notification_title_more=0x7f0e01ec;

  public static final int lh_notification_title_more_wait=0x7f0e01ed;

  public static final int lh_notification_title_wait=0x7f0e01ee;

  public static final int lh_splash_btn_str=0x7f0e01ef;

  public static final int lh_splash_download_desc=0x7f0e01f0;

  public static final int live_in_loading=0x7f0e01f1;

  public static final int live_in_loading_failed=0x7f0e01f2;

  /**
   * Index 499 (0x1f3). loc_error comes before the location_ names at 500 to 503 because after
   * "loc" the underscore (0x5f) is below 'a' (0x61).
   */
  public static final int loc_error=0x7f0e01f3;

  public static final int location_accuracy_disable_content=0x7f0e01f4;

  public static final int location_accuracy_disable_title=0x7f0e01f5;

  public static final int location_service_not_open_des=0x7f0e01f6;

  public static final int location_service_not_open_title=0x7f0e01f7;

  public static final int logout_content=0x7f0e01f8;

  public static final int logout_title=0x7f0e01f9;

  public static final int love_day=0x7f0e01fa;

  public static final int minutes_ago=0x7f0e01fb;

  /**
   * Seven ms_ entries, 508 (0x1fc) to 514 (0x202), in the same suffix order as the lh_ run:
   * app_name, four notification titles, splash_btn_str, splash_download_desc. 508 - 490 = 18 is
   * the offset between each pair of matching names.
   */
  public static final int ms_app_name=0x7f0e01fc;

  public static final int ms_notification_title=0x7f0e01fd;

  public static final int ms_notification_title_more=0x7f0e01fe;

  public static final int ms_notification_title_more_wait=0x7f0e01ff;

  public static final int ms_notification_title_wait=0x7f0e0200;

  public static final int ms_splash_btn_str=0x7f0e0201;

  public static final int ms_splash_download_desc=0x7f0e0202;

  /**
   * Indices 515 to 521 (0x203 to 0x209). The camel-case names come first because capital letters
   * sort below the underscore: 'B' (0x42), 'L' (0x4c) and 'R' (0x52) are all below '_' (0x5f), so
   * native_app_name is last at 521.
   */
  public static final int nativeBackPermissionTipsContent=0x7f0e0203;

  public static final int nativeBackPermissionTipsTitle=0x7f0e0204;

  public static final int nativeLocationTipsContent=0x7f0e0205;

  public static final int nativeLocationTipsTitle=0x7f0e0206;

  public static final int nativeRealTimeLocationTipsContent=0x7f0e0207;

  public static final int nativeRealTimeLocationTipsTitle=0x7f0e0208;

  public static final int native_app_name=0x7f0e0209;

  /**
   * Opens 16 nm_ entries, indices 522 (0x20a) to 537 (0x219). nm_download (527) and nm_download_2
   * (528) are adjacent by the prefix rule; the four reward_video names fall at 530 to 533 ordered
   * close_tip, count_down_tip, verify_end, verify_send, with verify_tip at 534.
   */
  public static final int nm_abandon=0x7f0e020a;

  public static final int nm_cancel=0x7f0e020b;

  public static final int nm_check_info=0x7f0e020c;

  public static final int nm_close=0x7f0e020d;

  public static final int nm_continue=0x7f0e020e;

  public static final int nm_download=0x7f0e020f;

  public static final int nm_download_2=0x7f0e0210;

  public static final int nm_file_name=0x7f0e0211;

  public static final int nm_reward_video_close_tip=0x7f0e0212;

  public static final int nm_reward_video_count_down_tip=0x7f0e0213;

  public static final int nm_reward_video_verify_end=0x7f0e0214;

  public static final int nm_reward_video_verify_send=0x7f0e0215;

  public static final int nm_reward_video_verify_tip=0x7f0e0216;

  public static final int nm_skip_tip=0x7f0e0217;

  public static final int nm_stream_count_down_tip=0x7f0e0218;

  public static final int nm_unlike=0x7f0e0219;

  /**
   * Index 538 (0x21a). not_found_pair and not_set (539) sort by 'f' against 's' after "not_".
   */
  public static final int not_found_pair=0x7f0e021a;

  public static final int not_set=0x7f0e021b;

  public static final int offline_pop_content=0x7f0e021c;

  public static final int offline_pop_title=0x7f0e021d;

  public static final int one_click_reminder=0x7f0e021e;

  public static final int partner_close_the_lookus=0x7f0e021f;

  public static final int partner_open_the_lookus=0x7f0e0220;

  public static final int please_match_before_use=0x7f0e0221;

  public static final int pls_not_turn_off_power_save_mode=0x7f0e0222;

  public static final int preference_copied=0x7f0e0223;

  /**
   * Index 548 (0x224). The field is the int 0x7f0e0224 and nothing more; the text filed under this
   * name comes from the app's resources at run time, and this class has no view of it.
   */
  public static final int privateKeyP2=0x7f0e0224;

  public static final int project_id=0x7f0e0225;

  public static final int push_cat_body=0x7f0e0226;

  public static final int push_cat_head=0x7f0e0227;

  /**
   * Twelve qy_ entries, indices 552 (0x228) to 563 (0x233). The three reward_exit_dialog names end
   * the run in negative_title, positive_title, title order, since 'n' and 'p' both sort below 't'.
   */
  public static final int qy_action_desc=0x7f0e0228;

  public static final int qy_ad_index_format=0x7f0e0229;

  public static final int qy_button_submit=0x7f0e022a;

  public static final int qy_check_btn_text=0x7f0e022b;

  public static final int qy_dl_finish=0x7f0e022c;

  public static final int qy_dl_finish_click_install=0x7f0e022d;

  public static final int qy_feedback_detail_contact_hint=0x7f0e022e;

  public static final int qy_feedback_detail_message_hint=0x7f0e022f;

  public static final int qy_feedback_title=0x7f0e0230;

  public static final int qy_reward_exit_dialog_negative_title=0x7f0e0231;

  public static final int qy_reward_exit_dialog_positive_title=0x7f0e0232;

  public static final int qy_reward_exit_dialog_title=0x7f0e0233;

  /**
   * Index 564 (0x234), a single entry between the qy_ run and the two runtime_offline_pop_ names
   * at 565 and 566, whose order, content before title, mirrors the offline_pop_ pair at 540 and
   * 541.
   */
  public static final int received=0x7f0e0234;

  public static final int runtime_offline_pop_content=0x7f0e0235;

  public static final int runtime_offline_pop_title=0x7f0e0236;

  /**
   * Opens 152 sdm_ entries, indices 567 (0x237) to 718 (0x2ce), the second-largest run after the
   * 220-entry one. Many of its suffixes repeat names found earlier, so entries with the same
   * ending in different runs always have different IDs.
   */
  public static final int sdm_basead_ad_text=0x7f0e0237;

  public static final int sdm_basead_click_empty=0x7f0e0238;

  public static final int sdm_basead_click_fail=0x7f0e0239;

  public static final int sdm_btn_cancel=0x7f0e023a;

  public static final int sdm_btn_install=0x7f0e023b;

  public static final int sdm_btn_install_tip=0x7f0e023c;

  public static final int sdm_btn_open=0x7f0e023d;

  public static final int sdm_btn_open_tip=0x7f0e023e;

  public static final int sdm_confirm_dialog_application_desc=0x7f0e023f;

  public static final int sdm_confirm_dialog_application_permission=0x7f0e0240;

  public static final int sdm_confirm_dialog_download_now=0x7f0e0241;

  public static final int sdm_confirm_dialog_give_up=0x7f0e0242;

  public static final int sdm_confirm_dialog_install_give_up=0x7f0e0243;

  public static final int sdm_confirm_dialog_privacy_agreement=0x7f0e0244;

  public static final int sdm_confirm_dialog_publisher=0x7f0e0245;

  public static final int sdm_confirm_dialog_version=0x7f0e0246;

  public static final int sdm_cta_download_finished=0x7f0e0247;

  public static final int sdm_cta_download_installed=0x7f0e0248;

  public static final int sdm_cta_download_paused=0x7f0e0249;

  public static final int sdm_cta_downloading=0x7f0e024a;

  public static final int sdm_location_allow=0x7f0e024b;

  public static final int sdm_location_ask_title=0x7f0e024c;

  public static final int sdm_location_deny=0x7f0e024d;

  public static final int sdm_myoffer_anim_reward_exit_confirm_continue=0x7f0e024e;

  public static final int sdm_myoffer_anim_reward_exit_confirm_msg=0x7f0e024f;

  public static final int sdm_myoffer_click_no_response=0x7f0e0250;

  public static final int sdm_myoffer_confirm_msg=0x7f0e0251;

  public static final int sdm_myoffer_continue=0x7f0e0252;

  public static final int sdm_myoffer_count_down_finish_rewarded=0x7f0e0253;

  public static final int sdm_myoffer_count_down_to_rewarded=0x7f0e0254;

  /**
   * Index 597 (0x255): the second install_now entry, 309 above the one at 288. Its neighbour
   * learn_more at 598 likewise mirrors the earlier learn_more at 289, keeping the same one-step
   * spacing because the two suffixes sort the same way in both runs.
   */
  public static final int sdm_myoffer_cta_install_now=0x7f0e0255;

  public static final int sdm_myoffer_cta_learn_more=0x7f0e0256;

  public static final int sdm_myoffer_feedback_abnormal=0x7f0e0257;

  public static final int sdm_myoffer_feedback_black_white_screen=0x7f0e0258;

  public static final int sdm_myoffer_feedback_can_not_close=0x7f0e0259;

  public static final int sdm_myoffer_feedback_fraud_ads=0x7f0e025a;

  public static final int sdm_myoffer_feedback_hint=0x7f0e025b;

  public static final int sdm_myoffer_feedback_induce_click=0x7f0e025c;

  public static final int sdm_myoffer_feedback_not_interesting=0x7f0e025d;

  public static final int sdm_myoffer_feedback_plagiarism=0x7f0e025e;

  public static final int sdm_myoffer_feedback_report=0x7f0e025f;

  public static final int sdm_myoffer_feedback_submit=0x7f0e0260;

  public static final int sdm_myoffer_feedback_suggestion=0x7f0e0261;

  public static final int sdm_myoffer_feedback_text=0x7f0e0262;

  public static final int sdm_myoffer_feedback_video_freeze=0x7f0e0263;

  public static final int sdm_myoffer_feedback_violation_of_laws=0x7f0e0264;

  public static final int sdm_myoffer_feedback_vulgar_porn=0x7f0e0265;

  public static final int sdm_myoffer_g2c_chop_once_subtitle=0x7f0e0266;

  public static final int sdm_myoffer_g2c_chop_once_title=0x7f0e0267;

  public static final int sdm_myoffer_g2c_fuu_ori_hint=0x7f0e0268;

  public static final int sdm_myoffer_g2c_fuu_ori_hint_small=0x7f0e0269;

  public static final int sdm_myoffer_g2c_hint_text=0x7f0e026a;

  public static final int sdm_myoffer_g2c_inner_ct_cta=0x7f0e026b;

  public static final int sdm_myoffer_g2c_inner_ct_hint=0x7f0e026c;

  public static final int sdm_myoffer_g2c_inner_ct_subtitle=0x7f0e026d;

  public static final int sdm_myoffer_g2c_inner_ct_tile_end=0x7f0e026e;

  public static final int sdm_myoffer_g2c_inner_ct_tile_start=0x7f0e026f;

  public static final int sdm_myoffer_g2c_inner_ct_title=0x7f0e0270;

  public static final int sdm_myoffer_g2c_jump_confirm_hint_text1=0x7f0e0271;

  public static final int sdm_myoffer_g2c_jump_confirm_hint_text2=0x7f0e0272;

  public static final int sdm_myoffer_g2c_jump_confirm_ignore=0x7f0e0273;

  public static final int sdm_myoffer_g2c_lucky_bag_subtitle=0x7f0e0274;

  public static final int sdm_myoffer_g2c_lucky_bag_title=0x7f0e0275;

  public static final int sdm_myoffer_g2c_puzzle_v2_hint=0x7f0e0276;

  public static final int sdm_myoffer_g2c_puzzle_v2_subtitle=0x7f0e0277;

  public static final int sdm_myoffer_g2c_puzzle_v2_title=0x7f0e0278;

  public static final int sdm_myoffer_g2c_question_dialog_default_answer=0x7f0e0279;

  public static final int sdm_myoffer_g2c_question_dialog_hint=0x7f0e027a;

  public static final int sdm_myoffer_g2c_question_dialog_title=0x7f0e027b;

  public static final int sdm_myoffer_g2c_seek_to_click=0x7f0e027c;

  public static final int sdm_myoffer_g2c_slide_to_click=0x7f0e027d;

  /**
   * slide_to_click2 at 638 (0x27e) follows slide_to_click at 637 (0x27d). Unlike the _2 names
   * elsewhere, this one has no underscore before the digit, but the prefix rule still puts the
   * shorter name first.
   */
  public static final int sdm_myoffer_g2c_slide_to_click2=0x7f0e027e;

  public static final int sdm_myoffer_give_up=0x7f0e027f;

  public static final int sdm_myoffer_inctask_cts_completed=0x7f0e0280;

  public static final int sdm_myoffer_inctask_cts_completed_cta=0x7f0e0281;

  public static final int sdm_myoffer_inctask_cts_cta_text=0x7f0e0282;

  public static final int sdm_myoffer_inctask_cts_hint=0x7f0e0283;

  public static final int sdm_myoffer_inctask_cts_hint2=0x7f0e0284;

  public static final int sdm_myoffer_inctask_cts_subtitle=0x7f0e0285;

  public static final int sdm_myoffer_inctask_cts_time=0x7f0e0286;

  public static final int sdm_myoffer_inctask_cts_title=0x7f0e0287;

  public static final int sdm_myoffer_inctask_qa_default_wrong=0x7f0e0288;

  public static final int sdm_myoffer_inctask_qa_subtitle=0x7f0e0289;

  public static final int sdm_myoffer_inctask_qa_title=0x7f0e028a;

  public static final int sdm_myoffer_inctask_qa_toast_right=0x7f0e028b;

  public static final int sdm_myoffer_inctask_qa_toast_wrong=0x7f0e028c;

  public static final int sdm_myoffer_intercept_web_file_download=0x7f0e028d;

  public static final int sdm_myoffer_minor_cta_text=0x7f0e028e;

  public static final int sdm_myoffer_next_step=0x7f0e028f;

  public static final int sdm_myoffer_panel_disclaimer=0x7f0e0290;

  public static final int sdm_myoffer_panel_funtion=0x7f0e0291;

  public static final int sdm_myoffer_panel_permission=0x7f0e0292;

  public static final int sdm_myoffer_panel_privacy=0x7f0e0293;

  public static final int sdm_myoffer_panel_version=0x7f0e0294;

  public static final int sdm_myoffer_red_packet_bless_text=0x7f0e0295;

  public static final int sdm_myoffer_red_packet_cta_text=0x7f0e0296;

  public static final int sdm_myoffer_red_packet_currency=0x7f0e0297;

  public static final int sdm_myoffer_red_packet_hint_link4_text=0x7f0e0298;

  public static final int sdm_myoffer_red_packet_hint_linkother_text=0x7f0e0299;

  public static final int sdm_myoffer_red_packet_title_text=0x7f0e029a;

  public static final int sdm_myoffer_reward_exit_confirm_continue=0x7f0e029b;

  public static final int sdm_myoffer_reward_exit_confirm_give_up=0x7f0e029c;

  public static final int sdm_myoffer_reward_exit_confirm_msg=0x7f0e029d;

  public static final int sdm_myoffer_reward_exit_tips_msg=0x7f0e029e;

  public static final int sdm_myoffer_reward_tips=0x7f0e029f;

  public static final int sdm_myoffer_reward_tips_rewarded=0x7f0e02a0;

  public static final int sdm_myoffer_rp_second_endcard_title=0x7f0e02a1;

  public static final int sdm_myoffer_rp_second_hint_link4_text=0x7f0e02a2;

  public static final int sdm_myoffer_rp_second_hint_linkother_text=0x7f0e02a3;

  public static final int sdm_myoffer_second_endcard_title=0x7f0e02a4;

  public static final int sdm_myoffer_shake_desc=0x7f0e02a5;

  public static final int sdm_myoffer_shake_full_title=0x7f0e02a6;

  public static final int sdm_myoffer_shake_full_title_download_type=0x7f0e02a7;

  public static final int sdm_myoffer_shake_simple_title=0x7f0e02a8;

  /**
   * Index 681 (0x2a9). shake_simple_title2 comes right after shake_simple_title at 680;
   * shake_title at 682 follows both because at "shake_" 's' sorts below 't'.
   */
  public static final int sdm_myoffer_shake_simple_title2=0x7f0e02a9;

  public static final int sdm_myoffer_shake_title=0x7f0e02aa;

  public static final int sdm_myoffer_slide_hint=0x7f0e02ab;

  public static final int sdm_myoffer_special_note_cancel=0x7f0e02ac;

  public static final int sdm_myoffer_special_note_delay_click=0x7f0e02ad;

  public static final int sdm_myoffer_special_note_delay_click_simple=0x7f0e02ae;

  public static final int sdm_myoffer_splash_asseblem_card_cta_text=0x7f0e02af;

  public static final int sdm_myoffer_splash_asseblem_card_title=0x7f0e02b0;

  public static final int sdm_myoffer_splash_bottom_hint=0x7f0e02b1;

  public static final int sdm_myoffer_splash_bottom_hint2=0x7f0e02b2;

  public static final int sdm_myoffer_splash_skip_text=0x7f0e02b3;

  public static final int sdm_myoffer_sub_close_default_skip_text=0x7f0e02b4;

  public static final int sdm_myoffer_sub_close_default_text=0x7f0e02b5;

  public static final int sdm_myoffer_sub_close_default_title=0x7f0e02b6;

  public static final int sdm_myoffer_tap_for_detail=0x7f0e02b7;

  public static final int sdm_myoffer_tap_for_detail2=0x7f0e02b8;

  public static final int sdm_myoffer_video_paly_fail_tips=0x7f0e02b9;

  public static final int sdm_myoffer_webview_reload=0x7f0e02ba;

  public static final int sdm_notification_click_to_install=0x7f0e02bb;

  public static final int sdm_notification_click_to_open=0x7f0e02bc;

  public static final int sdm_notification_click_to_retry=0x7f0e02bd;

  public static final int sdm_notification_continue_to_download=0x7f0e02be;

  public static final int sdm_notification_in_download=0x7f0e02bf;

  public static final int sdm_notification_in_download_or_pause=0x7f0e02c0;

  public static final int sdm_notification_waiting_for_download=0x7f0e02c1;

  public static final int sdm_notification_waiting_for_download_or_pause=0x7f0e02c2;

  public static final int sdm_sample_dialog_confirm=0x7f0e02c3;

  public static final int sdm_sample_dialog_download_app=0x7f0e02c4;

  public static final int sdm_sample_dialog_give_up=0x7f0e02c5;

  public static final int sdm_sample_dialog_install_app=0x7f0e02c6;

  public static final int sdm_web_download_file_cancel=0x7f0e02c7;

  public static final int sdm_web_download_file_confirm=0x7f0e02c8;

  public static final int sdm_web_download_file_confirm_title=0x7f0e02c9;

  public static final int sdm_web_land_page_dialog_stay=0x7f0e02ca;

  public static final int sdm_web_land_page_dialog_title=0x7f0e02cb;

  public static final int sdm_web_land_page_dialog_yes=0x7f0e02cc;

  public static final int sdm_web_load_fail_hint=0x7f0e02cd;

  /**
   * Index 718 (0x2ce) closes the sdm_ run: 718 - 567 + 1 = 152 entries. search_menu_title comes
   * next at 719 because "sdm" sorts below "sea" at the second letter, 'd' below 'e'.
   */
  public static final int sdm_web_load_fail_refresh=0x7f0e02ce;

  public static final int search_menu_title=0x7f0e02cf;

  /**
   * Index 720 (0x2d0). Only the resource ID lives here; code that needs the value named
   * security_public_key must read it from the app's resources with this number.
   */
  public static final int security_public_key=0x7f0e02d0;

  /**
   * Index 721 (0x2d1). Like time_format at 733 and acceleration_format at 27, the name ends in
   * _format, but the ID is assigned purely by spelling and says nothing about the text's
   * placeholders.
   */
  public static final int speed_format=0x7f0e02d1;

  public static final int splash_app_name=0x7f0e02d2;

  public static final int start_download=0x7f0e02d3;

  public static final int start_download_hint=0x7f0e02d4;

  public static final int start_downloading=0x7f0e02d5;

  public static final int status_bar_notification_info_overflow=0x7f0e02d6;

  /**
   * Indices 727 to 729 hold stay_nearby and its two longer forms; the prefix rule puts the bare
   * name first, and _for_hours precedes _for_minutes because 'h' sorts below 'm'.
   */
  public static final int stay_nearby=0x7f0e02d7;

  public static final int stay_nearby_for_hours=0x7f0e02d8;

  public static final int stay_nearby_for_minutes=0x7f0e02d9;

  public static final int summary_collapsed_preference_list=0x7f0e02da;

  public static final int system_default_channel=0x7f0e02db;

  public static final int the_other_network_unavailable=0x7f0e02dc;

  public static final int time_format=0x7f0e02dd;

  public static final int track_point_may_not_accurate=0x7f0e02de;

  /**
   * Opens 171 tt_ entries, indices 735 (0x2df) to 905 (0x389). tt_00_00 leads them because the
   * digit '0' (0x30) sorts below every letter.
   */
  public static final int tt_00_00=0x7f0e02df;

  public static final int tt_ad=0x7f0e02e0;

  public static final int tt_ad_logo_txt=0x7f0e02e1;

  public static final int tt_agg_page_close=0x7f0e02e2;

  public static final int tt_app_name=0x7f0e02e3;

  public static final int tt_app_privacy_dialog_title=0x7f0e02e4;

  public static final int tt_appdownloader_button_cancel_download=0x7f0e02e5;

  public static final int tt_appdownloader_button_queue_for_wifi=0x7f0e02e6;

  public static final int tt_appdownloader_button_start_now=0x7f0e02e7;

  public static final int tt_appdownloader_download_percent=0x7f0e02e8;

  public static final int tt_appdownloader_download_remaining=0x7f0e02e9;

  public static final int tt_appdownloader_download_unknown_title=0x7f0e02ea;

  /**
   * The three duration names take 747, 748 and 749 (0x2eb to 0x2ed) in hours, minutes, seconds
   * order, which happens to match spelling; code must not assume such order elsewhere, as the ago
   * names show.
   */
  public static final int tt_appdownloader_duration_hours=0x7f0e02eb;

  public static final int tt_appdownloader_duration_minutes=0x7f0e02ec;

  public static final int tt_appdownloader_duration_seconds=0x7f0e02ed;

  public static final int tt_appdownloader_jump_unknown_source=0x7f0e02ee;

  public static final int tt_appdownloader_label_cancel=0x7f0e02ef;

  public static final int tt_appdownloader_label_cancel_directly=0x7f0e02f0;

  public static final int tt_appdownloader_label_ok=0x7f0e02f1;

  public static final int tt_appdownloader_label_reserve_wifi=0x7f0e02f2;

  public static final int tt_appdownloader_notification_download=0x7f0e02f3;

  public static final int tt_appdownloader_notification_download_complete_open=0x7f0e02f4;

  public static final int tt_appdownloader_notification_download_complete_with_install=0x7f0e02f5;

  public static final int tt_appdownloader_notification_download_complete_without_install=0x7f0e02f6;

  public static final int tt_appdownloader_notification_download_continue=0x7f0e02f7;

  public static final int tt_appdownloader_notification_download_delete=0x7f0e02f8;

  public static final int tt_appdownloader_notification_download_failed=0x7f0e02f9;

  public static final int tt_appdownloader_notification_download_install=0x7f0e02fa;

  public static final int tt_appdownloader_notification_download_open=0x7f0e02fb;

  public static final int tt_appdownloader_notification_download_pause=0x7f0e02fc;

  public static final int tt_appdownloader_notification_download_restart=0x7f0e02fd;

  public static final int tt_appdownloader_notification_download_resume=0x7f0e02fe;

  public static final int tt_appdownloader_notification_download_space_failed=0x7f0e02ff;

  public static final int tt_appdownloader_notification_download_waiting_net=0x7f0e0300;

  public static final int tt_appdownloader_notification_download_waiting_wifi=0x7f0e0301;

  public static final int tt_appdownloader_notification_downloading=0x7f0e0302;

  public static final int tt_appdownloader_notification_install_finished_open=0x7f0e0303;

  public static final int tt_appdownloader_notification_insufficient_space_error=0x7f0e0304;

  public static final int tt_appdownloader_notification_need_wifi_for_size=0x7f0e0305;

  public static final int tt_appdownloader_notification_no_internet_error=0x7f0e0306;

  public static final int tt_appdownloader_notification_no_wifi_and_in_net=0x7f0e0307;

  public static final int tt_appdownloader_notification_paused_in_background=0x7f0e0308;

  public static final int tt_appdownloader_notification_pausing=0x7f0e0309;

  public static final int tt_appdownloader_notification_prepare=0x7f0e030a;

  public static final int tt_appdownloader_notification_request_btn_no=0x7f0e030b;

  public static final int tt_appdownloader_notification_request_btn_yes=0x7f0e030c;

  public static final int tt_appdownloader_notification_request_message=0x7f0e030d;

  public static final int tt_appdownloader_notification_request_title=0x7f0e030e;

  public static final int tt_appdownloader_notification_waiting_download_complete_handler=0x7f0e030f;

  public static final int tt_appdownloader_resume_in_wifi=0x7f0e0310;

  public static final int tt_appdownloader_tip=0x7f0e0311;

  public static final int tt_appdownloader_wifi_recommended_body=0x7f0e0312;

  public static final int tt_appdownloader_wifi_recommended_title=0x7f0e0313;

  public static final int tt_appdownloader_wifi_required_body=0x7f0e0314;

  public static final int tt_appdownloader_wifi_required_title=0x7f0e0315;

  public static final int tt_application_detail=0x7f0e0316;

  public static final int tt_auto_play_cancel_text=0x7f0e0317;

  public static final int tt_cancel=0x7f0e0318;

  public static final int tt_change_other=0x7f0e0319;

  public static final int tt_click_replay=0x7f0e031a;

  public static final int tt_comment_num=0x7f0e031b;

  public static final int tt_comment_num_backup=0x7f0e031c;

  public static final int tt_comment_score=0x7f0e031d;

  public static final int tt_common_download_app_detail=0x7f0e031e;

  public static final int tt_common_download_app_privacy=0x7f0e031f;

  public static final int tt_common_download_cancel=0x7f0e0320;

  public static final int tt_confirm_download=0x7f0e0321;

  public static final int tt_confirm_download_have_app_name=0x7f0e0322;

  public static final int tt_dislike_comment_hint=0x7f0e0323;

  public static final int tt_dislike_feedback_repeat=0x7f0e0324;

  public static final int tt_dislike_feedback_success=0x7f0e0325;

  public static final int tt_dislike_header_tv_back=0x7f0e0326;

  public static final int tt_dislike_header_tv_title=0x7f0e0327;

  public static final int tt_dislike_other_suggest=0x7f0e0328;

  public static final int tt_dislike_other_suggest_out=0x7f0e0329;

  public static final int tt_dislike_submit=0x7f0e032a;

  public static final int tt_download=0x7f0e032b;

  public static final int tt_download_finish=0x7f0e032c;

  public static final int tt_ecomm_page_reward_acquire=0x7f0e032d;

  public static final int tt_ecomm_page_reward_slide_tip=0x7f0e032e;

  public static final int tt_ecomm_page_reward_tip=0x7f0e032f;

  public static final int tt_ensure_exit=0x7f0e0330;

  public static final int tt_feedback=0x7f0e0331;

  public static final int tt_full_screen_skip_tx=0x7f0e0332;

  public static final int tt_image_download_apk=0x7f0e0333;

  public static final int tt_install=0x7f0e0334;

  public static final int tt_label_cancel=0x7f0e0335;

  public static final int tt_label_ok=0x7f0e0336;

  public static final int tt_live_back_btn=0x7f0e0337;

  public static final int tt_live_fans_text=0x7f0e0338;

  public static final int tt_live_feed_btn=0x7f0e0339;

  public static final int tt_live_feed_logo=0x7f0e033a;

  public static final int tt_live_finish=0x7f0e033b;

  public static final int tt_live_full_reward_btn=0x7f0e033c;

  public static final int tt_live_loading_btn=0x7f0e033d;

  public static final int tt_live_loading_text=0x7f0e033e;

  public static final int tt_live_watch_text=0x7f0e033f;

  /**
   * tt_logo_cn (832, 0x340) and tt_logo_en (833) differ only in their last two letters, 'c'
   * against 'e', so they sit side by side.
   */
  public static final int tt_logo_cn=0x7f0e0340;

  public static final int tt_logo_en=0x7f0e0341;

  /**
   * Opens twelve mediation entries, 834 (0x342) to 845 (0x34d). Its last three, the
   * request_permission_descript_ names at 843 to 845, reappear without the mediation prefix at 859
   * to 861, 16 higher.
   */
  public static final int tt_mediation_format_adapter_name=0x7f0e0342;

  public static final int tt_mediation_format_error_msg=0x7f0e0343;

  public static final int tt_mediation_format_no_ad_error_msg=0x7f0e0344;

  public static final int tt_mediation_format_setting_error_msg=0x7f0e0345;

  public static final int tt_mediation_format_show_success_msg=0x7f0e0346;

  public static final int tt_mediation_format_success_msg=0x7f0e0347;

  public static final int tt_mediation_label_cancel=0x7f0e0348;

  public static final int tt_mediation_label_ok=0x7f0e0349;

  public static final int tt_mediation_permission_denied=0x7f0e034a;

  public static final int tt_mediation_request_permission_descript_external_storage=0x7f0e034b;

  public static final int tt_mediation_request_permission_descript_location=0x7f0e034c;

  public static final int tt_mediation_request_permission_descript_read_phone_state=0x7f0e034d;

  public static final int tt_no_network=0x7f0e034e;

  public static final int tt_open_app_detail_developer=0x7f0e034f;

  public static final int tt_open_app_detail_privacy=0x7f0e0350;

  public static final int tt_open_app_detail_privacy_list=0x7f0e0351;

  public static final int tt_open_app_name=0x7f0e0352;

  public static final int tt_open_app_version=0x7f0e0353;

  public static final int tt_open_landing_page_app_name=0x7f0e0354;

  public static final int tt_permission_denied=0x7f0e0355;

  public static final int tt_permission_list=0x7f0e0356;

  public static final int tt_privacy_back=0x7f0e0357;

  public static final int tt_privacy_policy=0x7f0e0358;

  public static final int tt_privacy_start_download=0x7f0e0359;

  public static final int tt_quit=0x7f0e035a;

  /**
   * Indices 859 to 861 (0x35b to 0x35d). These share their suffixes with 843 to 845; a caller
   * wanting one set rather than the other has to name the exact field, because the two sets are
   * separate entries.
   */
  public static final int tt_request_permission_descript_external_storage=0x7f0e035b;

  public static final int tt_request_permission_descript_location=0x7f0e035c;

  public static final int tt_request_permission_descript_read_phone_state=0x7f0e035d;

  public static final int tt_retain_tips_message=0x7f0e035e;

  public static final int tt_reward_auto_jump_live=0x7f0e035f;

  public static final int tt_reward_empty=0x7f0e0360;

  public static final int tt_reward_feedback=0x7f0e0361;

  public static final int tt_reward_full_skip_count_down=0x7f0e0362;

  public static final int tt_reward_live_dialog_btn_text=0x7f0e0363;

  public static final int tt_reward_live_dialog_cancel_count_down_text=0x7f0e0364;

  public static final int tt_reward_live_dialog_cancel_text=0x7f0e0365;

  public static final int tt_reward_live_grant=0x7f0e0366;

  public static final int tt_reward_screen_skip_tx=0x7f0e0367;

  public static final int tt_reward_slip_up_lp_tip=0x7f0e0368;

  public static final int tt_reward_slip_up_tip=0x7f0e0369;

  public static final int tt_reward_slip_up_tip2=0x7f0e036a;

  public static final int tt_slide_up_3d=0x7f0e036b;

  public static final int tt_splash_backup_ad_btn=0x7f0e036c;

  public static final int tt_splash_backup_ad_title=0x7f0e036d;

  public static final int tt_splash_brush_mask_hint=0x7f0e036e;

  public static final int tt_splash_brush_mask_title=0x7f0e036f;

  public static final int tt_splash_click_bar_text=0x7f0e0370;

  public static final int tt_splash_default_click_shake=0x7f0e0371;

  public static final int tt_splash_rock_desc=0x7f0e0372;

  public static final int tt_splash_rock_text=0x7f0e0373;

  public static final int tt_splash_rock_top=0x7f0e0374;

  public static final int tt_splash_rock_top_text=0x7f0e0375;

  public static final int tt_splash_skip_tv_text=0x7f0e0376;

  public static final int tt_splash_wriggle_text=0x7f0e0377;

  public static final int tt_splash_wriggle_top_text=0x7f0e0378;

  public static final int tt_splash_wriggle_top_text_style_17=0x7f0e0379;

  public static final int tt_text_privacy_app_version=0x7f0e037a;

  public static final int tt_text_privacy_development=0x7f0e037b;

  public static final int tt_tip=0x7f0e037c;

  public static final int tt_unlike=0x7f0e037d;

  /**
   * Three names that grow by one suffix each take 894, 895 and 896 (0x37e to 0x380): bytesize,
   * bytesize_M, bytesize_MB. Each is a prefix of the next, so the shortest always comes first.
   */
  public static final int tt_video_bytesize=0x7f0e037e;

  public static final int tt_video_bytesize_M=0x7f0e037f;

  public static final int tt_video_bytesize_MB=0x7f0e0380;

  public static final int tt_video_continue_play=0x7f0e0381;

  public static final int tt_video_dial_phone=0x7f0e0382;

  public static final int tt_video_dial_replay=0x7f0e0383;

  public static final int tt_video_download_apk=0x7f0e0384;

  public static final int tt_video_mobile_go_detail=0x7f0e0385;

  public static final int tt_video_retry_des_txt=0x7f0e0386;

  public static final int tt_video_without_wifi_tips=0x7f0e0387;

  public static final int tt_web_title_default=0x7f0e0388;

  /**
   * Index 905 (0x389) closes the tt_ run: 905 - 735 + 1 = 171 entries.
   */
  public static final int tt_will_play=0x7f0e0389;

  /**
   * Index 906 (0x38a). update sorts after every tt_ name because 'u' follows 't'.
   */
  public static final int update=0x7f0e038a;

  /**
   * v7_preference_off (907) and v7_preference_on (908) order by 'f' against 'n'. very_close at 909
   * follows them because '7' (0x37) sorts below 'e' (0x65).
   */
  public static final int v7_preference_off=0x7f0e038b;

  public static final int v7_preference_on=0x7f0e038c;

  public static final int very_close=0x7f0e038d;

  /**
   * we at 910 precedes we_are_together at 911 by the prefix rule, which makes the longer name the
   * last entry in the class.
   */
  public static final int we=0x7f0e038e;

  /**
   * Index 911 (0x38f), decimal 2131624847, is the highest value. 911 + 1 gives 912 entries,
   * matching the 912 constants, which confirms no index from 0 up to here is unused.
   */
  public static final int we_are_together=0x7f0e038f;

  /**
   * With this the only constructor and the class final, no code outside can create or extend
   * R$string, so the constants above are its whole use.
   */
  private R$string() {}
}
