/*
 * Reports the versions of the optional ad SDKs linked into the app, and adds small helpers for MD5
 * hex, dp/px conversion and a SIM-presence flag. Each get*AdInfo method builds one version class
 * and returns its getSdkVersion result, or "no_ad" if any Exception is thrown along the way.
 * initAdSdks calls logSdkVersion on every version class in turn instead. Some lookups first call
 * Class.forName on an SDK class, or read a static field of it, before touching the version class.
 */
package ad.core;

import android.content.Context;
import android.telephony.TelephonyManager;

import cj.mobile.wm.appsdkdex.WMAdSdk;

import com.anythink.core.api.ATSDK;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.PtgSDKConfig;

import java.security.MessageDigest;

import sdk.version.BaiduSdkVersion;
import sdk.version.CsjSdkVersion;
import sdk.version.GdtSdkVersion;
import sdk.version.HxSdkVersion;
import sdk.version.JdSdkVersion;
import sdk.version.JuTuiSdkVersion;
import sdk.version.KsSdkVersion;
import sdk.version.PtgSdkVersion;
import sdk.version.QingyouSdkVersion;
import sdk.version.QmSdkVersion;
import sdk.version.SigmobSdkVersion;
import sdk.version.TopOnSdkVersion;
import sdk.version.WindmillSdkVersion;
import sdk.version.WmSdkVersion;
import sdk.version.ZySdkVersion;

public class AdSdkUtils {


    /**
     * Uses BaiduSdkVersion. An Exception from building or querying it is swallowed and gives
     * "no_ad".
     */
    public static String getAdInfo() {
        try {
            return new BaiduSdkVersion().getSdkVersion();
        } catch (Exception e) {

        }
        return "no_ad";
    }

