package com.huawei.android.hms.push2;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int emui_color_gray_1 = 2131034248;
        public static final int emui_color_gray_10 = 2131034249;
        public static final int emui_color_gray_7 = 2131034250;
    }

    public static final class id {
        private id() {
        }

        public static final int enable_service_text = 2131231363;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_endisable_service = 2131427358;
    }

    public static final class string {
        private string() {
        }

        public static final int hms_apk_not_installed_hints = 2131624403;
        public static final int hms_bindfaildlg_message = 2131624404;
        public static final int hms_bindfaildlg_title = 2131624405;
        public static final int hms_confirm = 2131624406;
        public static final int hms_is_spoof = 2131624407;

        public static final int hms_spoof_hints = 2131624409;
    }

    public static final class style {
        private style() {
        }

        public static final int Base_Translucent = 2131689638;
    }
}
