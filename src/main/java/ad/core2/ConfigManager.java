/*
 * One shared instance answers fixed exposure settings: half the ad visible, shown for 1000 ms, and
 * isCustomEnabled always true.
 */
package ad.core2;

/**
 * The Insight SDK's exposure rules: the part of the ad that must be visible (0.5) for how long
 * (1000 ms), and whether the system OAID may be used.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public float getExposureRatio() {
        return 0.5f;
    }

    public long getShowTime() {
        return 1000;
    }

    public boolean isCustomEnabled() {
        return true;
    }
}
