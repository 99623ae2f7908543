/*
 * Server URLs as plain static strings, each made by appending a path to host or contentHost.
 * Several names are aliases that hold the same string, for example endpoint11, showEndpoint and
 * SHOW_EVENT.
 */
package ad.core;

/**
 * The ad server's endpoints, all under {@link #host}.
 */
public class ApiEndpoints {
    /**
     * Every URL below is computed from host once, when the class initialises. Assigning host later
     * leaves them unchanged, so each field that should move must be reassigned too.
     */
    public static String host = "http://localhost:18765/ad";
    /** Placement config (waterfall and bids). */
    public static String endpoint1 = host + "/config", adConfigUrl = endpoint1, splashConfig = endpoint1;
    public static String endpoint2 = host + "/init";
    public static String endpoint4 = host + "/report/request", endpoint5 = host + "/report/load",
            endpoint8 = host + "/report/error";
    public static String endpoint6 = host + "/report/show", endpoint7 = host + "/report/click";
    public static String endpoint9 = host + "/app/info";
    public static String endpoint10 = host + "/sup/fetch", splashEndpoint = endpoint10;
    public static String endpoint11 = host + "/sup/show", showEndpoint = endpoint11, SHOW_EVENT = endpoint11;
    public static String endpoint12 = host + "/sup/click", clickEndpoint = endpoint12, CLICK_EVENT = endpoint12;
    public static String endpoint20 = host + "/vid";
    public static String rewardVerifyUrl = host + "/reward/verify";
    /** The content screens' APIs (cj.mobile.content), served beside the ad server. */
    public static String contentHost = "http://localhost:18765/content";
    /**
     * Concatenated from contentHost at class initialisation, just as the ad URLs are from host.
     */
    public static String historyUrl = contentHost + "/history", endpoint13 = contentHost + "/horoscope",
            endpoint15 = contentHost + "/oil", questionEndpoint = contentHost + "/mbti/questions",
            endpoint3 = contentHost + "/mbti/result", NEWS_API = contentHost + "/news",
            endpoint19 = contentHost + "/videos";
}
