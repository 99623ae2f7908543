// Stand-in for the Pangle (CSJ) SDK's express ad (banner, feed, draw): render answers with the
// placeholder view; show fires when it is attached.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd extends TTAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int code, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private ExpressVideoAdListener video;

    TTNativeExpressAd(Context context, AdSlot slot) {
        super(context, slot.codeId);
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No dislike dialog opens here: a close reports choice 0, "closed", to this callback, whereas
     * the SDK reports what the user picked.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback dislike) {
        this.dislike = dislike;
    }

    public void setVideoAdListener(ExpressVideoAdListener video) {
        this.video = video;
    }

    public void setCanInterruptVideoPlay(boolean can) {
    }

    public View getExpressAdView() {
        return view();
    }

    /**
     * Render always succeeds, and does so synchronously, whereas the SDK renders asynchronously
     * and may report onRenderFail.
     */
    public void render() {
        view().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(v, 1);
                if (video != null) video.onVideoAdStartPlay();
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
        listener.onRenderSuccess(view(), slot.width, slot.height);
    }

    protected void onClicked() {
        listener.onAdClicked(view(), 1);
    }

    protected void onClosed() {
        if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        if (dislike != null) dislike.onSelected(0, "closed", false);
    }
}
