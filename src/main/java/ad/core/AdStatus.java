/*
 * Integer ad-type codes. The named constants are aliases of the numbered ones. REWARD_VIDEO and
 * REWARD are both 5, so the value cannot tell them apart.
 */
package ad.core;

/**
 * Ad types, sent to the server as adType.
 */
public class AdStatus {
    public static final int STATUS_1 = 1, STATUS_2 = 2, STATUS_3 = 3, STATUS_4 = 4, STATUS_5 = 5,
            STATUS_6 = 6, STATUS_7 = 7, STATUS_11 = 11;
    public static final int SPLASH = 1, BANNER = 2, INTERSTITIAL = 3, REWARD_VIDEO = 5, REWARD = 5,
            NATIVE_EXPRESS = 6, RENDER_NATIVE = 11;
}
