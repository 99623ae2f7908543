/*
 * Feed ad view for a looping, auto-playing video with an app icon, subtitle, action button and an
 * optional shake prompt. bindViews looks up the child views, fills the subtitle, button label and
 * icon, shows the shake prompt only for shake ads and applies margin overrides from the slot's ext
 * map. Attaching to a window starts or resumes playback through hideImage and then prepares the
 * ad. Detaching pauses video and, for shake ads, stops the animation and releases the shared
 * ShakeManager. Once the video is prepared, the cover image is hidden half a second later.
 */
package cj.mobile.download;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cj.ad.ly.R;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;
import com.talnobex.insightvision.openadsdk.entity.insight.AdApkInfo;
import com.talnobex.insightvision.openadsdk.media.ScaleMode;
import com.talnobex.insightvision.openadsdk.media.state.PlayerState;
import com.talnobex.insightvision.openadsdk.player.ui.InsightPlayerView;
import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;
import com.talnobex.insightvision.openadsdk.template.BaseTemplate;
import com.talnobex.insightvision.openadsdk.view.InsightAdView;
import com.talnobex.insightvision.openadsdk.utils.DimenUtil;

import java.util.Map;

import ad.core2.AdUtils;
import ad.core2.AppInfoUtil;
import ad.core2.BaseFeedAdView;
import ad.core2.InsightLog;
import ad.core2.MediaPlayerWrapper;
import ad.core2.PlayerFactory;
import ad.core2.ShakeManager;

public class CountDownFeedTemplate extends BaseFeedAdView {
    public ImageView appIconView;
    public TextView subtitleView;
    public TextView downloadButton;
    public LinearLayout appInfoLayout;
    public View shakeLayout;
    public TextView shakeTextView;
    public ImageView shakeImage;
    /**
     * Created anew on each startShakeAnimation call; stopShakeAnimation cancels only the most
     * recent one.
     */
    public ObjectAnimator shakeAnimator;

    public CountDownFeedTemplate(Context context, InsightAdView baseTemplate, AdSlot adSlot, INativeAd iNativeAd) {
        super(context, baseTemplate, adSlot, iNativeAd);
    }

