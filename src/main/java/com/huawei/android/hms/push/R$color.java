/*
 * Integer resource id constants for three gray colours, with values equal to the openid package's
 * copy.
 */
package com.huawei.android.hms.push;

public final class R$color {
    private R$color() {
    }

    public static final int emui_color_gray_1 = 2131034248;
    public static final int emui_color_gray_10 = 2131034249;
    public static final int emui_color_gray_7 = 2131034250;
}
