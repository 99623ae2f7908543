/*
 * Holds the image loader, network loader and task runner used across the SDK, and builds one
 * AdWebConfig describing the device, the app and its identifiers. initialize() first gives any
 * provider still null a default, then gathers device data into systemInfo. That order matters
 * because the user agent is fetched through the task runner. The user agent, and in one case the
 * OAID, are written later by background tasks, so readers of getSystemInfo() may briefly see them
 * unset. SdkInitializer must already hold the application and config, because both are read
 * without null checks.
 */
package com.talnobex.insightvision.openadsdk.proxy;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.debug.UMLog;
import com.talnobex.insightvision.openadsdk.api.AbsCustomControl;
import com.talnobex.insightvision.openadsdk.api.FanTiAppConfig;
import com.talnobex.insightvision.openadsdk.api.INotConfused;
import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;
import com.talnobex.insightvision.openadsdk.manager.AdManagerImpl;
import com.talnobex.insightvision.openadsdk.image.IImageLoader;
import com.talnobex.insightvision.openadsdk.image.DefaultImageLoader;

import java.lang.reflect.Field;

import ad.core2.AdHttpLoader;
import ad.core2.AdWebConfig;
import ad.core2.AppInfoUtil;
import ad.core2.ConfigManager;
import ad.core2.DeviceInfoUtil;
import ad.core2.InsightLog;
import ad.core2.LoadCallback2;
import ad.core2.OaidHelper;
import ad.core2.SdkInitializer;
import ad.core2.SharedPrefsHelper;
import ad.core2.TaskRunner;
import ad.core2.ThreadExecutor;

/**
 * 广告代理工厂
 * 当前类代理SDk外部给SDK的实例模块
 */
public class InsightProxy implements INotConfused {

    /**
     * A host may assign its own providers before initialize(), which only fills the ones still
     * null.
     */
    public IImageLoader iImageLoader;

    public LoadCallback2 iNetworkProxy;

    public TaskRunner iThreadPoolProxy;

    /**
     * Created eagerly at class load, so getInstance() never returns null.
     */
    public static final InsightProxy insightProxy = new InsightProxy();

    public boolean isDebugMode = false;

    /**
     * Null until initialize() runs initSystemInfo; each later call replaces it with a new object.
     */
    public AdWebConfig systemInfo;

    public static InsightProxy getInstance() {
        return insightProxy;
    }


    public IImageLoader getImageLoader() {
        return iImageLoader;
    }

    public LoadCallback2 getNetworkProxy() {
        return iNetworkProxy;
    }

    public AdWebConfig getSystemInfo() {
        return systemInfo;
    }

    public TaskRunner getThreadPoolProxy() {
        return iThreadPoolProxy;
    }

    /**
     * Calling this again keeps the existing providers but rebuilds systemInfo from scratch.
     */
    public void initialize() {
        if (iNetworkProxy == null) {
            iNetworkProxy = new AdHttpLoader();
        }
        if (iImageLoader == null) {
            iImageLoader = new DefaultImageLoader();
        }
        if (iThreadPoolProxy == null) {
            iThreadPoolProxy = new ThreadExecutor();
        }
        // Must run after the task runner is set, because asyncInitUserAgent dispatches through
        // getThreadPoolProxy().
        initSystemInfo();
    }

    /**
     * 通过反射写入 NativeAdImpl 的静态字段 BA_BB
     */
    private void initInfo() {
        try {
            Class<?> wrapperClass = Class.forName(NativeAdImpl.class.getName());

            Field field = wrapperClass.getDeclaredField("BA_BB");
            // 设置可访问性
            field.setAccessible(true);
            field.set(null, "YOUR_16_CHAR_KEY");

        } catch (ClassNotFoundException e) {
            Log.e("Reflection", "类未找到: " + e);
        } catch (NoSuchFieldException e) {
            Log.e("Reflection", "字段未找到: " + e);
        } catch (IllegalAccessException e) {
            Log.e("Reflection", "访问权限异常", e);
        }
    }

