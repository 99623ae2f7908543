/*
 * Holds five int ids under integer resource names, each value larger than the last; the private
 * constructor blocks instances.
 */
package com.brimetor.app_usage;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131296256;
    public static final int abc_config_activityShortDur = 2131296257;
    public static final int cancel_button_image_alpha = 2131296258;
    public static final int config_tooltipAnimTime = 2131296259;
    public static final int status_bar_notification_info_maxnum = 2131296264;

    private R$integer() {
    }
}
