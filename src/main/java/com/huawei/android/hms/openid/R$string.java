/*
 * Integer resource id constants for the string resources this package refers to, such as hint,
 * dialog, confirmation and notification text.
 */
package com.huawei.android.hms.openid;

public final class R$string {
    /**
     * A private constructor means the class is never instantiated; callers only read its static
     * ids.
     */
    private R$string() {
    }

    public static final int hms_apk_not_installed_hints = 2131624403;
    public static final int hms_bindfaildlg_message = 2131624404;
    public static final int hms_bindfaildlg_title = 2131624405;
    public static final int hms_confirm = 2131624406;
    public static final int hms_is_spoof = 2131624407;

    public static final int hms_spoof_hints = 2131624409;
    public static final int push_cat_body = 2131624486;
    public static final int push_cat_head = 2131624487;
}
