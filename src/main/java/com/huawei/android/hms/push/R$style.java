/*
 * Holds one integer style resource id as a static constant.
 */
package com.huawei.android.hms.push;

public final class R$style {
    private R$style() {
    }

    public static final int Base_Translucent = 2131689638;
}
