/*
 * Turns one native ad into a rendered view inside an InsightAdView. It chooses between a video
 * with a cover image and a plain image, and reports render, play, click and close events to
 * ExposeManager, ReportManager and the media listener. Subclasses build the views through the
 * create methods, and renderAll calls them in a fixed order before filling in content. Attaching
 * the ad view to a window registers activity lifecycle and window focus callbacks, which start and
 * pause the video, and detaching removes them. Touches, shakes and deep-link outcomes all lead
 * into handleClickResult and onAdClicked, which share the touchInfo coordinates and the
 * reportClick flag.
 */
package com.talnobex.insightvision.openadsdk.template;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cj.ad.ly.R;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.FanTiAdSdk;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.insightvision.openadsdk.common.AdError;
import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;
import com.talnobex.insightvision.openadsdk.entity.insight.AdDspDisplayInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.AdInteractInfo;
import com.talnobex.insightvision.openadsdk.image.IImageCallBack;
import com.talnobex.insightvision.openadsdk.image.util.ImageConfig;
import com.talnobex.insightvision.openadsdk.media.state.PlayerState;
import com.talnobex.insightvision.openadsdk.player.ui.InsightPlayerView;
import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;
import com.talnobex.insightvision.openadsdk.click.ClickStrategyUtil.ClickType;
import com.talnobex.insightvision.openadsdk.shake.ShakeView;
import com.talnobex.insightvision.openadsdk.view.InsightAdView;

import ad.core2.AdUtils;
import ad.core2.AdViewUtils;
import ad.core2.ClickArea;
import ad.core2.ClickProcessor;
import ad.core2.DeepLinkMonitor;
import ad.core2.ExposeManager;
import ad.core2.InsightLog;
import ad.core2.MediaPlayerWrapper;
import ad.core2.PlayerFactory;
import ad.core2.ReportManager;
import ad.core2.ShakeManager;
import ad.core2.TouchJumpUtil;
import ad.core2.VideoPlayer;
import activity.ActivityLifecycleAdapter;
import ad.core2.ViewStyle;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Subclasses supply the layout through the abstract create methods and bindViews, and may override
 * the empty hooks (onAttached, onVideoStarted, onTouchHandled and others) to react to lifecycle,
 * player and click events.
 */
public abstract class BaseTemplate {

