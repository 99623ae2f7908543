/*
 * Gathers the SDK's shared constants: string error codes for HXErrorInfo, HTTP-style status
 * values, logo icon resource names, the log tag and version, bidding modes, a configuration file
 * name and its keys, event codes, two encoded strings and priorities. Every field is public static
 * and not final, so any code can reassign one at runtime and all readers then see the new value.
 */
package com.torrotra.sdk;

public class HXConstants {

    /**
     * Error codes are strings because HXErrorInfo takes a string code. The adapters also turn
     * numeric third-party codes into strings with + "" and pass them through the same field.
     */
    public static String ERROR_INIT_FAILED = "1001";

    //一些通用错误码
    public static String ERROR_CONTEXT_NULL = "2000";
    public static String ERROR_LOAD_FAILED = "2001";
    public static String ERROR_NOT_ACTIVITY = "2003";
    public static String ERROR_RENDER_FAILED = "2002";
    //容器为空
    public static String ERROR_CONTAINER_NULL = "3001";
    //ad返回null
    public static String ERROR_AD_NULL = "3002";
    //ad不可用
    public static String ERROR_AD_INVALID = "3003";
    //异常
    public static String ERROR_EXCEPTION = "3004";
    //sdk未集成
    public static String ERROR_SDK_NOT_IMPORTED = "4001";


    public static String ERROR_NETWORK = "5001";
    public static String ERROR_TIMEOUT = "6001";

    public static int STATUS_OK = 200;
    public static int STATUS_REDIRECT = 300;
    public static int STATUS_BAD_REQUEST = 400;
    public static int STATUS_SERVER_ERROR = 500;

    // 图标文件名
    public static String ICON_LOGO_RES = "hx_icon_logo";
    public static String ICON_LOGO_ROUND_RES = "hx_icon_logo_r";
    public static String TAG = "HXSDK";
    public static String SDK_VERSION = "3.1.19";

    /**
     * Adapters compare their status with BIDDING_NONE. When they are equal, getEcpm returns the
     * default ecpm and win and loss reports are skipped.
     */
    public static int BIDDING_NONE = 0;
    public static int BIDDING_REALTIME = 1;
    public static int AD_SOURCE_DEFAULT = 1;

    public static String CONFIG_FILE_NAME = "hx_config_file";//配置文件名字
    public static String CONFIG_RESULT_KEY = "config_result";
    public static String CONFIG_UPDATE_TIME_KEY = "config_update_time";
    public static String DEVICE_OAID_KEY = "device_oaid";//设备ID

    /**
     * In the adapters, PRICE_UNKNOWN and EVENT_AD_CLICK are used only as prefixes on debug log
     * lines, so changing either value changes only the log text.
     */
    public static int EVENT_AD_LOAD = 101;
    public static int PRICE_UNKNOWN = 102;
    public static int EVENT_AD_CLICK = 103;
    public static int EVENT_AD_CLOSE = 104;
    public static int EVENT_AD_EXPOSE = 105;
    public static int EVENT_AD_FAIL = 106;
    public static int EVENT_AD_RENDER = 107;
    public static int EVENT_AD_REWARD = 108;
    public static int EVENT_AD_SKIP = 111;
    // Ptg interstitial
    public static int PLATFORM_INTERACTION = 104;

    public static String ENCODED_PRIMARY = "aHR0cDovL3N0cmF0ZWd5LmRhc2hpc3guY29tL2Rhc2gvYXBpL2NvbmZpZw==";
    public static String ENCODED_SECONDARY = "aHR0cDovL2V2ZW50LmRhc2hpc3guY29tL2Rhc2gvYXBpL2V2ZW50L2xvZw==";


    /**
     * The priority values run from 1 to 3 in the order HIGH, MEDIUM, LOW.
     */
    public static int PRIORITY_HIGH = 1;
    public static int PRIORITY_MEDIUM = 2;
    public static int PRIORITY_LOW = 3;


}
