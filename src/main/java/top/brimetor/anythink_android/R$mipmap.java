/*
 * Holds integer identifiers for the app's mipmap image resources, one public constant per image
 * name, for passing to the Android resource API. Each value uses the packed resource ID layout:
 * the top byte 0x7f marks the application package, the next byte 0x0c marks this resource type,
 * and the low 16 bits give the entry index.
 */
package top.brimetor.anythink_android;

public final class R$mipmap {
  /**
   * Each field is a static final int with a constant initializer, so Java copies the number into
   * any class that reads it; changing a value here does not affect already compiled callers until
   * they are recompiled.
   */
  public static final int beizi_ad_close = 0x7f0c0000;

  public static final int beizi_bg_reward_video_interaction = 0x7f0c0001;

  public static final int beizi_icon_arrow_fold = 0x7f0c0002;

  public static final int beizi_icon_arrow_unfold = 0x7f0c0003;

  public static final int beizi_icon_close = 0x7f0c0004;

  public static final int beizi_icon_download = 0x7f0c0005;

  public static final int beizi_icon_reward_bg = 0x7f0c0006;

  public static final int beizi_icon_reward_gift = 0x7f0c0007;

  public static final int beizi_icon_video_replay = 0x7f0c0008;

  public static final int beizi_interaction_icon_arrow_down = 0x7f0c0009;

  public static final int beizi_interaction_icon_arrow_left = 0x7f0c000a;

  public static final int beizi_interaction_icon_arrow_right = 0x7f0c000b;

  public static final int beizi_interaction_icon_arrow_up = 0x7f0c000c;

  public static final int beizi_interaction_icon_close = 0x7f0c000d;

  public static final int beizi_interaction_icon_euler_angle = 0x7f0c000e;

  public static final int beizi_interaction_icon_shake = 0x7f0c000f;

  public static final int ic_launcher = 0x7f0c0010;

  /**
   * Entry indices skip 0x0011 here, since no field in this class holds 0x7f0c0011, so the indices
   * cannot be assumed to be contiguous or derived from the count of fields.
   */
  public static final int lh_ic_launcher = 0x7f0c0012;

  public static final int live_loading = 0x7f0c0013;

  public static final int live_loading_cancel = 0x7f0c0014;

  public static final int ly_ad_logo = 0x7f0c0015;

  public static final int ly_back = 0x7f0c0016;

  public static final int ly_constellatory_baiyang = 0x7f0c0017;

  public static final int ly_constellatory_chunv = 0x7f0c0018;

  public static final int ly_constellatory_dial_back = 0x7f0c0019;

  public static final int ly_constellatory_jinniu = 0x7f0c001a;

  public static final int ly_constellatory_juxie = 0x7f0c001b;

  public static final int ly_constellatory_loading = 0x7f0c001c;

  public static final int ly_constellatory_mojie = 0x7f0c001d;

  public static final int ly_constellatory_sheshou = 0x7f0c001e;

  public static final int ly_constellatory_shizi = 0x7f0c001f;

  public static final int ly_constellatory_shuangyu = 0x7f0c0020;

  public static final int ly_constellatory_shuangzi = 0x7f0c0021;

  public static final int ly_constellatory_shuiping = 0x7f0c0022;

  public static final int ly_constellatory_tiancheng = 0x7f0c0023;

  public static final int ly_constellatory_tianxie = 0x7f0c0024;

  public static final int ly_fw_icon = 0x7f0c0025;

  public static final int ly_mute = 0x7f0c0026;

  public static final int ly_packet = 0x7f0c0027;

  public static final int ly_pull = 0x7f0c0028;

  public static final int ly_refresh = 0x7f0c0029;

  public static final int ly_reward_close = 0x7f0c002a;

  public static final int ly_reward_ic = 0x7f0c002b;

  public static final int ly_video_start = 0x7f0c002c;

  public static final int ly_voiced = 0x7f0c002d;

  public static final int ms_ic_launcher = 0x7f0c002e;

  /**
   * The private constructor blocks instantiation, so the class serves only as a namespace of
   * constants.
   */
  private R$mipmap() {}
}