    /**
     * Static, so every template shares one value; each constructor overwrites it with its own
     * class's simple name, so all instances log under the name of the most recently constructed
     * template.
     */
    public static String TAG = "BaseTemplate";
    public INativeAd nativeAd;
    public Context context;
    public InsightAdView adView;
    //视频组件
    public InsightPlayerView videoView;
    //图片组件
    public ImageView imageView;
    //广告logo组件
    public ImageView logoView;
    //广告角标文字
    public TextView adLabel;
    public AdSlot adSlot;
    //静音按钮
    public ImageView muteView;
    //是否静音
    public boolean muted;
    //交互监听
    public ITemplateInteractionListener interactionListener;
    /**
     * Whole second last sent by onVideoPosition; starting at -1 means the first position callback,
     * at second 0, is reported.
     */
    public int lastPlaySecond = -1;
    /**
     * Passed to TouchJumpUtil.canJumpOnTouch, and when true it makes onAdClicked also send the
     * t_click custom event.
     */
    public boolean fromTemplateClick = false;
    /**
     * setupVideo clears these three flags for each new player; onCoverReady sets coverReady and
     * onVideoPrepared sets playerPrepared.
     */
    public boolean coverReady = false;
    public boolean videoPrepared = false;
    public boolean playerPrepared = false;
    /**
     * -1 means no focus event has been seen yet, 1 means focused and 0 means unfocused;
     * onWindowFocusChanged compares against it to drop repeated events with the same value.
     */
    public int lastWindowFocus = -1;
    /**
     * Raw screen coordinates of the last down and up touch, filled in by handleTouch and sent with
     * the click report; handleClickResult resets it when the click did not come from a touch.
     */
    public final ClickArea touchInfo = new ClickArea();
    /**
     * Guards onRenderSuccess so that render success is reported once, whichever of cover ready,
     * video prepared or image load arrives first.
     */
    public boolean renderSuccess = false;
    /**
     * When false, onAdClicked skips the media listener for one click; onAdClicked sets it back to
     * true afterwards.
     */
    public boolean reportClick = true;
    /**
     * Set at the start of renderAll; onRenderSuccess subtracts it from the current time to report
     * load time.
     */
    public long renderStartTime = 0;
    //设置屏幕焦点监听，模版在父容器显示时，会执行播放视频等逻辑
    //模版在父容器不可见时执行暂停视频等逻辑
    @SuppressLint("NewApi")
    public final ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = this::onWindowFocusChanged;
    /**
     * Holds the template only through a weak reference, so registering it with the Application
     * does not keep the template reachable.
     */
    public final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new WindowLifecycleAdapter(this);
    /**
     * Bound to the main looper; used for the delayed cover hide and to deliver image loader
     * results on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Added in renderAll. Window focus and activity callbacks exist only while the ad view is
     * attached, so playback reacts to focus only during that time.
     */
    public final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            InsightLog.logDebug(TAG, "onViewAttachedToWindow ... " + this);
            registerLifecycleFor(BaseTemplate.this);
            // The static helper returns the same listener instance that is removed on detach,
            // which removeOnWindowFocusChangeListener needs in order to find it.
            adView.getViewTreeObserver().addOnWindowFocusChangeListener(getWindowFocusListener(BaseTemplate.this));
            BaseTemplate.this.onAttached();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            InsightLog.logDebug(TAG, "onViewDetachedFromWindow ... " + this);
            adView.getViewTreeObserver().removeOnWindowFocusChangeListener(getWindowFocusListener(BaseTemplate.this));
            unregisterLifecycleFor(BaseTemplate.this);
            BaseTemplate.this.onDetached();
        }
    };

    public static ViewTreeObserver.OnWindowFocusChangeListener getWindowFocusListener(BaseTemplate template) {
        return template.windowFocusListener;
    }

    public static void registerLifecycleFor(BaseTemplate template) {
        template.registerLifecycleCallbacks();
    }

    public static void unregisterLifecycleFor(BaseTemplate template) {
        template.unregisterLifecycleCallbacks();
    }

    /**
     * Forwards only pause and resume, to the template's onActivityPaused2 and onActivityResumed2
     * hooks; once the template has been collected, the events are dropped.
     */
    public static class WindowLifecycleAdapter extends ActivityLifecycleAdapter {
        public final WeakReference<BaseTemplate> templateRef;

        public WindowLifecycleAdapter(BaseTemplate template) {
            templateRef = new WeakReference<>(template);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            super.onActivityPaused(activity);
            BaseTemplate template = templateRef.get();
            if (template != null) {
                template.onActivityPaused2(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            BaseTemplate template = templateRef.get();
            if (template != null) {
                template.onActivityResumed2(activity);
            }
        }
    }

    /**
     * Registers only when the SDK context is an Application; with any other context no activity
     * callbacks arrive.
     */
    private void registerLifecycleCallbacks() {
        if (FanTiAdSdk.getContext() instanceof Application) {
            ((Application) FanTiAdSdk.getContext()).registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    public final void unregisterLifecycleCallbacks() {
        if (FanTiAdSdk.getContext() instanceof Application) {
            ((Application) FanTiAdSdk.getContext()).unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    public void onActivityPaused2(Activity activity) {

    }

    public void onActivityResumed2(Activity activity) {

    }

    public void onAttached() {

    }

    public void onDetached() {

    }

    //绑定交互监听
    public void setInteractionListener(ITemplateInteractionListener listener) {
        this.interactionListener = listener;
    }

    //设置是否由模版上报点击，并触发点击处理
    public void setReportClickEnabled(boolean enabled) {
        // The flag is used at once: handleClickResult runs with no view and resets touchInfo, and
        // for non-deep-link ads onAdClicked sets reportClick back to true before this returns.
        reportClick = enabled;
        handleClickResult(null, false);
    }

    /**
     * Passed to ShakeView.bindData in addShakeView, so a shake from that view runs the same click
     * path as setReportClickEnabled(true).
     */
    private void enableClickReport() {
        setReportClickEnabled(true);
    }

    public void onLayoutChanged(int l, int t, int r, int b) {

    }

    public BaseTemplate(Context context, InsightAdView parent, AdSlot adSlot, INativeAd ad) {
        TAG = getClass().getSimpleName();
        this.context = context;
        this.adView = parent;
        nativeAd = ad;
        this.adSlot = adSlot;
        // The initial mute state comes from the ad through AdUtils; toggleMute flips it later.
        muted = AdUtils.isDefaultMuted(ad);
        // Layout changes of the ad view reach the onLayoutChanged hook, which is empty here.
        adView.setInsightAdViewLayoutListener(this::onLayoutChanged);
    }

    //创建视频视图
    public abstract InsightPlayerView createVideoView();

    //创建图片视图
    public abstract ImageView createImageView();

    //创建logo视图
    public abstract ImageView createLogoView();

    /**
     * Creates the text view for the ad label; it may return null, in which case initAdLabel sets
     * no label text.
     */
    public abstract TextView createLabelView();

    //创建静音按钮视图
    public abstract ImageView createMuteView();

    //布局初始化完毕，绑定其他数据
    public abstract void bindViews();

    /**
     * Acts only when the ad enables shaking: it sets the ShakeManager sensitivity from the ad,
     * starts listening with onShake as the callback, then runs onPreRender; otherwise nothing
     * happens. destroy releases the ShakeManager.
     */
    public void prepareAd() {
        if (AdUtils.isShakeEnabled(nativeAd)) {
            ShakeManager.getInstance().setSensitivity(AdUtils.getShakeSensitivity(nativeAd));
            ShakeManager.getInstance().start(context, this::onShake);
            onPreRender();
        }
    }

    //预渲染回调
    public void onPreRender() {

    }

    public void render() {
        renderAll();
    }

    public void onShakeHandled() {
    }

    /**
     * Notifies the listener of the shake, then treats the shake as a click through
     * setReportClickEnabled(true), and last runs the onShakeHandled hook.
     */
    private void onShake() {
        if (interactionListener != null) {
            interactionListener.onAdShake();
        }
        setReportClickEnabled(true);
        onShakeHandled();
    }

    public boolean isAutoPlayEnabled() {
        return true;
    }

    /**
     * Tears down listeners and the player before telling the listener and ExposeManager that the
     * ad closed.
     */
    public void close() {
        destroy();
        notifyAdClosed();
    }

    public MediaPlayerWrapper createPlayer() {
        MediaPlayerWrapper mediaPlayer = PlayerFactory.getInstance().createPlayer();
        // With the default isAutoPlayEnabled of true, the player starts as soon as it is ready;
        // subclasses can override isAutoPlayEnabled to hold playback.
        mediaPlayer.setPlayWhenReady(isAutoPlayEnabled());
        return mediaPlayer;
    }

    public void destroy() {
        InsightLog.logDebug(TAG, "destroy ...");
        //移除监听
        if (adView != null) {
            adView.getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusListener);
            adView.removeOnAttachStateChangeListener(attachStateListener);
        }
        // The shake listener that prepareAd started stops with the template.
        ShakeManager.getInstance().release();
        releaseAll();
    }

    public void releasePlayer() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    public void releaseAll() {
        // Calls stopPlayback on the view first, then releases the view's player through stopVideo.
        releasePlayer();
        stopVideo();
    }

    /**
     * 将模版添加到父容器中，父容器为空时回调渲染失败
     *
     * @param container 父容器
     */
    public void addToContainer(ViewGroup container) {
        if (container != null && adView != null) {
            // Android throws IllegalStateException when a view that already has a parent is added
            // to another ViewGroup, so the ad view is first taken out of any previous container.
            ViewGroup oldParent = (ViewGroup) adView.getParent();
            if (oldParent != null) {
                oldParent.removeView(adView);
            }
            container.addView(adView);
            return;
        }
        // Reached when either the container or adView is null; onRenderFail logs the failure,
        // reports it and notifies the listener.
        onRenderFail(20001, "传入的父容器为空");
    }

    /**
     * The order matters. The video and image views must exist before initMuteButton, whose
     * visibility depends on hasVideo, and before renderContent, which chooses content by hasVideo
     * and hasImage. renderStartTime is taken first so the reported load time includes view
     * creation.
     */
    public final void renderAll() {
        renderStartTime = System.currentTimeMillis();
        videoView = createVideoView();
        imageView = createImageView();
        // If the ad view is already attached at this point, no callback arrives for that earlier
        // attach, so the focus and lifecycle listeners are not registered.
        addAttachListener();
        initMuteButton();
        initAdLabel();
        bindViews();
        renderContent();
    }

    public void addAttachListener() {
        adView.addOnAttachStateChangeListener(attachStateListener);
    }

    /**
     * 广告角标默认文字
     */
    private static final String TOP_LABEL = "OneAd广告";

    @SuppressLint("SetTextI18n")
    public final void initAdLabel() {
        logoView = createLogoView();
        adLabel = createLabelView();
        if (adLabel != null) {
            adLabel.setText(TOP_LABEL);
        }
        if (logoView != null) {
            logoView.setVisibility(View.GONE);
        }
        // nativeAd is cast without a type check. Label precedence: the default text, replaced by
        // the DSP display name plus suffix when one is present, and replaced again by the bare
        // suffix once a DSP logo loads (see loadLogo).
        AdDspDisplayInfo displayInfo = ((NativeAdImpl) nativeAd).getDspDisplayInfo();
        if (null != displayInfo) {
            String dspDisplayName = displayInfo.getDisplayName();
            //媒体dsp角标优先 -- 角标文字
            if (!TextUtils.isEmpty(dspDisplayName)) {
                if (adLabel != null) {
                    adLabel.setText(dspDisplayName + "广告");
                }
            }
            //展示 媒体广告/dsp logo
            String dspLogo = displayInfo.getLogo();
            if (logoView != null && !TextUtils.isEmpty(dspLogo)) {
                loadLogo(dspLogo);
            }
        }
    }

    public final void loadLogo(String url) {
        loadBitmap(url, new ImageCallback() {
            @Override
            public void onResult(boolean success, Bitmap bitmap, String msg) {
                // Runs on the main thread through loadBitmap; on failure, the label and the hidden
                // logo stay as initAdLabel left them.
                if (success && bitmap != null) {
                    if (adLabel != null) {
                        adLabel.setText("广告");
                    }
                    logoView.setImageBitmap(bitmap);
                    logoView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void initMuteButton() {
        muteView = createMuteView();
        if (muteView == null) {
            return;
        }
        // toggleMute matches the View.OnClickListener signature, so the method reference serves as
        // the click listener.
        muteView.setOnClickListener(this::toggleMute);
        updateMuteView();
    }

    public final void updateMuteView() {
        if (muteView == null) {
            return;
        }
        // Hidden for ads without video because hasVideo is false; the icon follows the muted flag.
        muteView.setVisibility(hasVideo() ? View.VISIBLE : View.GONE);
        muteView.setImageResource(muted ? R.drawable.fanti_ic_mute : R.drawable.fanti_ic_voice);
    }

    public final void toggleMute(View view) {
        muted = !muted;
        if (videoView != null) {
            // Volume 0 mutes and 1 is full volume; setupVideo applies the same mapping when the
            // video is first set up.
            videoView.setVolume(muted ? 0 : 1);
        }
        updateMuteView();
    }

    /**
     * Prefers the video's cover image and falls back to the ad image URL when the cover is empty;
     * for example, a video with an empty cover and an image URL returns that image URL. Returns
     * the empty string when there is neither video info nor image info.
     */
    public final String getCoverUrl() {
        String coverUrl = "";
        if (nativeAd.getVideoInfo() != null) {
            coverUrl = nativeAd.getVideoInfo().getCoverImageUrl();
        }
        if (TextUtils.isEmpty(coverUrl) && nativeAd.getImageInfo() != null) {
            coverUrl = nativeAd.getImageInfo().getImageUrl();
        }
        return coverUrl;
    }

    /**
     * Video takes priority over image. With a video, the cover is loaded into the image view only
     * as a placeholder, so a failed cover load does not fail the render, because checkImageRender
     * ignores it while hasVideo is true. With neither, the render fails with code 20005.
     */
    public void renderContent() {
        if (hasVideo()) {
            //如果有视频，优先视频逻辑
            String coverUrl = getCoverUrl();
            if (imageView != null && !TextUtils.isEmpty(coverUrl)) {
                loadImage(coverUrl);
            }
            setupVideo();
        } else if (hasImage()) {
            //如果没视频，有图片，走图片逻辑
            initImageView();
        } else {
            onRenderFail(20005, "无渲染素材");
        }
    }

    /**
     * Converts milliseconds to whole seconds and reports a play event only when the second
     * changes; for example, positions 2000, 2400 and 2999 report second 2 once, and 3010 then
     * reports 3.
     */
    public void onVideoPosition(int position) {
        int second = position / 1000;
        if (second != lastPlaySecond) {
            lastPlaySecond = second;
            ExposeManager.getInstance().reportPlayEvent(lastPlaySecond, nativeAd);
        }
    }


    /**
     * Called from renderContent only after hasVideo returned true, so videoView and the video info
     * are non-null here. The prepare flags are cleared before the new player is set, and attaching
     * through resumeVideo comes last, after the listeners, source and volume are in place.
     */
    public void setupVideo() {
        InsightPlayerView videoView = this.videoView;
        //显示视频组件
        videoView.setVisibility(View.VISIBLE);
        //设置循环
        PlayerFactory.getInstance().setLooping(videoView.getLooping());
        //创建播放器
        MediaPlayerWrapper player = createPlayer();
        String videoUrl = nativeAd.getVideoInfo().getUrl();
        videoView.setOnVideoStateChangeListener(this::onVideoStateChange);
        videoView.setOnVideoPositionListener(this::onVideoPosition);
        coverReady = false;
        playerPrepared = false;
        videoPrepared = false;
        //设置播放器
        videoView.setInsightPlayer(player);
        videoView.setDataSource(videoUrl);
        videoView.setVolume(muted ? 0 : 1);
        resumeVideo();
    }

    public final void onVideoStateChange(VideoPlayer player, PlayerState state) {
        onPlayerStateChange(state);
    }

    /**
     * States not listed here are ignored. ERROR both runs the onVideoError hook and reports render
     * failure 20003.
     */
    public void onPlayerStateChange(PlayerState state) {
        InsightLog.logDebug(TAG, "onStateChange state = " + state.name());
        switch (state) {
            case PREPARED:
                onVideoPrepared();
                break;
            case COVERED:
                onCoverReady();
                break;
            case STOPPED:
                onVideoStopped();
                break;
            case STARTED:
                onVideoStarted();
                break;
            case PAUSED:
                onVideoPaused();
                break;
            case COMPLETED:
                onVideoComplete();
                break;
            case ERROR:
                onVideoError();
                onRenderFail(20003, "视频素材播放出错");
                break;
        }

    }

    /**
     * Counts as render success even if the cover never loaded; the cover image is hidden 50 ms
     * later on the main handler rather than at once.
     */
    public void onVideoPrepared() {
        InsightLog.logDebug(TAG, "视频准备完成");
        playerPrepared = true;
        onRenderSuccess();
        ExposeManager.getInstance().reportPlayStartEvent((NativeAdImpl) nativeAd);
        mainHandler.postDelayed(this::hideImage, 50);
    }

    public final void onCoverReady() {
        InsightLog.logDebug(TAG, "视频封面准备完成");
        coverReady = true;
        onRenderSuccess();
    }

    private void hideImage() {
        if (imageView != null) {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    public void onVideoStarted() {
        InsightLog.logDebug(TAG, "视频起播");
    }

    public void onVideoStopped() {
        InsightLog.logDebug(TAG, "视频停止");
    }

    public void onVideoComplete() {
        InsightLog.logDebug(TAG, "视频完播");
        ExposeManager.getInstance().reportPlayEndEvent((NativeAdImpl) nativeAd);
    }

    public void onVideoPaused() {
        InsightLog.logDebug(TAG, "视频暂停");
    }

    public void onVideoError() {
        InsightLog.logErrorMessage(TAG, "视频出错");
    }

    /**
     * Like hasVideo, it needs its view to exist, so it returns false before renderAll has created
     * the views or when the subclass returned null.
     */
    public boolean hasImage() {
        return imageView != null && nativeAd.getImageInfo() != null && !TextUtils.isEmpty(nativeAd.getImageInfo().getImageUrl());
    }

    public boolean hasVideo() {
        return videoView != null && nativeAd.getVideoInfo() != null && !TextUtils.isEmpty(nativeAd.getVideoInfo().getUrl());
    }


    /**
     * The media listener is told only when a listener is set, reportClick is true and
     * TouchJumpUtil.canJumpOnTouch returns false; ExposeManager receives the click in every case,
     * together with the touchInfo coordinates.
     */
    public void onAdClicked() {
        InsightLog.logDebug(TAG, "onAdClicked ... " + interactionListener);
        if (interactionListener != null && reportClick
                && !TouchJumpUtil.canJumpOnTouch((NativeAdImpl) nativeAd, fromTemplateClick)) {
            InsightLog.logDebug(TAG, "onAdClicked report to media");
            interactionListener.onAdClicked(adView);
        }

        // Restores default reporting, so a false value set through setReportClickEnabled affects
        // only this click.
        reportClick = true;
        ((NativeAdImpl) nativeAd).setShowLogo(true);
        ExposeManager.getInstance().reportClickEvent(nativeAd, touchInfo);
        if (fromTemplateClick) {
            ExposeManager.getInstance().reportCustomEvent((NativeAdImpl) nativeAd, "t_click");
        }
    }

    public void notifyAdClosed() {
        InsightLog.logDebug(TAG, "onAdClosed ... " + interactionListener);
        if (interactionListener != null) {
            interactionListener.onAdClosed();
        }
        ExposeManager.getInstance().reportCloseEvent(nativeAd);
    }

    /**
     * Only the first call reports render success, render time and the listener callback; later
     * calls from the cover, the video or an image load do nothing.
     */
    public void onRenderSuccess() {
        if (!renderSuccess) {
            renderSuccess = true;
            if (nativeAd instanceof NativeAdImpl) {
                ExposeManager.getInstance().reportRenderSuccessEvent((NativeAdImpl) nativeAd);
            }
            InsightLog.logDebug(TAG, "onAdRenderSuccess ... " + interactionListener);
            //上报渲染耗时
            ReportManager.getInstance().reportLoadTime(System.currentTimeMillis() - renderStartTime, adSlot, nativeAd);
            if (interactionListener != null) {
                interactionListener.onAdRenderSuccess();
            }
        }
    }

    public void onRenderFail(int code, String msg) {
        InsightLog.logErrorMessage(TAG, "onAdRenderFail: code = " + code + ", msg = " + msg);
        notifyRenderFail(new AdError(code, msg));
    }

    /**
     * Unlike onRenderSuccess, this has no once-only flag: each call reports a failed render and
     * notifies the listener.
     */
    public void notifyRenderFail(AdError error) {
        InsightLog.logErrorMessage(TAG, "onAdRenderFail ... " + interactionListener);
        if (nativeAd instanceof NativeAdImpl) {
            ExposeManager.getInstance().reportRenderFailedEvent((NativeAdImpl) nativeAd);
        }
        if (interactionListener != null) {
            interactionListener.onAdRenderFail(error);
        }
    }

    /**
     * Drops repeats: with lastWindowFocus at 1, another hasFocus of true returns early, while
     * false records 0 and passes on to handleWindowFocus.
     */
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (lastWindowFocus != -1 && lastWindowFocus == (hasFocus ? 1 : 0)) {
            return;
        }
        lastWindowFocus = hasFocus ? 1 : 0;
        InsightLog.logDebug(TAG, "onWindowFocusChanged:" + hasFocus);
        handleWindowFocus(hasFocus);
    }

    /**
     * Only ads with video react: gaining focus starts playback if it is not already running, and
     * losing focus calls pauseVideo.
     */
    public void handleWindowFocus(boolean hasFocus) {
        InsightLog.logDebug(TAG, "onWindowFocusChanged:" + hasFocus);
        if (hasVideo()) {
            if (hasFocus) {
                startVideo();
            } else {
                pauseVideo();
            }
        }
    }

    public void startVideo() {
        InsightLog.logDebug(TAG, "playStart");
        if (videoView != null) {
            // The isPlaying check keeps playback that is already running from being started again.
            if (!videoView.isPlaying()) {
                videoView.startPlayback();
            }
        }
    }

    /**
     * Delegates to the player view's prepare(); handleClickResult also calls this after every
     * handled click.
     */
    public void pauseVideo() {
        InsightLog.logDebug(TAG, "playPause");
        if (videoView != null) {
            videoView.prepare();
        }
    }

    public void resumeVideo() {
        if (videoView != null) {
            videoView.attachPlayer();
        }
    }

    public void stopVideo() {
        if (videoView != null) {
            videoView.releasePlayer();
        }
    }

    /**
     * An image failure fails the render only for ads without video, since with a video the image
     * was just a cover.
     */
    public void checkImageRender() {
        if (!hasVideo()) {
            onRenderFail(20002, "图片素材渲染失败");
        }
    }

    /**
     * Repeats the image checks of hasImage. Any missing piece reports failure 20002 through
     * checkImageRender, unless the ad has a video.
     */
    public void initImageView() {
        if (imageView != null) {
            if (nativeAd.getImageInfo() == null || TextUtils.isEmpty(nativeAd.getImageInfo().getImageUrl())) {
                InsightLog.logErrorMessage(TAG, "initImageView mNativeAd.getImageInfo() == null || TextUtils.isEmpty(mNativeAd.getImageInfo().getImageUrl())");
                checkImageRender();
            } else {
                loadImage(nativeAd.getImageInfo().getImageUrl());
            }
        } else {
            checkImageRender();
        }
    }

    /**
     * The callback runs on the main thread, and a recycled bitmap counts as a failure. imageView
     * is used without a null check, so callers check it first, as renderContent and initImageView
     * do.
     */
    public void loadImage(String imageUrl) {
        loadBitmap(imageUrl, new ImageCallback() {
            @Override
            public void onResult(boolean success, Bitmap bitmap, String error) {
                if (success && bitmap != null && !bitmap.isRecycled()) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setVisibility(View.VISIBLE);
                    InsightLog.logDebug(TAG, "initImageView onAdRenderSuccess imageUrl = " + imageUrl);
                    onRenderSuccess();
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                    checkImageRender();
                }
            }
        });
    }

    /**
     * Loads through the image loader from InsightProxy, and both outcomes are moved to the main
     * thread because the callbacks touch views. A null callback is allowed.
     */
    public void loadBitmap(String imageUrl, ImageCallback callback) {
        ImageConfig config = new ImageConfig.Builder(context)
                .url(imageUrl)
                .build();
        InsightProxy.getInstance().getImageLoader().load(config, new IImageCallBack() {
            @Override
            public void onFailure(final String message) {
                runOnMainThread(() -> {
                    if (callback != null) {
                        callback.onResult(false, null, message);
                    }
                });
            }

            @Override
            public void onSuccess(final Bitmap bitmap) {
                runOnMainThread(() -> {
                    if (callback != null) {
                        callback.onResult(true, bitmap, null);
                    }
                });
            }
        });
    }

    /**
     * 监听布局内任意view点击和触摸事件
     *
     * @param targetView 目标view
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindTouchListener(View targetView) {
        if (null != targetView) {
            targetView.setOnTouchListener((v, event) -> handleTouch(targetView, v, event));
        }
    }

    /**
     * 解绑监听
     *
     * @param targetView 目标view
     */
    public void clearTouchListener(View targetView) {
        if (null != targetView) {
            targetView.setOnTouchListener(null);
        }
    }

    /**
     * 处理触摸
     *
     * @param targetView 目标view
     * @param v          接收事件的view
     * @param event      事件
     * @return 是否继续接收后续事件
     */
    public final boolean handleTouch(View targetView, View v, MotionEvent event) {
        // 获取Action
        int action = event.getAction();
        // getAction() is read without masking, so pointer events carrying an index have other
        // values and fall to default, as do MOVE and CANCEL.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.downX = (int) event.getRawX();
                touchInfo.downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.upX = (int) event.getRawX();
                touchInfo.upY = (int) event.getRawY();

                NativeAdImpl adImpl = (NativeAdImpl) nativeAd;
                // Touch jump is decided from the ad and the slot id; an empty slot id is passed
                // when adSlot is null.
                boolean enabled = TouchJumpUtil.isTouchJumpEnabled(adImpl, adSlot != null ? adSlot.getSlotId() : "");
                // With touch jump, any up event counts as a click, however far the finger moved.
                if (enabled) {
                    //交互类型：触摸跳转
                    setClickType(false, (NativeAdImpl) nativeAd);
                } else {
                    //交互类型：普通点击
                    int dx = Math.abs(touchInfo.upX - touchInfo.downX);
                    int dy = Math.abs(touchInfo.upY - touchInfo.downY);
                    int touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    // A move of touchSlop or more on either axis is a swipe, not a click. Example:
                    // with touchSlop 8, down at (100, 200) and up at (103, 212) give dy 12, so
                    // nothing is reported.
                    if (dx >= touchSlop || dy >= touchSlop) {
                        // 移动距离不小于touchSlop，不处理
                        return false;
                    }
                    setClickType(true, (NativeAdImpl) nativeAd);
                }
                // action_up后进行跳转处理
                handleClickResult(targetView, true);
                // Returning false lets the view's own onTouchEvent handle the up event as well.
                return false;
            default:
                break;
        }
        // All other events return true, so the listener keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * For deep-link ads the click is not reported here: the callback registered with
     * DeepLinkMonitor calls onAdClicked once the jump or cancel outcome is known. Callers that are
     * not touches, such as setReportClickEnabled and shakes, pass fromTouch false, which clears
     * stale touch coordinates first.
     */
    public final void handleClickResult(View v, boolean fromTouch) {
        boolean deepLinkAd = AdUtils.isDeepLinkAd((NativeAdImpl) nativeAd);
        if (!fromTouch) {
            touchInfo.reset();
        }
        if (deepLinkAd) {
            DeepLinkMonitor.getInstance().setCallback(deepLinkListener);
        } else {
            onAdClicked();
        }
        // Every handled click calls pauseVideo, runs the onTouchHandled hook, then hands the ad to
        // ClickProcessor through reportExposure.
        pauseVideo();
        onTouchHandled(v);
        reportExposure();
    }

    public void onTouchHandled(View v) {

    }

    public void reportExposure() {
        // Skipped when nativeAd is not a NativeAdImpl, which also covers null.
        if (nativeAd != null && nativeAd instanceof NativeAdImpl) {
            //提前设置信息
            DeepLinkMonitor.getInstance().setAdInfo((NativeAdImpl) nativeAd);
            ClickProcessor.processAdvClick((NativeAdImpl) nativeAd);
        }
    }


    /**
     * Receives the deep-link outcome after handleClickResult registers it; each outcome sends its
     * own custom event before any click report.
     */
    public DeepLinkMonitor.Callback2 deepLinkListener = new DeepLinkMonitor.Callback2() {

        @Override
        public void onCanceled() {
            InsightLog.logErrorMessage(TAG, "onDeepLinkCanceled : ");
            ExposeManager.getInstance().reportCustomEvent((NativeAdImpl) nativeAd, "click_user_cancel");
            // After a cancel, the click is still reported, but only when AdViewUtils.getStatusCode
            // returns 1.
            if (AdViewUtils.getStatusCode((NativeAdImpl) nativeAd) == 1) {
                onAdClicked();
            }
        }

        @Override
        public void onJumped(boolean userConfirmed) {
            InsightLog.logDebug(TAG, "onDeepLinkJumped: userConfirmed = " + userConfirmed);
            if (userConfirmed) {
                ExposeManager.getInstance().reportCustomEvent((NativeAdImpl) nativeAd, "click_user_confirm");
            } else {
                ExposeManager.getInstance().reportCustomEvent((NativeAdImpl) nativeAd, "click_deeplink_a_jump");
            }
            // Reported after either jump outcome, whether or not the user confirmed.
            onAdClicked();
        }
    };

    /**
     * Used by loadBitmap. onResult always runs on the main thread; on failure the bitmap is null
     * and msg holds the loader message, and on success msg is null.
     */
    public abstract static class ImageCallback {
        public abstract void onResult(boolean success, Bitmap bitmap, String msg);
    }

    /**
     * Runs the work inline when already on the main looper; otherwise it posts to mainHandler, so
     * the work runs later.
     */
    public final void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * 上报点击场景
     *
     * @param fromTouch true 为普通点击，false 为触摸跳转
     */
    public final void setClickType(boolean fromTouch, NativeAdImpl nativeAdImpl) {
        // Stores the click type in the ad's extra info map under fanti_click_type, with true
        // giving NORMAL and false giving TOUCH_JUMP; nothing is written when the ad or its map is
        // null.
        if (null != nativeAdImpl) {
            Map<String, Object> extraInfo = nativeAdImpl.getExtraInfo();
            if (null != extraInfo) {
                ClickType clickType = fromTouch ? ClickType.NORMAL : ClickType.TOUCH_JUMP;
                extraInfo.put("fanti_click_type", clickType.getValue());
            }
        }
    }

    /**
     * 添加摇一摇控件
     *
     * @param container 父容器
     */
    public void addShakeView(ViewGroup container) {
        // Any earlier shake view, found by its fixed id, is removed first so that repeated calls
        // do not stack views. No new one is added when the ad has no interact info or its shake
        // value is 0.
        if (null != container) {
            AdInteractInfo interactInfo = ((NativeAdImpl) nativeAd).getInteractInfo();

            //移除之前的摇一摇控件
            View shakeOld = container.findViewById(R.id.fanti_ad_native_shake);
            if (null != shakeOld) {
                container.removeView(shakeOld);
            }
            if (null == interactInfo || "0".equals(interactInfo.getShake())) {
                //没有摇一摇控件
                return;
            }

            ShakeView shakeView = new ShakeView(container.getContext());
            shakeView.setId(R.id.fanti_ad_native_shake);
            ViewStyle shakeInfo = new ViewStyle();
            // Two-way shake is enabled only for the value 1; the parsed sensitivity goes into the
            // style's alpha field.
            shakeInfo.setEnabled(TextUtils.equals("1", interactInfo.getTwoWayShake()));
            shakeInfo.setAlpha(AdUtils.parseSensitivity(interactInfo.getSensitivity()));
            shakeView.setShakeInfo(shakeInfo);
            // A shake on this view calls enableClickReport, which runs the full click path.
            shakeView.bindData(this::enableClickReport, false);
            container.addView(shakeView);
        }
    }
}