    public static Application getApplication() {
        return SdkInitializer.getInstance().getApplication();
    }

    public static String getUserAgent() {
        return "";
    }

    private void initSystemInfo() {
        Context context = SdkInitializer.getInstance().getApplication();
        String packageName = context.getPackageName();
        systemInfo = new AdWebConfig();
        FanTiAppConfig appConfig = SdkInitializer.getInstance().getConfig();
        // Queued before the synchronous reads below, so the user agent lookup runs alongside them
        // and writes into this same systemInfo instance.
        asyncInitUserAgent(systemInfo);
        // Each value goes into the setter it is given here: the OS release into cookie, the
        // network type into height, the carrier code into encoding, and so on down this block.
        systemInfo.setCookie(Build.VERSION.RELEASE);
        String deviceId = DeviceInfoUtil.getDeviceId(context);
        systemInfo.setDeviceId(deviceId);
        int networkType = DeviceInfoUtil.getNetworkType(context);
        systemInfo.setHeight(networkType);
        // The network type decides whether the telephony operator is consulted at all; see
        // getCarrier.
        String carrier = InsightProxy.getCarrier(context, networkType);// 运营商。
        systemInfo.setEncoding(carrier);
        String appName = appConfig.getAppName();
        systemInfo.setPageUrl(appName);
        systemInfo.setReferer(packageName);// 手机当前的应用包名
        String appVersion = AppInfoUtil.getAppVersion(context);
        systemInfo.setOrigin(appVersion);
        int width = DeviceInfoUtil.getScreenWidth(context);
        int height = DeviceInfoUtil.getScreenHeight(context);
        systemInfo.setQuality(width);
        systemInfo.setMaxSize(height);
        String brand = Build.BRAND;//品牌
        systemInfo.setMimeType(brand);
        String model = Build.MODEL;//型号
        systemInfo.setHost(model);
        // Both Umeng values become an empty string when the reflective lookup fails.
        systemInfo.setDomain(getUmengID());
        systemInfo.setSource(getUmengZid());
        systemInfo.setTitle(AdManagerImpl.getInstance().getSDKVersion());
        // 检查自定义OAID配置
        AbsCustomControl customControl = appConfig.getCustomControl();
        // With no custom control, no OAID is written to systemInfo.
        if (customControl != null) {
            String customOaid = customControl.getOaid();
            // 如果有自定义OAID，优先使用
            if (!TextUtils.isEmpty(customOaid) && !customOaid.contains("00000000")) {
                systemInfo.setOaid(customOaid);
            } else if (customControl.isCanUseOaid() && ConfigManager.getInstance().isCustomEnabled()) {
                // 检查是否允许使用系统自带OAID
                asyncInitDefaultOaid(systemInfo);
            } else {
                // Otherwise the all-zero OAID is stored synchronously.
                systemInfo.setOaid("00000000-0000-0000-0000-000000000000");
            }
        }
    }

    private void asyncInitUserAgent(AdWebConfig systemInfo) {
        TaskRunner threadPoolProxy = InsightProxy.getInstance().getThreadPoolProxy();
        // The task is tagged "InsightProxy" and fills the user agent on the task runner instead of
        // on the caller.
        threadPoolProxy.execute("InsightProxy", () -> fillUserAgent(systemInfo));
    }

    private void fillUserAgent(AdWebConfig systemInfo) {
        Context context = SdkInitializer.getInstance().getApplication();
        String userAget = getUserAgent(context);
        systemInfo.setUserAgent(userAget);

    }

    /**
     * 异步获取默认 OAID，获取不到时使用全零 OAID
     */

