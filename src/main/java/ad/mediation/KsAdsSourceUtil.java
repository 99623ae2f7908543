/*
 * Matches by substring in a fixed order, so surrounding words still match and a name holding two
 * keys maps to the first one checked; null gives 0.
 */
package ad.mediation;

/**
 * Maps the ad source that Kuaishou names for a filled ad (getAdSource()) to the network code the
 * loaders send in bidding notices: 2 GDT, 3 CSJ, 4 Kuaishou, 5 Baidu, 0 any other.
 */
public class KsAdsSourceUtil {
    public static int getType(String adSource) {
        if (adSource == null) {
            return 0;
        } else if (adSource.contains("快手")) {
            return 4;
        } else if (adSource.contains("穿山甲")) {
            return 3;
        } else if (adSource.contains("广点通") || adSource.contains("优量汇")) {
            return 2;
        } else if (adSource.contains("百度")) {
            return 5;
        }
        return 0;
    }
}
