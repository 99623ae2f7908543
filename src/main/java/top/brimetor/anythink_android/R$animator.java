/*
 * Holds the int ids of animator resources, type 0x02 of the app package, for APIs that take an
 * animator id; eight entries run from 0x7f020000 to 0x7f020007, and the private constructor blocks
 * instances.
 */
package top.brimetor.anythink_android;

public final class R$animator {
    public static final int fragment_close_enter = 0x7f020000;
    public static final int fragment_close_exit = 0x7f020001;
    public static final int fragment_fade_enter = 0x7f020002;
    public static final int fragment_fade_exit = 0x7f020003;
    public static final int fragment_open_enter = 0x7f020004;
    public static final int fragment_open_exit = 0x7f020005;
    public static final int qy_arrow1_to_2_color = 0x7f020006;
    public static final int qy_arrow2_to_1_color = 0x7f020007;

    private R$animator() {
    }
}
