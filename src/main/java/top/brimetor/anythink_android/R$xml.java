/*
 * Holds constant IDs for the app's XML resources, each packed as package byte 0x7f, type byte 0x11
 * and a 16-bit entry index.
 */
package top.brimetor.anythink_android;

public final class R$xml {
  public static final int anythink_bk_gdt_file_path = 0x7f110000;

  public static final int anythink_bk_meishu_file_path = 0x7f110001;

  public static final int anythink_bk_tt_file_path = 0x7f110002;

  /**
   * Indices jump from 0x0002 to 0x0005 here, and 0x000b and 0x0014 are also held by no field, so
   * the index sequence has gaps.
   */
  public static final int bd_file_paths = 0x7f110005;

  public static final int beizi_file_path = 0x7f110006;

  public static final int cj_filepaths = 0x7f110007;

  public static final int cpc_external_files = 0x7f110008;

  public static final int csj_file_paths = 0x7f110009;

  public static final int file_paths = 0x7f11000a;

  public static final int gdt_file_path = 0x7f11000c;

  public static final int image_share_filepaths = 0x7f11000d;

  public static final int insight_file_paths = 0x7f11000e;

  public static final int jyad_file_paths = 0x7f11000f;

  public static final int lh_file_path = 0x7f110010;

  public static final int lywm_file_path = 0x7f110011;

  public static final int lywm_network_security_config = 0x7f110012;

  public static final int meishu_file_path = 0x7f110013;

  public static final int nm_network_security_config = 0x7f110015;

  public static final int nmssp_file_path = 0x7f110016;

  public static final int ptg_core_file_path = 0x7f110017;

  public static final int qy_paths = 0x7f110018;

  public static final int qyiad_file_paths = 0x7f110019;

  public static final int sdm_file_paths = 0x7f11001a;

  /**
   * A private constructor keeps the class from being instantiated, so callers read the constants
   * statically.
   */
  private R$xml() {}
}
