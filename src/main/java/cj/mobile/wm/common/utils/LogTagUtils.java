/*
 * Holds log tag strings and, in the nested Reason interface, log reason strings, each computed
 * once by StringDecryptor.decrypt during initialization of its enclosing type. The tag fields are
 * set when LogTagUtils is first initialized. The Reason fields are set separately, when Reason
 * itself is first initialized, so reading a tag does not run the reason initializers. No methods
 * take part, and callers only read the fields.
 */
package cj.mobile.wm.common.utils;

import ad.core2.StringDecryptor;

/**
 * @Dec Log TAG 工具类
 */
public class LogTagUtils {

    //================================ TAG ================================

    // common tag
    public static final String TAG_COMMON_TAG = StringDecryptor.decrypt("");

    // plugin tag
    public static final String TAG_PLUGIN_WEAK = StringDecryptor.decrypt("");

    // inst log
    public static final String TAG_INST_WEAK = StringDecryptor.decrypt("");

    // init log
    public static final String TAG_INIT_WEAK = StringDecryptor.decrypt("");

    // oaid log
    public static final String TAG_OAID_WEAK = StringDecryptor.decrypt("");

    // common log
    public static final String TAG_COMMON_WEAK = StringDecryptor.decrypt("");

    // hook log
    public static final String TAG_HOOK_WEAK = StringDecryptor.decrypt("");

    //================================ Reason ================================

    /**
     * 日志原因
     */
    public interface Reason {

        /**
         * Fields in an interface are implicitly public static final. Because each initializer
         * calls a method, none is a compile-time constant, so javac does not inline the values
         * into callers and they cannot be used as switch case labels. Callers must compare them
         * with equals or if chains.
         */
        String INIT_NETWORK_FAIL = StringDecryptor.decrypt("");

        /**
         * Initializers run in declaration order. If any decrypt call throws, Reason fails with
         * ExceptionInInitializerError, and every later access to any Reason field then fails with
         * NoClassDefFoundError, not just the one whose call threw.
         */
        String READ_LOCAL_CONFIG = StringDecryptor.decrypt("");
        String READ_LOCAL_CONFIG_SUCCESS = StringDecryptor.decrypt("");
        String LOCAL_CONFIG_INVALID = StringDecryptor.decrypt("");
        String MEDIA_LOCAL_CONFIG_NOT_EXIST = StringDecryptor.decrypt("");
        String READ_MEDIA_LOCAL_CONFIG = StringDecryptor.decrypt("");
        String READ_MEDIA_LOCAL_CONFIG_COMPLETED = StringDecryptor.decrypt("");
        String FETCH_REMOTE_CONFIG = StringDecryptor.decrypt("");
        String FETCH_REMOTE_CONFIG_SUCCESS = StringDecryptor.decrypt("");
        String FETCH_REMOTE_CONFIG_FAIL = StringDecryptor.decrypt("");

        /**
         * Each value is computed once and then shared by every reader, so reading these fields
         * repeatedly costs no further decrypt calls.
         */
        String READ_LOCAL_CACHE_OAID = StringDecryptor.decrypt("");
        String UPDATE_LOCAL_OAID = StringDecryptor.decrypt("");
        String DEV_OAID_VALUE = StringDecryptor.decrypt("");
        String GET_OAID_FAIL = StringDecryptor.decrypt("");

        String FETCH_REMOTE_BLACKLIST_CONFIG = StringDecryptor.decrypt("");
        String FETCH_REMOTE_BLACKLIST_CONFIG_FAIL = StringDecryptor.decrypt("");
        String REMOTE_BLACKLIST_INVALID = StringDecryptor.decrypt("");
        String REMOTE_BLACKLIST_CHANGES = StringDecryptor.decrypt("");
        String BLACKLIST_NO_CHANGES = StringDecryptor.decrypt("");

        /**
         * Adding a reason means declaring one more field with the same decrypt initializer. Its
         * position changes only the order of initialization, not how callers reach it.
         */
        String READ_LOCAL_CREATIVE_IDS_SUCCESS = StringDecryptor.decrypt("");
        String READ_LOCAL_CREATIVE_IDS_FAILED = StringDecryptor.decrypt("");

        String REPORT_TRACK_LOG_FAIL = StringDecryptor.decrypt("");

        String BUILD_SPLASH_CONTAINER_START = StringDecryptor.decrypt("");
        String BUILD_SPLASH_CONTAINER_END = StringDecryptor.decrypt("");

        String API_SPLASH_SHOW = StringDecryptor.decrypt("");
        String API_SPLASH_RENDER = StringDecryptor.decrypt("");

        String FETCH_BANNER_AD = StringDecryptor.decrypt("");

        String OAID_IS_VALID = StringDecryptor.decrypt("");

