/*
 * Loads JD splash and feed (native express) ads for a mediation layer and reports each outcome
 * through an EventListener. initSdk starts the SDK on a worker thread with a privacy controller
 * from newSdkConfig. Each load call overwrites the shared fields (posId, context, adType,
 * callback), resets finished and posts a 3-second timeout message; the first of timeout, load
 * failure or render success sets finished, and later ones are dropped. On render success, bidding
 * mode checks the SDK price against minEcpm, then the discount is applied and the price is
 * reported. Setters must run before a load, and one instance tracks only its latest ad.
 */
package ad.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ad.callback.AdStatusListener;
import ad.callback.ViewListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdSdkUtils;
import ad.core.DeviceInfo;
import ad.core.EventListener;
import ad.core.RewardApi;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.feed.JADFeedListener;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;

public class JdAdManager {

    /**
     * title, description and imageUrl are filled only on render success when the material has at
     * least one image URL, so they stay null or keep earlier values otherwise.
     */
    public String posId, adType, title, description, imageUrl;
    public Context context;
    public EventListener callback;
    /**
     * finished makes one load end with exactly one outcome; bidding decides whether the SDK price
     * is checked against minEcpm on render success.
     */
    public boolean bidding, finished;
    /**
     * minEcpm is the floor before render and is then overwritten with the discounted price that
     * was reported, so a later load on the same instance starts from that value unless setMinEcpm
     * is called again. discount is in ten-thousandths.
     */
    public int minEcpm, discount;
    public View splashView, feedView;
    public JADSplash splashAd;
    public JADFeed feedAd;
    /**
     * extra is only forwarded to reportAdDetail on exposure; nothing in this class assigns it.
     */
    public String extra;

