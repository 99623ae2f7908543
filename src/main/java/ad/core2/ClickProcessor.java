/*
 * Turns an ad click into one action and reports it. processAdvClick tries a deep link, then an app
 * open or APK download, then a landing page in a web view, stops at the first that handles the
 * click and records it through ClickStrategyUtil. The deep-link path parses the URL into an
 * intent, checks that it resolves, reports the result to ExposeManager and starts the activity,
 * with DeepLinkMonitor started around the launch. The download and web steps start SDK activities
 * by class name from the application context and pass data as extras. A "fanti_click_type" extra
 * can block the web fallback.
 */
package ad.core2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cj.ad.ly.R;

import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;
import com.talnobex.insightvision.openadsdk.download.model.DownloadInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.AdApkInfo;
import com.talnobex.insightvision.openadsdk.click.ClickStrategyUtil;
import com.talnobex.insightvision.openadsdk.click.ClickStrategyUtil.ClickType;
import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

/**
 *
 * @see ClickStrategyUtil
 *
 */
public class ClickProcessor {

    // 构建下载任务
    public static DownloadInfo buildDownloadTask(NativeAdImpl nativeAd, AdApkInfo adApkInfo) {
        // With a null ad both URL lists stay null, but a DownloadInfo is still built from
        // adApkInfo.
        List<String> downloadUrls = null;
        List<String> dpDlUrls = null;
        if (nativeAd != null) {
            downloadUrls = nativeAd.getDownloadUrls();
            dpDlUrls = nativeAd.getDeepLinkUrls();
        }
        return new DownloadInfo(adApkInfo, downloadUrls, dpDlUrls);
    }

    public static String getButtonText(NativeAdImpl nativeAd,Context context){
        // Ad-specific labels apply only when extra info has at least one entry, in the order APK
        // info, non-empty deep link, then detail; nativeAd must be non-null because getExtraInfo
        // is called directly.
        boolean interactionStrategy = true;
        Map<String, Object> extraInfo = nativeAd.getExtraInfo();
        if (extraInfo == null || extraInfo.isEmpty()) {
            interactionStrategy = false;
        }
        String buttontext;
        if (interactionStrategy) {
            if (nativeAd.getApkInfo() != null) {
                buttontext = context.getResources()
                        .getString(R.string.fanti_ad_splash_click_download);
            } else if (!TextUtils.isEmpty(nativeAd.getDeepLinkUrl())) {
                buttontext =
                        context.getResources().getString(R.string.fanti_ad_splash_click_dp);
            } else {
                buttontext =
                        context.getResources().getString(R.string.fanti_ad_splash_click_detail);
            }
        } else {
            buttontext =
                    context.getResources().getString(R.string.fanti_ad_splash_click_detail);
        }
        return buttontext;
    }

    // 判断Intent是否有效
    public static boolean canResolveIntent(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        PackageManager manager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits resolution to activities that accept CATEGORY_DEFAULT, which
        // are the ones an implicit startActivity can reach.
        return manager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    // 调用应用自己内部的跳转
    public static boolean forwardToActivity(Context context, String url, NativeAdImpl nativeAd) {
        // Even when AdUtils rules out a jump, a failed deep-link event is reported before
        // returning.
        if (!AdUtils.canJumpActivity(nativeAd)) {
            ExposeManager.getInstance().reportDeepLinkAppEvent(nativeAd, false);
            return false;
        }
        // parse url
        Intent intent = null;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // Adding BROWSABLE and clearing the component and selector leave intent filters to
            // choose the target rather than a class named in the URI; setFlags replaces any flags
            // parsed from the URI with NEW_TASK.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (URISyntaxException e) {
            Log.e("ClickProcessor", "URISyntaxException " + e.getMessage());
            return false;
        }
        boolean canDirectJump = AdUtils.isDirectJump(nativeAd);
        boolean canJump = canResolveIntent(context, intent);
        // The report uses the resolve result, so an unresolvable link counts as a failure even
        // though nothing was launched.
        ExposeManager.getInstance().reportDeepLinkAppEvent(nativeAd, canJump);
        if (!canJump) {
            return false;
        }
        InsightLog.logDebug("ClickProcessor", "forwardToActivity: canDirectJump = " + canDirectJump);
        // Non-direct jumps go straight to startActivitySafely. Direct jumps try IntentUtils first
        // and fall back to startActivitySafely when it returns false.
        if (!canDirectJump) {
            return startActivitySafely(context,intent);
        }
        boolean handledClick;
        handledClick = IntentUtils.startIntentSafely(context,intent);
        InsightLog.logDebug("ClickProcessor", "forwardToActivity: ClickHelper handleClick = " + handledClick);
        if (!handledClick) {
            return startActivitySafely(context,intent);
        }
        DeepLinkMonitor.getInstance().startMonitoring();
        return true;
    }

    /**
     * True for touch-jump and auto-jump click types, and for shake unless AdViewUtils reports the
     * ad paused. A missing ad, a missing map or a non-Integer value, such as a Long, gives false,
     * so the web fallback stays allowed.
     */
    public static boolean isDowngradeDisabled(NativeAdImpl nativeAd) {
        if (nativeAd == null) {
            return false;
        }
        Map<String, Object> extraInfo = nativeAd.getExtraInfo();
        if (extraInfo == null) {
            return false;
        } else {
            Object extra = extraInfo.get("fanti_click_type");
            if (!(extra instanceof Integer)) {
                return false;
            }
            int clickType = ((Integer) extra).intValue();
            if (clickType == ClickType.SHAKE.getValue()) {
                return !AdViewUtils.isPaused(nativeAd);
            }
            return clickType == ClickType.TOUCH_JUMP.getValue() || clickType == ClickType.AUTO_JUMP.getValue();
        }
    }