    /**
     * Hashes text.getBytes(), which uses the platform default charset, so non-ASCII input can hash
     * differently on other charsets. The result is 32 lowercase hex characters. Null or empty text
     * returns "" and is never hashed. Any failure is rethrown as an unchecked RuntimeException.
     */
    public static String md5Hex(String text) {
        if (text != null && !text.equals("")) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
                StringBuffer buffer = new StringBuffer();

                for (int i = 0; i < digest.length; ++i) {
                    // Masking turns the signed byte into 0..255. For example, byte -1 becomes 255
                    // and prints "ff", where toHexString(-1) would print "ffffffff".
                    int value = digest[i] & 255;
                    // Pads values below 16 so that each byte takes exactly two characters. For
                    // example, 10 becomes "0a" and not "a".
                    if (value < 16) {
                        buffer.append("0");
                    }

                    buffer.append(Integer.toHexString(value));
                }

                return buffer.toString();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            return "";
        }
    }

    public static void resetSimFlag(Context context) {
        try {
            // Without a ready SIM card the flag is cleared.
            TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            // If the lookup throws, hasSim keeps its current value; this method never sets it
            // back up.
            if (tm!=null&&tm.getSimState() == TelephonyManager.SIM_STATE_READY)
            {
            } else
                AdConfig.hasSim=0;
        } catch (Exception e) {
        }
    }


    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest whole number. For
     * example, 100 px at density 3.0 gives 33.33 + 0.5 = 33.83, which becomes 33. Negative inputs
     * truncate toward zero, so they round differently.
     */
    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * Same rounding as pxToDp, applied the other way. For example, 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.0, which becomes 28.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses CsjSdkVersion, with "no_ad" on any Exception.
     */
    public static String getCsjAdInfo() {
        try {
            return new CsjSdkVersion().getSdkVersion();
        } catch (Exception e) {

        }
        return "no_ad";
    }

    // Each SDK is handled on its own; an exception for one does not stop the others.
    public static void initAdSdks(Context context) {
        try {
            new CsjSdkVersion().logSdkVersion();
        } catch (Exception e) {
        }
        try {
            new GdtSdkVersion().logSdkVersion();
        } catch (Exception e) {
        }
        try {
            // If the class is not on the classpath, ClassNotFoundException is caught and this
            // SDK's version is not logged. The same check guards the Sigmob, Zy and Windmill
            // blocks below.
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            new KsSdkVersion().logSdkVersion();
        } catch (Exception e) {
        }
        try {
            Class.forName("com.sigmob.windad.WindAds");
            new SigmobSdkVersion().logSdkVersion();
        } catch (Exception e) {
        }
        try {
            new BaiduSdkVersion().logSdkVersion();
        } catch (Exception e) {
        }
        try {
            new QmSdkVersion().logSdkVersion();
        } catch (Exception e) {
        }

        try {
            // The static field is read before the version class is used.
            int personalized = ATSDK.PERSONALIZED;
            new TopOnSdkVersion().logSdkVersion();
        } catch (Exception e) {
        }
        try {
            Class.forName("cj.mobile.zy.ad.LYAd");
            new ZySdkVersion().logSdkVersion();
        } catch (Exception e) {
        }
        try {
            new QingyouSdkVersion().logSdkVersion();
        } catch (Exception e) {
        }
        try {
            boolean enabled = WMAdSdk.isEnabled;
            new WmSdkVersion().logSdkVersion();
        } catch (Exception e) {
        }
        try {
            new HxSdkVersion().logSdkVersion();
        } catch (Exception e) {
        }
        try {
            PtgSDKConfig config =PtgAdSdk.config;
            new PtgSdkVersion().logSdkVersion();
        } catch (Exception e) {
        }
        try {
            new JdSdkVersion().logSdkVersion();
        } catch (Exception e) {
        }
        try {
            new JuTuiSdkVersion().logSdkVersion();
        } catch (Exception e) {
        }
        try {
            Class.forName("com.windmill.sdk.WindMillAd");
            new WindmillSdkVersion().logSdkVersion();
        } catch (Exception e) {
        }
    }


    /**
     * Reads PtgAdSdk.config before asking PtgSdkVersion for its version. An Exception from either
     * gives "no_ad".
     */
    public static String getPtgAdInfo() {
        try {
            PtgSDKConfig config =PtgAdSdk.config;
            return new PtgSdkVersion().getSdkVersion();
        } catch (Exception e) {

        }
        return "no_ad";
    }

    /**
     * Uses GdtSdkVersion, with "no_ad" on any Exception.
     */
    public static String getThirdAdInfo() {
        try {
            return new GdtSdkVersion().getSdkVersion();
        } catch (Exception e) {

        }
        return "no_ad";
    }

    /**
     * Uses HxSdkVersion, with "no_ad" on any Exception.
     */
    public static String getFourthAdInfo() {
        try {
           return new HxSdkVersion().getSdkVersion();
        } catch (Exception e) {

        }
        return "no_ad";
    }

    /**
     * Uses JdSdkVersion, with "no_ad" on any Exception.
     */
    public static String getFifthAdInfo() {
        try {
            return new JdSdkVersion().getSdkVersion();
        } catch (Exception e) {

        }
        return "no_ad";
    }

    /**
     * Uses JuTuiSdkVersion, with "no_ad" on any Exception.
     */
    public static String getSixthAdInfo() {
        try {
            return new JuTuiSdkVersion().getSdkVersion();
        } catch (Exception e) {

        }
        return "no_ad";
    }

    /**
     * Uses QingyouSdkVersion, with "no_ad" on any Exception.
     */
    public static String getSeventhAdInfo() {
        try {
            return new QingyouSdkVersion().getSdkVersion();
        } catch (Exception e) {

        }
        return "no_ad";
    }


    /**
     * Class.forName throws ClassNotFoundException when the SDK class is absent, so the version
     * class is never built and "no_ad" is returned.
     */
    public static String getKsAdInfo() {
        try {
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            return new KsSdkVersion().getSdkVersion();
        } catch (Exception e) {

        }
        return "no_ad";
    }

    /**
     * Uses QmSdkVersion directly, with no class check first.
     */
    public static String getQmAdInfo() {
        try {
            return new QmSdkVersion().getSdkVersion();
        } catch (Exception e) {

        }
        return "no_ad";
    }

    /**
     * Checks for the SDK class by name first, the same way getKsAdInfo does.
     */
    public static String getSigmobAdInfo() {
        try {
            Class.forName("com.sigmob.windad.WindAds");
            return new SigmobSdkVersion().getSdkVersion();
        } catch (Exception e) {

        }
        return "no_ad";
    }

    /**
     * Checks for the SDK class by name first, the same way getKsAdInfo does.
     */
    public static String getWindmillAdInfo() {
        try {
            Class.forName("com.windmill.sdk.WindMillAd");
            return new WindmillSdkVersion().getSdkVersion();
        } catch (Exception e) {

        }
        return "no_ad";
    }

    /**
     * Reads ATSDK.PERSONALIZED before querying TopOnSdkVersion, matching the matching block in
     * initAdSdks.
     */
    public static String getAnythinkAdInfo() {
        try {
            int personalized = ATSDK.PERSONALIZED;
            return new TopOnSdkVersion().getSdkVersion();
        } catch (Exception e) {

        }
        return "no_ad";
    }

    /**
     * Reads WMAdSdk.isEnabled before querying WmSdkVersion.
     */
    public static String getWmAdInfo() {
        try {
            boolean enabled = WMAdSdk.isEnabled;
            return new WmSdkVersion().getSdkVersion();
        } catch (Exception e) {

        }
        return "no_ad";
    }

    /**
     * Checks for the LYAd class by name first, then asks ZySdkVersion for its version.
     */
    public static String getZyAdInfo() {
        try {
            Class.forName("cj.mobile.zy.ad.LYAd");
            return new ZySdkVersion().getSdkVersion();
        } catch (Exception e) {

        }
        return "no_ad";
    }

}
