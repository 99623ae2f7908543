/*
 * Wires a native ad's exposure and click handling onto a host ViewGroup. bindView replaces any
 * existing TouchJumpView with a new one built from config exposure settings and hooks the click
 * views to it. When the touch view jumps, an impression is reported and, 500 ms later on the main
 * thread, loadAdState reloads ad state and rebinds interaction. A click goes through onViewClicked
 * to bindInteraction, which either leaves the click notification to the deep-link callback or
 * notifies at once. The clicked flag decides whether the listener's onAdClicked runs, but the
 * click event is reported in every case.
 */
package ad.core2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.talnobex.insightvision.openadsdk.api.listener.INativeInteractionListener;
import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;
import com.talnobex.insightvision.openadsdk.touch.TouchJumpView;

import java.util.List;

public class ViewInteractionHandler {

    public final NativeAdImpl adInfo;

    public INativeInteractionListener adInteractionListener = null;

    /**
     * The 300 and 30 defaults are overwritten from ConfigManager in bindView before the touch view
     * is created.
     */
    public int exposureTime = 300;

    public int exposurePercent = 30;

    public View clickedView = null;

    /**
     * Starts true and is set true on every click. loadAdState resets it to the result of isReady,
     * which can suppress the next onAdClicked.
     */
    public boolean clicked = true;
    public List<View> clickViews;

    public TouchJumpView adView = null;

