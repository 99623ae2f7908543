/* Stands in for the WM ad SDK's settings: the app token and key, and the hosts, which point at the stand-in server. */
package cj.mobile.wm.common.utils;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstantInfo {
    public static long sdkInitStartTime;
    private static String appToken = "";
    private static String appKey = "";
    private static String realNameUrl = "http://localhost:18765/wm/";
    private static String trackHostUrl = "http://localhost:18765/wm/";

    public static class Config {
        public static final int REQUEST_STANDARD_LOAD = 0;
        public static final int REQUEST_SERVER_BID_LOAD = 1;
        public static final int REQUEST_SERVER_BID_BUYER_ID = 2;
        public static final List<Integer> VALID_COUNTDOWN_RANGES = Arrays.asList(3, 4, 5, 6, 7, 8, 9, 10);
        public static final String CONFIG_DIR_PATH = "wm_config";
        public static final String PATCH_DIR_PATH = "wm_patch";
        public static Map<Integer, String> schemeMap = new HashMap<>();
        public static int appWakeupCheckDuration = 5;
        public static List<String> filterMaterialIdList;
        public static List<String> filterMaterialKeyWorldList;
    }

    public static void setAppToken(String token, String key) {
        appToken = token == null ? "" : token;
        appKey = key == null ? "" : key;
    }

    public static String getAppToken() { return appToken; }

    public static String getAppKey() { return appKey; }

    public static String getLogsDirPath(Context context) {
        return new File(context.getFilesDir(), "wm_logs").getAbsolutePath();
    }

    public static String getRealNameUrl() { return realNameUrl; }

    public static String getTrackHostUrl() { return trackHostUrl; }

    public static void updateRealNameUrl(String url) { realNameUrl = url; }

    public static void updateTrackHostUrl(String url) { trackHostUrl = url; }
}