    // Margins (in dp) can be overridden through the slot's ext map.
    private void applyMargins() {
        // A null or empty ext map leaves the layout's own margins untouched; otherwise every
        // margin below is set, with missing keys falling back to the defaults given.
        Map<String, String> extMap = adSlot.getExtMap();
        if (extMap == null || extMap.isEmpty()) {
            return;
        }

        int marginTop = getExtInt("ad_margin_top", 70);
        // This right margin is shared by the shake layout and the app info layout.
        int marginRight = getExtInt("ad_margin_right", 20);
        // Both views must have RelativeLayout params, or these casts throw ClassCastException.
        RelativeLayout.LayoutParams shakeParams = (RelativeLayout.LayoutParams) shakeLayout.getLayoutParams();
        // e.g. with no ad_margin_top key, 70dp is converted to pixels.
        shakeParams.topMargin = (int) DimenUtil.dpToPixel(marginTop);
        shakeParams.rightMargin = (int) DimenUtil.dpToPixel((float) marginRight);

        int marginLeft = getExtInt("ad_margin_left", 20);
        int marginBottom = getExtInt("ad_margin_bottom", 100);
        RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) appInfoLayout.getLayoutParams();
        infoParams.leftMargin = (int) DimenUtil.dpToPixel(marginLeft);
        infoParams.rightMargin = (int) DimenUtil.dpToPixel((float) marginRight);
        infoParams.bottomMargin = (int) DimenUtil.dpToPixel(marginBottom);
    }

    private void updateShakeVisibility() {
        boolean shakeAd = AdUtils.isShakeAd(nativeAd);
        shakeLayout.setVisibility(shakeAd ? View.VISIBLE : View.GONE);
    }

    private void hideCoverView() {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void onShake() {
        String buttonText;
        // With no apk info the details label is used; with apk info, an empty package name or a
        // package that is not installed gives the download label, and an installed package gives
        // the open-app label. nativeAd must be a NativeAdImpl for this cast.
        AdApkInfo apkInfo = ((NativeAdImpl) nativeAd).getApkInfo();
        if (apkInfo == null) {
            buttonText = "查看详情";
        } else {
            String packageName = apkInfo.getPackageName();
            buttonText = (TextUtils.isEmpty(packageName) || AppInfoUtil.getPackageInfo(InsightProxy.getApplication(), packageName) == null) ? "立即下载" : "打开应用";
        }
        downloadButton.setText(buttonText);
        // The button becomes a touch target only after its label is set.
        bindTouchListener(downloadButton);
    }

    @SuppressLint("Recycle")
    @Override
    public void startShakeAnimation() {
        // The shake image swings through 20, -30, 20 and -10 degrees back to 0 in one second,
        // restarting endlessly after an initial 333 ms delay.
        shakeAnimator = ObjectAnimator.ofFloat(shakeImage, "rotation", 0.0f, 20.0f, -30.0f, 20.0f, -10.0f, 0.0f);
        shakeAnimator.setDuration(1000L);
        shakeAnimator.setStartDelay(333L);
        shakeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        shakeAnimator.setRepeatMode(ObjectAnimator.RESTART);
        shakeAnimator.start();
    }

    @Override
    public void stopShakeAnimation() {
        // Guarded so a call before startShakeAnimation, or a second call, does nothing.
        if (shakeAnimator != null && shakeAnimator.isStarted()) {
            shakeAnimator.cancel();
        }
    }

    @Override
    public boolean isAutoPlayEnabled() {
        return true;
    }

    @Override
    public MediaPlayerWrapper createPlayer() {
        InsightLog.logDebug(BaseTemplate.TAG, "createInsightPlayer ... " + this);
        MediaPlayerWrapper player = PlayerFactory.getInstance().createPlayer();
        // isAutoPlayEnabled always returns true here, so the player always plays when ready.
        player.setPlayWhenReady(isAutoPlayEnabled());
        return player;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_feed_count_down_ad;
    }

    public final int getExtInt(String name, int defaultValue) {
        // Falls back to the default when the map is null, the key is missing, or the value is
        // null, empty or unparseable; e.g. "12" gives 12, while "12dp" logs an error and gives the
        // default.
        int result = defaultValue;
        Map<String, String> extMap = adSlot.getExtMap();
        if (extMap != null && extMap.containsKey(name)) {
            String value = extMap.get(name);
            if (value != null && !value.isEmpty()) {
                try {
                    result = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    InsightLog.logErrorWithThrowable("FeedCountDownTemplateA", "Invalid value for " + name + ": " + value, e);
                }
            }
        }
        return result;
    }

    public final void loadAppIcon() {
        String logoUrl = null;
        NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
        // The app icon URL from the apk info wins; the ad logo URL is the fallback.
        if (nativeAdImpl.getApkInfo() != null && !TextUtils.isEmpty(nativeAdImpl.getApkInfo().getAppIconUrl())) {
            logoUrl = nativeAdImpl.getApkInfo().getAppIconUrl();
        } else {
            logoUrl = nativeAdImpl.getAdLogoUrl();
        }
        // The icon stays hidden unless a bitmap later loads successfully.
        appIconView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(logoUrl)) {
            return;
        }
        loadBitmap(logoUrl, new BaseTemplate.ImageCallback() {
            @Override
            public void onResult(boolean retcode, Bitmap bitmap, String uri) {
                // Only a successful, non-recycled bitmap makes the icon visible; any failure
                // leaves it hidden.
                if (retcode) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        appIconView.setImageBitmap(bitmap);
                        appIconView.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
            }
        });
    }

    /**
     * Called on detach; for non-shake ads there is nothing to stop or release.
     */
    public final void pauseIfDetached() {
        if (AdUtils.isShakeAd(nativeAd)) {
            stopShakeAnimation();
            ShakeManager.getInstance().release();
        }
    }

    @Override
    public void onVideoPrepared() {
        super.onVideoPrepared();
        // The cover image stays visible for 500 ms after preparation, then is hidden on the main
        // handler.
        mainHandler.postDelayed(() -> hideCoverView(), 500L);
    }

    @Override
    public void onAttached() {
        super.onAttached();
        InsightLog.logDebug(BaseTemplate.TAG, "onViewAttachedToWindow ... " + this);
        // Playback is started or resumed before the ad is prepared.
        hideImage();
        prepareAd();
    }

    @Override
    public void onDetached() {
        InsightLog.logDebug(BaseTemplate.TAG, "onViewDetachedFromWindow ... " + this);
        super.onDetached();
        // super.onDetached runs first, then video is paused before the shake cleanup.
        if (hasVideo()) {
            pauseVideo();
        }
        pauseIfDetached();
    }

    @Override
    public void enableClickReport() {
        // Makes the root fill its parent; the superclass version is not called here.
        ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    // Resumes a paused player, otherwise renders the content from scratch.
    public void hideImage() {
        if (hasVideo()) {
            // A missing player or any state other than PAUSED triggers a full render; only a
            // paused player is resumed. Ads without video are left alone.
            if ((videoView.getInsightPlayer() == null || videoView.getInsightPlayer().getMediaInfo() != PlayerState.PAUSED)) {
                renderContent();
            } else {
                startVideo();
            }
        }
    }

    @Override
    public InsightPlayerView createVideoView() {
        return adView.findViewById(R.id.feed_ad_video);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        appIconView = adView.findViewById(R.id.feed_app_image_logo);
        subtitleView = adView.findViewById(R.id.feed_ad_txt_subtitle);
        // videoView is used here without a null check, so createVideoView must find the video view
        // in this layout.
        videoView.setVideoScaleMode(ScaleMode.FIT_CENTER);
        downloadButton = adView.findViewById(R.id.feed_ad_btn_download);
        videoView.setLooping(true);
        shakeLayout = adView.findViewById(R.id.feed_ad_phone_shake_layout);
        shakeImage = adView.findViewById(R.id.feed_ad_phone_image_shake);
        shakeTextView = adView.findViewById(R.id.feed_ad_phone_shake_text_view);
        appInfoLayout = adView.findViewById(R.id.feed_app_info_layout);
        String subtitle = nativeAd.getSubtitle();
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
        }
        // The subtitle view is hidden when the subtitle is null or empty.
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        // These steps need downloadButton, shakeLayout and appInfoLayout, so all view lookups must
        // come first.
        onShake();
        loadAppIcon();
        updateShakeVisibility();
        applyMargins();
    }
}