    /**
     * On cancel, a "click_user_cancel" event is reported, and the click is notified only when the
     * status code is 1. On a jump, the click is always notified, after one of two events is
     * reported.
     */
    public DeepLinkMonitor.Callback2 deepLinkCallback = new DeepLinkMonitor.Callback2() {
        @Override
        public void onCanceled() {
            InsightLog.logErrorMessage("ViewInteractionHandler", "onDeepLinkCanceled : ");
            if (ViewInteractionHandler.this.adInfo != null) {
                ExposeManager.getInstance().reportCustomEvent(ViewInteractionHandler.this.adInfo, "click_user_cancel");
                if (AdViewUtils.getStatusCode(ViewInteractionHandler.this.adInfo) == 1) {
                    ViewInteractionHandler.this.notifyAdClicked();
                }
            }
        }

        @Override
        public void onJumped(boolean z) {
            InsightLog.logDebug("ViewInteractionHandler", "onDeepLinkJumped: userConfirmed = " + z);
            if (ViewInteractionHandler.this.adInfo != null) {
                if (z) {
                    ExposeManager.getInstance().reportCustomEvent(ViewInteractionHandler.this.adInfo, "click_user_confirm");
                } else {
                    ExposeManager.getInstance().reportCustomEvent(ViewInteractionHandler.this.adInfo, "click_deeplink_a_jump");
                }
            }
            ViewInteractionHandler.this.notifyAdClicked();
        }
    };
    /**
     * Bound to the main looper, so loadAdState runs on the UI thread whatever thread posted the
     * message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // What 1000 means is set by the touch view's jump callback, which sends it with a 500
            // ms delay.
            if (message.what == 1000) {
                ViewInteractionHandler.this.handler.removeCallbacksAndMessages(1000);
                ViewInteractionHandler.this.loadAdState();
            }
        }
    };

    public ViewInteractionHandler(NativeAdImpl nativeAdImpl) {
        this.adInfo = nativeAdImpl;
    }

    /**
     * Only direct children are searched, and the first TouchJumpView found is returned.
     */
    public final TouchJumpView findTouchView(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof TouchJumpView) {
                return (TouchJumpView) childAt;
            }
        }
        return null;
    }

    public final void onViewClicked(View view) {
        this.clickedView = view;
        this.clicked = true;
        bindInteraction();
    }

    /**
     * For a valid ad, the deep-link monitor's callback is set so it delivers the click
     * notification. Otherwise the click is notified here. Either way the logo flag is refreshed
     * and the click listeners are rebound.
     */
    public void bindInteraction() {
        if (AdUtils.isAdValid(this.adInfo)) {
            DeepLinkMonitor.getInstance().setCallback(this.deepLinkCallback);
        } else {
            notifyAdClicked();
        }
        refreshAdInfo();
        setClickListeners(this.clickViews, this.adView);
    }

    public void bindView(ViewGroup viewGroup, List<View> list, INativeInteractionListener iNativeInteractionListener) {
        this.adInteractionListener = iNativeInteractionListener;
        InsightLog.logDebug("ViewInteractionHandler", "handleEvent:  mAdInteractionListener = " + this.adInteractionListener);
        TouchJumpView existingView = findTouchView(viewGroup);
        // The old touch view is removed, so repeated binds leave one touch view per container.
        if (existingView != null) {
            viewGroup.removeView(existingView);
        }
        float exposureRatio = ConfigManager.getInstance().getExposureRatio();
        setExposureTime((int) ConfigManager.getInstance().getShowTime());
        // The ratio is converted to a whole percent by truncation; for example, 0.555 becomes
        // (int) 55.5, which is 55.
        setExposurePercent((int) (exposureRatio * 100.0f));
        // The exposure setters must run first, because createTouchView reads exposureTime and
        // exposurePercent.
        TouchJumpView touchView = createTouchView(viewGroup);
        touchView.bindClickViews();
        touchView.setClickViews(list);
        touchView.setNativeAd(this.adInfo);
        this.clickViews = list;
        this.adView = touchView;
        setClickListeners(list, touchView);
    }

    public final TouchJumpView createTouchView(ViewGroup viewGroup) {
        TouchJumpView touchJumpView = new TouchJumpView(viewGroup.getContext(), viewGroup, true, this.exposureTime, false, this.exposurePercent);
        touchJumpView.setCallBack(new TouchJumpView.JumpCallback() {
            @Override
            public void onJump(View view) {
                ViewInteractionHandler.this.onShowActions(view);
                ViewInteractionHandler.this.handler.sendEmptyMessageDelayed(1000, 500L);
            }

            @Override
            public void onStateChanged(View view) {
            }
        });
        viewGroup.addView(touchJumpView);
        return touchJumpView;
    }

    public final void onShowActions(View view) {
        reportEvent("imp");
        InsightLog.logDebug("ViewInteractionHandler", "onShowActions: " + this.adInteractionListener);
        INativeInteractionListener iNativeInteractionListener = this.adInteractionListener;
        if (iNativeInteractionListener != null) {
            iNativeInteractionListener.onAdShow(view, this.adInfo);
        }
    }

    /**
     * Only "imp" triggers reporting. Other strings are ignored, and a null ad logs an error
     * instead.
     */
    public final void reportEvent(String str) {
        NativeAdImpl nativeAdImpl = this.adInfo;
        if (nativeAdImpl == null) {
            InsightLog.logErrorMessage("ViewInteractionHandler", "onExposure ... unifyAdInfo is null ");
        } else if ("imp".equals(str)) {
            InsightLog.logDebug("ViewInteractionHandler", "reportExposeEvent");
            ExposeManager.getInstance().reportExposeEvent(nativeAdImpl);
        }
    }

    public final void notifyAdClicked() {
        InsightLog.logDebug("ViewInteractionHandler", "onAdClickCallback: " + this.clicked + " , mAdInteractionListener = " + this.adInteractionListener);
        INativeInteractionListener iNativeInteractionListener = this.adInteractionListener;
        // Listener exceptions are caught and logged, so the reports that follow still run.
        if (iNativeInteractionListener != null && this.clicked) {
            try {
                iNativeInteractionListener.onAdClicked(this.clickedView, this.adInfo);
            } catch (Exception e) {
                InsightLog.logErrorWithThrowable("ViewInteractionHandler", "onAdClickCallback: ", e);
            }
            ExposeManager.getInstance().reportOnClickCallbackEvent(this.adInfo);
        }
        // The click event is reported even when there is no listener or clicked is false.
        ExposeManager.getInstance().reportClickEvent(this.adInfo, new ClickArea());
    }

    /**
     * The ad is marked to show its logo before ClickProcessor handles the click. A null ad skips
     * both.
     */
    public final void enableShowLogo() {
        NativeAdImpl nativeAdImpl = this.adInfo;
        if (nativeAdImpl == null) {
            return;
        }
        nativeAdImpl.setShowLogo(true);
        ClickProcessor.processAdvClick(this.adInfo);
    }

    public final void loadAdState() {
        // clicked is updated before the load starts. bindInteraction is passed in to run after
        // AdStateLoader.load.
        this.clicked = AdViewUtils.isReady(this.adInfo);
        AdStateLoader.load(this.adInfo, "", this::bindInteraction);
    }

    public final void refreshAdInfo() {
        if (this.adInfo == null) {
            return;
        }
        enableShowLogo();
    }

    public void setExposurePercent(int i) {
        this.exposurePercent = i;
    }

    public void setExposureTime(int i) {
        this.exposureTime = i;
    }

    /**
     * Nothing is bound unless both the list and the touch view are non-null. Each click is routed
     * through onViewClicked.
     */
    public final void setClickListeners(List<View> list, TouchJumpView touchJumpView) {
        if (list != null && touchJumpView != null) {
            touchJumpView.bindClickListeners(list, view -> onViewClicked(view));
        }
    }
}
