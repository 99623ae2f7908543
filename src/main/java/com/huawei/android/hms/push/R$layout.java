/*
 * Integer resource id constants for two layouts used by this package.
 */
package com.huawei.android.hms.push;

public final class R$layout {
    private R$layout() {
    }

    public static final int activity_endisable_service = 2131427358;
    public static final int hwpush_trans_activity = 2131427495;
}
