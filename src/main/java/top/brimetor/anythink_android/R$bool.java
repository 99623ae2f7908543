/*
 * Holds the int ids of boolean resources, type 0x04, which Resources.getBoolean takes; each field
 * is an id, not the boolean value, and the private constructor blocks instances.
 */
package top.brimetor.anythink_android;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 0x7f040000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f040001;
    public static final int config_materialPreferenceIconSpaceReserved = 0x7f040002;
    public static final int enable_system_alarm_service_default = 0x7f040003;
    public static final int enable_system_job_service_default = 0x7f040005;
    public static final int workmanager_test_configuration = 0x7f040006;

    private R$bool() {
    }
}
