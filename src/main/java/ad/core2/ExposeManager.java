/*
 * Sends ad tracking requests for a NativeAdImpl: each report method picks one of the ad's URL
 * lists, fills its placeholders, and passes the URLs to sendUrls or sendClickUrlsWithArea. Those
 * two build one request per URL and hand it to the InsightProxy network proxy. Methods that take
 * an INativeAd ignore any input that is not a NativeAdImpl. The ad's clickable flag is the shared
 * state: reportExposeEvent sets it after sending impression URLs, and reportClickEvent reads it to
 * decide whether to send the impression first and how long to delay the click. Price placeholders
 * are filled with the AES-encrypted, URL-encoded price.
 */
package ad.core2;

import android.os.Handler;
import android.os.Looper;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;
import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ExposeManager {
    public static volatile ExposeManager instance = null;

    /**
     * Lazily creates the single instance with double-checked locking; the volatile field keeps a
     * second thread from seeing a partly built object.
     */
    public static ExposeManager getInstance() {
        if (instance == null) {
            synchronized (ExposeManager.class) {
                if (instance == null) {
                    instance = new ExposeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Delayed clicks run on the main thread, whichever thread first asks for the manager.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 曝光
     *
     * @param data 广告
     */
    public void reportExposeEvent(INativeAd data) {
        if (!(data instanceof NativeAdImpl)) return;

        InsightLog.logDebug("ExposeManager", "reportExposeEvent ... ");

        NativeAdImpl nativeAd = (NativeAdImpl) data;

        boolean clickable = nativeAd.isClickable();

        // Impressions go out when AdViewUtils reports the ad as loaded or the ad is not yet
        // clickable, so an ad that is already clickable but not loaded sends nothing. Setting
        // clickable before sending means a later click will not resend the impression.
        if (AdViewUtils.isLoaded(nativeAd) || !clickable) {
            nativeAd.setClickable(true);

            List<String> imUrls = nativeAd.getImpressionUrls();
            sendUrls(imUrls);
            return;
        }
    }

    /**
     * 点击
     * <p>
     * 未标记可点击时先上报曝光，并延迟更久再上报点击
     */
    public void reportClickEvent(INativeAd data, ClickArea clickArea) {
        if (!(data instanceof NativeAdImpl)) return;

        InsightLog.logDebug("ExposeManager", "reportClickEvent ... ");

        NativeAdImpl nativeAd = (NativeAdImpl) data;
        int delay = 50;

        // An ad that is not yet clickable always passes the check in reportExposeEvent, so its
        // impression is sent here. The click then waits 1500 ms instead of 50 ms, so the click
        // request is issued well after the impression request.
        if (!nativeAd.isClickable()) {
            reportExposeEvent(data);
            delay = 1500;
        }
        handler.postDelayed(() -> reportClickAd(nativeAd,clickArea), delay);
    }

    private final static String ENCRYPT_KEY = "YOUR_16B_AES_KEY";

    /**
     * Turns the price into Java's default double string, so 0 becomes "0.0" and 1.5 becomes "1.5".
     * It encrypts that with ENCRYPT_KEY through SecurityUtils.aesEncrypt and URL-encodes the
     * result as UTF-8 so it fits in a query string. The checked encoding error is rethrown
     * unchecked.
     */
    public final String encodePrice(double winPrice) {
        try {
            return URLEncoder.encode(SecurityUtils.aesEncrypt(winPrice + "", ENCRYPT_KEY),
                    "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public void reportWinEvent(INativeAd data, double winPrice) {
        if (!(data instanceof NativeAdImpl)) return;

        InsightLog.logDebug("ExposeManager", "reportWinEvent ... winPrice = " + winPrice);

        List<String> extraUrls = ((NativeAdImpl) data).getExtraUrls();
        List<String> result = new ArrayList<>();
        if (extraUrls != null && !extraUrls.isEmpty()) {
            for (String s : extraUrls) {
                // The real win price must be substituted here, because sendUrls later fills any
                // remaining ${AUCTION_PRICE} with encodePrice(0). The pattern escapes $ and the
                // braces because replaceAll treats its first argument as a regex. __MTYPE__
                // becomes "win".
                String ns = s.replaceAll("__MTYPE__", "win").replaceAll("\\$\\{AUCTION_PRICE\\}", encodePrice(winPrice));
                result.add(ns);
            }
        }
        sendUrls(result);
    }


    public void reportLossEvent(INativeAd data, String reason, double winPrice) {
        if (!(data instanceof NativeAdImpl)) return;

        InsightLog.logDebug("ExposeManager", "reportLossEvent ... ");

        // 竞价失败
        List<String> result = new ArrayList<>();
        List<String> trackingUrlList = ((NativeAdImpl) data).getTrackingUrlList();
        if (trackingUrlList != null && !trackingUrlList.isEmpty()) {
            for (String s : trackingUrlList) {
                // Loss URLs get "loss" for __MTYPE__, the caller's reason for __LOSSREASON__ and
                // the encrypted win price, all before sendUrls runs its own zero-price pass.
                String ns = s.replaceAll("__MTYPE__", "loss").replaceAll("__LOSSREASON__", reason)
                        .replaceAll("\\$\\{AUCTION_PRICE\\}", encodePrice(winPrice));
                result.add(ns);
            }
        }
        sendUrls(result);
    }

    /**
     * The ad's tracking URLs serve as click URLs; reportClickEvent calls this on the main thread
     * after its delay.
     */
    public final void reportClickAd(NativeAdImpl nativeAd, ClickArea clickArea) {
        List<String> ck = nativeAd.getTrackingUrls();
        sendClickUrlsWithArea(ck, clickArea);
    }

    /**
     * Each URL gets its price placeholder set to the encoded 0 and the four touch coordinates from
     * clickArea; for example, __DOWN_X__ becomes String.valueOf(clickArea.downX). clickArea must
     * be non-null whenever urls is non-empty.
     */
    public final void sendClickUrlsWithArea(List<String> urls, ClickArea clickArea) {
        if (urls != null && !urls.isEmpty()) {
            for (String url : urls) {
                ExposeRequest exposeRequest = new ExposeRequest();
                SlotRequest slotRequest = new SlotRequest();

                String v = url.replaceAll("\\$\\{AUCTION_PRICE\\}", encodePrice(0));
                String v1 = v.replaceAll("__DOWN_X__", String.valueOf(clickArea.downX));
                String v2 = v1.replaceAll("__DOWN_Y__", String.valueOf(clickArea.downY));
                String v3 = v2.replaceAll("__UP_X__", String.valueOf(clickArea.upX));
                String v4 = v3.replaceAll("__UP_Y__", String.valueOf(clickArea.upY));

                exposeRequest.setUrl(v4);
                HttpRequestConfig request = exposeRequest.build(slotRequest);
                InsightProxy.getInstance().getNetworkProxy().sendRequest(request, null);
            }
        }
    }

    public void reportDpSuccessEvent(INativeAd data) {
        if (!(data instanceof NativeAdImpl)) return;

        InsightLog.logDebug("ExposeManager", "reportDpSuccessEvent ... ");

        // Success is reported through the ad's play-track URL list, sent unchanged apart from the
        // price pass in sendUrls.
        List<String> playTrackUrls = ((NativeAdImpl) data).getPlayTrackUrls();
        sendUrls(playTrackUrls);
    }

    /**
     * 上报与播放位置匹配的链接
     *
     * @param position 播放位置
     * @param data
     */
    public void reportPlayEvent(int position, INativeAd data) {
        if (!(data instanceof NativeAdImpl)) return;

        List<UrlSource> subAds = ((NativeAdImpl) data).getSubAds();
        List<String> result = new ArrayList<>();

        if (subAds != null) {
            for (UrlSource urlSource : subAds) {
                // A sub-ad is reported when its getRetryCount value equals position. For example,
                // position 3 sends every sub-ad URL whose getRetryCount returns 3; if none match,
                // sendUrls gets an empty list and sends nothing.
                if (position == urlSource.getRetryCount()) {
                    String tu = urlSource.getUrl();
                    result.add(tu);
                    InsightLog.logDebug("ExposeManager", "reportPlayEvent ... pos = " + position + " , url = " + tu);
                }
            }
        }

        sendUrls(result);
    }

    public void reportDownloadStartEvent(List<String> list) {
        InsightLog.logDebug("ExposeManager", "reportDownloadStartEvent ...");
        sendUrls(list);
    }

    public void reportDownloadFinishEvent(List<String> list) {
        InsightLog.logDebug("ExposeManager", "reportDownloadFinishEvent ...");
        sendUrls(list);
    }

    public void reportDeepLinkAppEvent(NativeAdImpl nativeAd, boolean hasApp) {
        InsightLog.logDebug("ExposeManager", "reportDeepLinkAppEvent ... hasApp = " + hasApp);
        // hasApp true sends "deeplink_has_app" and false sends "deeplink_no_app" through the
        // click-track URLs.
        reportCustomEvent(nativeAd, hasApp ? "deeplink_has_app" : "deeplink_no_app");
    }

    /**
     * Null or empty lists send nothing. Each URL has any remaining ${AUCTION_PRICE} filled with
     * encodePrice(0), and one ExposeRequest built with a fresh SlotRequest goes to the network
     * proxy with a null second argument.
     */
    public final void sendUrls(List<String> urlSourcesCopy) {
        if (urlSourcesCopy != null && !urlSourcesCopy.isEmpty()) {
            for (String d : urlSourcesCopy) {
                ExposeRequest exposeRequest = new ExposeRequest();
                SlotRequest slotRequest = new SlotRequest();

                exposeRequest.setUrl(d.replaceAll("\\$\\{AUCTION_PRICE\\}", encodePrice(0)));

                HttpRequestConfig build = exposeRequest.build(slotRequest);

                InsightProxy.getInstance().getNetworkProxy().sendRequest(build, null);
            }
        }
    }

    public void reportCloseEvent(INativeAd data) {
        if (!(data instanceof NativeAdImpl)) return;

        NativeAdImpl nad = (NativeAdImpl) data;
        reportCustomEvent(nad, "close");
    }

    public void reportSkipEvent(INativeAd data) {
        if (!(data instanceof NativeAdImpl)) return;

        NativeAdImpl nad = (NativeAdImpl) data;
        reportCustomEvent(nad, "skip");
    }

    /**
     * 对于实时回传类事件直接回传
     */
    public void reportCustomEvent(NativeAdImpl nad, String type) {
        // Any Exception thrown while building or sending is logged here instead of reaching the
        // caller, unlike in the other senders.
        try {
            List<String> result = new ArrayList<>();
            List<String> clickTrackUrls = nad.getClickTrackUrls();
            if (clickTrackUrls != null && !clickTrackUrls.isEmpty()) {
                for (String s : clickTrackUrls) {
                    // Each click-track URL carries __MTYPE__, which is replaced by the event name,
                    // for example "close" for reportCloseEvent.
                    String ns = s.replaceAll("__MTYPE__", type);
                    result.add(ns);
                }
            }
            InsightLog.logDebug("ExposeManager", "reportCustomEvent ... " + type + " , size : " + result.size());
            sendUrls(result);
        } catch (Exception e) {
            InsightLog.logException(e);
        }
    }

    public void reportAdEvent(boolean success, String type, AdSlot slot, INativeAd ad) {
        // Forwards to ReportManager.reportLoadFailed with the success flag unchanged, so both
        // outcomes go through that one method.
        ReportManager.getInstance().reportLoadFailed(success, type, slot, ad);
    }

    /**
     * These wrappers take a NativeAdImpl directly, so they skip the type check and only fix the
     * event name given to reportCustomEvent. A null ad fails inside reportCustomEvent's try block
     * and is logged there.
     */
    public void reportDestroyAd(NativeAdImpl nativeAd) {
        reportCustomEvent(nativeAd, "destroy_ad");
    }

    public void reportShowAdEvent(NativeAdImpl nativeAd) {
        reportCustomEvent(nativeAd, "show_ad");
    }

    public void reportOnClickCallbackEvent(INativeAd nativeAd) {
        if (!(nativeAd instanceof NativeAdImpl)) return;
        reportCustomEvent((NativeAdImpl) nativeAd, "on_click_callback");
    }

    /**
     * render event
     */
    public void reportStartRenderEvent(NativeAdImpl nativeAd) {
        reportCustomEvent(nativeAd, "start_render");
    }

    public void reportRenderSuccessEvent(NativeAdImpl nativeAd) {
        reportCustomEvent(nativeAd, "render_success");
    }

    public void reportRenderFailedEvent(NativeAdImpl nativeAd) {
        reportCustomEvent(nativeAd, "render_failed");
    }

    public void reportLoadSuccessEvent(NativeAdImpl nativeAd) {
        reportCustomEvent(nativeAd, "load_success");
    }

    public void reportH5PageEvent(NativeAdImpl nativeAd) {
        InsightLog.logDebug("ExposeManager", "reportH5PageEvent ...");
        reportCustomEvent(nativeAd, "web_success");
    }

    /**
     * 激励广告
     */
    public void reportRewardSuccessEvent(NativeAdImpl nativeAd) {
        reportCustomEvent(nativeAd, "reward_success");
    }

    public void reportRewardFailedEvent(NativeAdImpl nativeAd) {
        reportCustomEvent(nativeAd, "reward_failed");
    }

    /**
     * 视频播放开始
     */
    public void reportPlayStartEvent(NativeAdImpl nativeAd) {
        reportCustomEvent(nativeAd, "play_start");
    }

    /**
     * 视频播放完成
     */
    public void reportPlayEndEvent(NativeAdImpl nativeAd) {
        reportCustomEvent(nativeAd, "play_end");
    }

    public void reportRegisterViewEvent(NativeAdImpl nativeAd) {
        reportCustomEvent(nativeAd, "register_view_for_interaction");
    }
}
