/*
 * Raw resource IDs use type byte 0x0d; entry 0x0003 has no field here.
 */
package top.brimetor.anythink_android;

public final class R$raw {
  public static final int keep = 0x7f0d0000;

  public static final int lh_new_shake = 0x7f0d0001;

  public static final int ms_new_shake = 0x7f0d0002;

  public static final int zeus_keep_res_live = 0x7f0d0004;

  private R$raw() {}
}