    // 判断应用是否安装
    public static boolean isPackageInstalled(String packageName) {
        return AppInfoUtil.findPackageInfo(InsightProxy.getApplication(), packageName) != null;
    }

    // 尝试使用 deeptlink
    public static boolean forwardToDeepLink(String deepLinkUrl, NativeAdImpl nativeAd) {
        // The context is the SDK's application context, so starting an activity from it needs the
        // NEW_TASK flag that forwardToActivity sets.
        Context context = SdkInitializer.getInstance().getApplication();
        boolean handledClick = forwardToActivity(context, deepLinkUrl, nativeAd);
        InsightLog.logDebug("ClickProcessor", "forwardToDeepLink: forwardSucceed = " + handledClick);
        return handledClick;
    }

    // 处理广告点击
    public static void processAdvClick(NativeAdImpl nativeAd) {
        if (nativeAd == null) {
            return;
        }
        Map<String, Object> extraInfo = nativeAd.getExtraInfo();
        if (extraInfo != null) {
            InsightLog.logDebug("ClickProcessor", "processAdvClick: clickType = " + extraInfo.get("fanti_click_type"));
        }
        // Each of the three steps records the click itself when it succeeds. If every step
        // declines, or the downgrade check stops the chain, nothing is recorded.
        if (tryDeepLink(nativeAd)) {
            ClickStrategyUtil.recordClick(nativeAd);
            return;
        }
        if (tryDownloadApk(nativeAd)) {
            ClickStrategyUtil.recordClick(nativeAd);
            return;
        }
        // Reached only when neither the deep link nor the APK step handled the click; when true,
        // the click ends without opening any page.
        if (isDowngradeDisabled(nativeAd)) {
            InsightLog.logDebug("ClickProcessor", "processAdvClick: disableDowngradeH5 = true");
            return;
        }
        if (tryWebView(nativeAd)) {
            ClickStrategyUtil.recordClick(nativeAd);
        }
    }

    public static void handleDownloadApk(NativeAdImpl nativeAd, AdApkInfo adApkInfo) {
        try {
            // Any exception, including a failed activity start, is logged and swallowed, so
            // tryDownloadApk still returns true.
            DownloadInfo downloadInfo = buildDownloadTask(nativeAd, adApkInfo);
            Bundle bundle = new Bundle();
            // putSerializable requires DownloadInfo to be Serializable; the download screen reads
            // it under the "data" key.
            bundle.putSerializable("data",downloadInfo);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context ctx = SdkInitializer.getInstance().getApplication();
            ComponentName componentName = new ComponentName(ctx,"com.talnobex.insightvision.openadsdk.download.DownloadAppActivity");
            intent.setComponent(componentName);
            ctx.startActivity(intent);
        } catch (Exception e) {
            InsightLog.logErrorMessage("ClickProcessor","handleDownloadApk exception: " + e.getMessage());
        }
    }

    public static void openApp(String packageName) {
        AppInfoUtil.launchApp(InsightProxy.getApplication(), packageName);
    }

    // 安全启动Activity
    public static boolean startActivitySafely(final Context context, final Intent intent) {
        // Any exception from the launch, such as an unresolved activity, is printed and turned
        // into false.
        try {
            DeepLinkMonitor.getInstance().startMonitoring();
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void showWebViewActivity(String url) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            // launchTime is the request time in epoch milliseconds.
            bundle.putLong("launchTime",System.currentTimeMillis());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context ctx = SdkInitializer.getInstance().getApplication();
            ComponentName componentName = new ComponentName(ctx,"com.talnobex.insightvision.openadsdk.view.web.WebViewActivity");
            intent.setComponent(componentName);
            ctx.startActivity(intent);
        } catch (Exception e) {
            InsightLog.logErrorMessage("ClickProcessor","showWebViewActivity exception: " + e.getMessage());
        }
    }

    // 尝试deeplink
    public static boolean tryDeepLink(NativeAdImpl nativeAd) {
        // The success event is sent only after forwardToDeepLink returns true; failures were
        // already reported inside forwardToActivity.
        String dpUrl = nativeAd.getDeepLinkUrl();
        if (TextUtils.isEmpty(dpUrl)) {
            return false;
        }
        if (forwardToDeepLink(dpUrl,nativeAd)) {
            ExposeManager.getInstance().reportDpSuccessEvent(nativeAd);
            return true;
        }
        return false;
    }

    public static boolean tryDownloadApk(NativeAdImpl nativeAd) {
        AdApkInfo adApkInfo = nativeAd.getApkInfo();
        if (adApkInfo == null) {
            return false;
        }
        String packageName = adApkInfo.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Once a package name exists this returns true, whether the installed app is opened or the
        // download screen is started, so the later steps are skipped.
        if (isPackageInstalled(packageName)) {
            openApp(packageName);
        } else {
            handleDownloadApk(nativeAd, adApkInfo);
        }
        return true;
    }

    public static boolean tryWebView(NativeAdImpl nativeAd) {
        String landUrl = nativeAd.getLandingUrl();
        if (TextUtils.isEmpty(landUrl)) {
            return false;
        }
        // The H5 event is reported after showWebViewActivity returns, including when that method
        // caught a launch exception.
        showWebViewActivity(landUrl);
        ExposeManager.getInstance().reportH5PageEvent(nativeAd);
        return true;
    }
}