    /**
     * SDK init runs on AdConfig.workerPool rather than the caller's thread, and its duration in
     * milliseconds is logged with the SDK version.
     */
    public void initSdk(Context appContext, String appId) {
        AdConfig.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                JADYunSdk.init(appContext, newSdkConfig(appContext, appId));
                long end = System.currentTimeMillis();
                AdLog.logVerbose("init-jd", "version-" + getSdkVersion() + ":" + (end - start));
            }
        });
    }

    //加载超时：若尚未返回结果，则按失败回调
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // msg.obj holds the slotId posted by the load call, so timeout logs and reports name
            // the slot that was loading.
            String slotId = (String) msg.obj;
            // The first of timeout, load failure or render success sets finished, and the others
            // are then dropped. The delayed message is removed only when a new load starts, so
            // after a success it still arrives and stops here.
            if (finished) return;
            finished = true;
            AdLog.logVerbose(adType, "jd-" + slotId + "----timeOut");
            RewardApi.recordError("jd", slotId, posId, "timeOut");
            if (callback != null) {
                callback.onMessage("jd", slotId);
            }
        }
    };

    /**
     * The SDK asks the private controller for the OAID and permissions when it needs them, so each
     * answer is computed at call time.
     */
    public final JADYunSdkConfig newSdkConfig(final Context context, String appId) {

        return new JADYunSdkConfig.Builder().setAppId(appId).setPrivateController(new JADPrivateController() {
            @Override
            public String getOaid() {
                return DeviceInfo.getOaid(context);
            }

            @Override
            public boolean isCanUseIP() {
                // IP and location may be used only while AdConfig.isDeviceAccessLimited is false. The flag
                // is read on every call, so the answer follows its current value.
                return !AdConfig.isDeviceAccessLimited;
            }

            // Location follows the same flag as IP, so both are allowed or refused together.
            @Override
            public boolean isCanUseLocation() {
                return !AdConfig.isDeviceAccessLimited;
            }
        }).build();
    }

    public String getDescription() {
        return description;
    }

    /**
     * The setters return this for chaining and must run before loadSplashAd or loadFeedAd, because
     * render success reads discount, bidding and minEcpm.
     */
    public JdAdManager setDiscount(int discount) {
        this.discount = discount;
        return this;
    }

    public JdAdManager setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    public JdAdManager setMinEcpm(int minEcpm) {
        this.minEcpm = minEcpm;
        return this;
    }

    /**
     * width and height are in dp and are converted to pixels for the slot; adListener receives
     * loaded, show, click and close, while eventListener receives the price or failure.
     */
    public void loadSplashAd(final Context context, final String splashId, final String posId, final String slotId, final int width, final int height, final AdStatusListener adListener, final EventListener eventListener) {

        callback = eventListener;
        this.posId = posId;
        this.context = context;
        this.adType = "splash";
        String log = adType + "-load";
        AdLog.logVerbose(bidding ? log + "-bidding" : log, "jd-" + slotId);
        finished = false;
        // All pending messages are cleared before the new timeout is posted, so a timeout left
        // over from an earlier load cannot end this one.
        timeoutHandler.removeCallbacksAndMessages(null);
        Message message = new Message();
        message.obj = slotId;
        // The 3000 ms timeout equals the slot's tolerate time set below.
        timeoutHandler.sendMessageDelayed(message, 3000);
        RewardApi.recordRequest("jd", slotId, posId);
        // The timeout is already posted, so finished is set here to make that later message stop
        // at its guard.
        if (this.context == null) {
            if (!finished) {
                finished = true;
                RewardApi.recordError("jd", slotId, posId, "context=null");
                AdLog.logVerbose(adType, "jd-" + slotId + "-context=null");
                if (eventListener != null) {
                    eventListener.onMessage("jd", slotId);
                }
            }
            return;
        }
        JADSlot slot = new JADSlot.Builder()
                //广告位id
                .setSlotID(slotId)
                //广告尺寸,单位：像素 px
                .setSize(AdSdkUtils.dpToPx(context, width), AdSdkUtils.dpToPx(context, height))
                //容忍时间 3000ms
                .setTolerateTime(3 * 1000f)
                //开屏跳过时间,单位为秒
                .setSkipTime(5)
                //跳过按钮隐藏：false为显示
                .setSkipButtonHidden(false)
                .build();
        splashAd = new JADSplash(context, slot);
        //onLoad 方法用于监听广告的加载状态
        splashAd.loadAd(new JADSplashListener() {
            //onLoadSuccess 方法用于监听广告材料获取成功
            @Override
            public void onLoadSuccess() {

            }

            //onLoadFailure 方法用于监听广告材料获取失败
            @Override
            public void onLoadFailure(int i, String s) {
                if (finished) return;
                AdLog.logVerbose("splash", "jd-" + slotId + "-" + i + "-" + s);
                finished = true;
                RewardApi.recordError("jd", slotId, posId, i);
                if (eventListener != null) {
                    eventListener.onMessage("jd", slotId);
                }
            }

            //onRenderSuccess 方法用于监听广告渲染成功
            @Override
            public void onRenderSuccess(View view) {
                if (finished) return;
                finished = true;
                splashView = view;
                if (bidding) {
                    // If the SDK gives no extra data, no price check happens and minEcpm keeps its
                    // floor value as the price.
                    if (splashAd != null && splashAd.getJADExtra() != null) {
                        int price = splashAd.getJADExtra().getPrice();
                        // With minEcpm 500, a price of 400 ends the load as a failure, while a
                        // price of 600 replaces minEcpm with 600.
                        if (price < minEcpm) {
                            RewardApi.recordError("jd", slotId, posId, "bidding-eCpm<后台设定");
                            AdLog.logVerbose(adType, "jd-" + slotId + "-bidding-eCpm<后台设定");
                            if (eventListener != null) {
                                eventListener.onMessage("jd", slotId);
                            }
                            return;
                        }
                        minEcpm = price;
                    }
                }
                if (splashAd.getJADMaterialData() != null && splashAd.getJADMaterialData().getImageUrls() != null && splashAd.getJADMaterialData().getImageUrls().size() > 0) {
                    imageUrl = splashAd.getJADMaterialData().getImageUrls().get(0);
                    title = splashAd.getJADMaterialData().getTitle();
                    description = splashAd.getJADMaterialData().getDescription();
                }
                //按万分比折扣计算价格
                minEcpm = (int) ((10000 - discount) / 10000d * minEcpm);

                // The price recorded here is already discounted: discount 5000 with price 601
                // gives 0.5 × 601 = 300.5, truncated to 300.
                RewardApi.recordLoad("jd", minEcpm, discount, slotId, posId, getImageUrl(), "");

                if (eventListener != null) {
                    // The discounted price goes to eventListener before adListener is told the ad
                    // is loaded.
                    eventListener.onMessageWithCode("jd", slotId, minEcpm);
                }
                if (adListener != null) {
                    adListener.onLoaded();
                }
            }

            //onRenderFailure 方法用于监听广告渲染失败
            @Override
            public void onRenderFailure(int i, String s) {

            }

            //onExposure 接口可用于监听广告的展示回调
            @Override
            public void onExposure() {
                if (adListener != null) {
                    adListener.onShow();
                }
                // Exposure is when the impression is reported, using the discounted price and the
                // context field stored by the last load.
                RewardApi.reportAdDetail(JdAdManager.this.context, splashId, "jd", slotId, minEcpm, discount, extra, posId, "", getImageUrl(), "");
            }

            //onClick 接口可用于监听广告被点击的回调
            @Override
            public void onClick() {
                if (adListener != null) {
                    adListener.onClick();
                }
                // Clicks are reported with the context passed into this load call, not the field.
                RewardApi.reportEvent(context, splashId, "jd", slotId, minEcpm, discount, "", posId);
            }

            //onClose 接口可用于监听广告关闭的回调
            @Override
            public void onClose() {
                if (adListener != null) {
                    adListener.onClose();
                }
            }
        });
    }

    /**
     * Nothing is added until a splash render succeeds; adding the same view twice throws, because
     * Android refuses a child that already has a parent.
     */
    public void addTo(ViewGroup viewGroup) {
        if (splashView != null)
            viewGroup.addView(splashView);
    }

    /**
     * Same timeout and single-outcome sequence as loadSplashAd, without the null-context branch;
     * viewListener receives the view on exposure, click and close.
     */
    public void loadFeedAd(Context context, final String posId, final String feedId, final String slotId, int width, int height, final ViewListener viewListener, final EventListener eventListener) {

        callback = eventListener;
        this.posId = posId;
        this.context = context;
        this.adType = "nativeExpress";
        String log = adType + "-load";
        AdLog.logVerbose(bidding ? log + "-bidding" : log, "jd-" + slotId);
        finished = false;
        // Clearing pending messages here also cancels any timeout still queued from a splash load
        // on this instance.
        timeoutHandler.removeCallbacksAndMessages(null);
        Message message = new Message();
        message.obj = slotId;
        timeoutHandler.sendMessageDelayed(message, 3000);
        RewardApi.recordRequest("jd", slotId, posId);
        JADSlot slot = new JADSlot.Builder()
                //广告位id
                .setSlotID(slotId)
                //广告尺寸,单位：像素 px
                .setSize(AdSdkUtils.dpToPx(context, width), AdSdkUtils.dpToPx(context, height))
                //设置关闭按钮隐藏：false为显示、true为隐藏
                .setCloseButtonHidden(false)
                .build();
        feedAd = new JADFeed(context, slot);
        feedAd.loadAd(new JADFeedListener() {
            //onLoadSuccess 方法用于监听广告材料获取成功 是否渲染成功以回调为准
            @Override
            public void onLoadSuccess() {
            }

            //onLoadFailure 方法用于监听广告材料获取失败
            @Override
            public void onLoadFailure(int i, String s) {
                if (finished) return;
                finished = true;
                RewardApi.recordError("jd", slotId, posId, i);
                AdLog.logVerbose("NativeExpress", "jd" + i + "---" + s);
                if (eventListener != null) {
                    eventListener.onMessage("jd", slotId);
                }
            }

            //onRenderSuccess 方法用于监听广告渲染成功
            @Override
            public void onRenderSuccess(View view) {
                if (finished) return;
                finished = true;
                feedView = view;
                if (bidding) {
                    // The price comes from getExtra here, and when it is null the floor value is
                    // used as the price, as in the splash path.
                    if (feedAd.getExtra() != null) {
                        int price = feedAd.getExtra().getPrice();
                        if (price < minEcpm) {
                            RewardApi.recordError("jd", slotId, posId, "bidding-eCpm<后台设定");
                            AdLog.logVerbose("reward", "jd-" + slotId + "-bidding-eCpm<后台设定");
                            if (eventListener != null) {
                                eventListener.onMessage("jd", slotId);
                            }
                            return;
                        }
                        minEcpm = price;
                    }
                }
                //按万分比折扣计算价格
                minEcpm = (int) ((10000 - discount) / 10000d * minEcpm);
                // The material is read after the discount in this path; it does not affect the
                // price.
                if (feedAd.getJADMaterialData() != null && feedAd.getJADMaterialData().getImageUrls() != null && feedAd.getJADMaterialData().getImageUrls().size() > 0) {
                    imageUrl = feedAd.getJADMaterialData().getImageUrls().get(0);
                    title = feedAd.getJADMaterialData().getTitle();
                    description = feedAd.getJADMaterialData().getDescription();
                }
                RewardApi.recordLoad("jd", minEcpm, discount, slotId, posId, getImageUrl(), "");
                if (eventListener != null) {
                    // Render success reports only to eventListener; viewListener first receives
                    // feedView when onExposure fires.
                    eventListener.onMessageWithCode("jd", slotId, minEcpm);
                }
            }

            //onRenderFailure 方法用于监听广告渲染失败
            @Override
            public void onRenderFailure(int i, String s) {

            }

            //onExposure 接口可用于监听广告的展示回调
            @Override
            public void onExposure() {
                // The impression is reported before the view is handed to viewListener.
                RewardApi.reportAdDetail(JdAdManager.this.context, feedId, "jd", slotId, minEcpm, discount, extra, posId, "", getImageUrl(), "");
                viewListener.onViewAttached(feedView);
            }

            //onClick 接口可用于监听广告被点击的回调
            @Override
            public void onClick() {
                viewListener.onClick(feedView);
                // The click is passed to viewListener before it is reported, with the same price
                // and discount values as exposure.
                RewardApi.reportEvent(context, feedId, "jd", slotId, minEcpm, discount, "", posId);
            }

            //onClose 接口可用于监听广告关闭的事件
            @Override
            public void onClose() {
                viewListener.onClose(feedView);
            }
        });
    }

    /**
     * Returns null until a render succeeds with image material.
     */
    public String getTitle() {
        return title;
    }

    /**
     * The version is read from the SDK on each call; initSdk logs it after init.
     */
    public String getSdkVersion() {
        return JADYunSdk.getSDKVersion();
    }

    /**
     * Stays null until a feed render succeeds and is not cleared by a later failed load.
     */
    public View getFeedView() {
        return feedView;
    }

    /**
     * Also passed to recordLoad and reportAdDetail, so those reports carry null when the material
     * had no images.
     */
    public String getImageUrl() {
        return imageUrl;
    }
}