    private void asyncInitDefaultOaid(AdWebConfig systemInfo) {
        // Runs off the calling thread. An empty result from OaidHelper is stored as the all-zero
        // OAID, so a completed task leaves some OAID set.
        InsightProxy.getInstance().getThreadPoolProxy().execute("InsightProxy", () -> {
            String oaid = OaidHelper.getOaid(SdkInitializer.getInstance().getApplication());
            InsightLog.logErrorMessage("InsightProxy", "asyncInitDefaultOaid oaid=" + oaid);
            if (!TextUtils.isEmpty(oaid)) {
                systemInfo.setOaid(oaid);
            } else {
                systemInfo.setOaid("00000000-0000-0000-0000-000000000000");
            }
        });

    }

    /**
     * Calls UMConfigure.getUMIDString(Context) by reflection. A missing method, any exception or a
     * non-String result yields an empty string.
     */
    private String getUmengID() {
        String umId = "";
        try {
            UMLog umDebugLog = UMConfigure.umDebugLog;
            Class[] parameterTypes = new Class[]{android.content.Context.class};
            java.lang.reflect.Method method = com.umeng.commonsdk.UMConfigure.class.getMethod("getUMIDString", parameterTypes);
            Object value = method.invoke(null, SdkInitializer.getInstance().getApplication());
            if (!(value instanceof String)) {
                return umId;
            }
            umId = (String) value;
        } catch (Exception e) {
        }
        return umId;
    }

    /**
     * Same reflective pattern as getUmengID, but calls getUmengZID(Context); failures yield an
     * empty string.
     */
    private String getUmengZid() {
        String zid = "";
        try {
            UMLog umDebugLog = UMConfigure.umDebugLog;
            Class[] parameterTypes = new Class[]{android.content.Context.class};
            java.lang.reflect.Method method = com.umeng.commonsdk.UMConfigure.class.getMethod("getUmengZID", parameterTypes);
            Object value = method.invoke(null, SdkInitializer.getInstance().getApplication());
            if (!(value instanceof String)) {
                return zid;
            }
            zid = (String) value;
        } catch (Exception e) {
        }
        return zid;
    }


    public boolean isDebugMode() {
        return isDebugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.isDebugMode = debugMode;
    }

    private String getUserAgent(Context context) {

        // The user agent is cached in shared preferences under "sp_user_agent". Only an empty
        // cache triggers a call to WebSettings.getDefaultUserAgent.
        String defaultUserAgent = SharedPrefsHelper.getString("sp_user_agent", "");
        if (TextUtils.isEmpty(defaultUserAgent)) {
            try {
                defaultUserAgent = WebSettings.getDefaultUserAgent(context);
                // Reached only if the lookup did not throw, so a failure leaves the cache empty
                // and the next call tries again.
                SharedPrefsHelper.putString("sp_user_agent", defaultUserAgent);
            } catch (Throwable ignored) {
            }
        }

        // E.g. with an empty cache and a lookup that throws, the result is "Android;".
        return TextUtils.isEmpty(defaultUserAgent) ? "Android;" : defaultUserAgent;
    }

    public static boolean isDebuggable() {
        return false;
    }

    public static boolean isPad() {
        return false;
    }

    /**
     * Maps the network type, and for some types the operator name, to a one-character code. Types
     * 4 to 7 read the operator name, and type 2 gives "0". Every other type gives "4".
     */
    public static String getCarrier(Context pContext, int netWorkType) {
        if (netWorkType == 4 || netWorkType == 5 || netWorkType == 6 || netWorkType == 7) {
            TelephonyManager telManager = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
            String operatorName = telManager.getNetworkOperatorName();
            if (!TextUtils.isEmpty(operatorName)) {
                operatorName = operatorName.toUpperCase();
                // Upper-casing makes the match ignore case. Three exact operator codes map to "3",
                // "2" and "1". A name with extra text or an unknown name yields "4", as does an
                // empty name.
                return "CTC".equals(operatorName) ? "3" : ("CUCC".equals(operatorName) ? "2" : ("CMCC".equals(operatorName) ? "1" : "4"));
            }
            return "4";
        } else if (netWorkType == 2) {
            return "0";
        } else {
            return "4";
        }
    }
}