        /**
         * Callers reference these by name, so renaming one here breaks compilation at every use.
         * Changing only the argument to decrypt needs just this file recompiled, because the value
         * is not inlined elsewhere.
         */
        String FETCH_SPLASH_AD = StringDecryptor.decrypt("");
        String FETCH_BUYER_ID = StringDecryptor.decrypt("");
        String FETCH_POPUP_AD = StringDecryptor.decrypt("");
        String FETCH_EXPRESS_AD = StringDecryptor.decrypt("");
        String FETCH_NATIVE_AD = StringDecryptor.decrypt("");
        String FETCH_REWARD_AD = StringDecryptor.decrypt("");
        String FETCH_PATCH_AD = StringDecryptor.decrypt("");
        String FETCH_FULLSCREEN_AD = StringDecryptor.decrypt("");
        String DISPATCH_ACTION = StringDecryptor.decrypt("");

        String REPORT_APP_DP_STATUS_SUCCESS = StringDecryptor.decrypt("");
        String REPORT_APP_DP_STATUS_FAIL = StringDecryptor.decrypt("");

        // 插件错误日志捕获
        String REGISTER_CRASH_HANDLE = StringDecryptor.decrypt("");
        /**
         * Like the fields above, these are looked up through Reason, so the first access here
         * initializes the whole interface if nothing has touched it yet.
         */
        String REGISTER_HIDDEN_API_EXEMPTIONS = StringDecryptor.decrypt("");
        String PLUGIN_EXPORTED = StringDecryptor.decrypt("");

        String PLUGIN_EXPORT = StringDecryptor.decrypt("");
        String LOCAL_PLUGIN_VERSION_INVALID = StringDecryptor.decrypt("");
        String HOTFIX_PLUGIN_VERSION_INVALID = StringDecryptor.decrypt("");
        String PRE_PLUGIN_VERSION_INVALID = StringDecryptor.decrypt("");
        String GET_CURRENT_PLUGIN_VERSION_FAIL = StringDecryptor.decrypt("");
        String CURRENT_PLUGIN_VERSION_INVALID = StringDecryptor.decrypt("");
        String PLUGIN_VERSION_SAME = StringDecryptor.decrypt("");
        String PLUGIN_VERSION_DIFFERENT = StringDecryptor.decrypt("");
        String PLUGIN_PATH_INVALID = StringDecryptor.decrypt("");
        String PLUGIN_NAME_INVALID = StringDecryptor.decrypt("");
        String EXPORT_PLUGIN_COMPLETED = StringDecryptor.decrypt("");
        String EXPORT_PLUGIN_FAIL = StringDecryptor.decrypt("");

        // 插件升级功能
        String HOTFIX_PLUGIN_CHECK = StringDecryptor.decrypt("");
        /**
         * The grouping into blocks separated by blank lines and the Chinese section comments has
         * no effect at runtime. All fields belong to the same flat interface namespace, so every
         * name must stay unique across the whole interface.
         */
        String HOTFIX_PLUGIN_UPGRADE_RESPONSE = StringDecryptor.decrypt("");
        String HOTFIX_PLUGIN_UPGRADE_FAIL = StringDecryptor.decrypt("");

        String CHECK_NEED_DOWNLOAD_PLUGIN_FAIL = StringDecryptor.decrypt("");
        String DOWNLOAD_HOTFIX_PLUGIN = StringDecryptor.decrypt("");
        String DOWNLOAD_HOTFIX_PLUGIN_DONE = StringDecryptor.decrypt("");
        String DOWNLOAD_HOTFIX_PLUGIN_FAIL = StringDecryptor.decrypt("");
        String HOTFIX_PLUGIN_VERIFY = StringDecryptor.decrypt("");
        String HOTFIX_PLUGIN_VERIFY_FAIL = StringDecryptor.decrypt("");
        String OVERWRITE_HOTFIX_PLUGIN = StringDecryptor.decrypt("");

        /**
         * Fields from here down follow the same pattern. None depends on another's value, so they
         * can be reordered without changing any result, apart from which decrypt call would fail
         * first.
         */
        String CLEAR_AD_LOADER_INSTANCE = StringDecryptor.decrypt("");
        String LOCAL_PLUGIN_FILE_INVALID = StringDecryptor.decrypt("");
        String HOTFIX_PLUGIN_FILE_INVALID = StringDecryptor.decrypt("");
        String HOTFIX_PLUGIN_PACKAGE_INVALID = StringDecryptor.decrypt("");
        String LOCAL_PLUGIN_PACKAGE_INVALID = StringDecryptor.decrypt("");
        String LOADER_PLUGIN_START = StringDecryptor.decrypt("");
        String CURRENT_PLUGIN_PATH_INVALID = StringDecryptor.decrypt("");
        String CURRENT_PLUGIN_FILE_INVALID = StringDecryptor.decrypt("");
        String AD_LOADER_BUILD_SUCCESS = StringDecryptor.decrypt("");
        String AD_LOADER_INIT = StringDecryptor.decrypt("");
        String ADD_ASSETS_PATH = StringDecryptor.decrypt("");
        String PLUGIN_RESOURCE_BUILD_SUCCESS = StringDecryptor.decrypt("");
        String AD_LOADER_BUILD_COMPLETED = StringDecryptor.decrypt("");
        /**
         * This is the last Reason field. Its initializer finishes Reason's initialization, after
         * which every field in the interface holds its final value.
         */
        String AD_LOADER_READY = StringDecryptor.decrypt("");

    }

}
