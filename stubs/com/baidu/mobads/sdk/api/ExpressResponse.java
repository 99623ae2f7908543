// Stand-in for the Baidu Mobads SDK's native express ad: render answers with the placeholder view;
// exposure fires when it is attached.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

public class ExpressResponse extends BaiduAd {
    public interface ExpressInteractionListener {
        void onAdExposed();

        void onAdClick();

        void onAdUnionClick();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String reason, int code);
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    private ExpressInteractionListener listener;
    private ExpressDislikeListener dislike;

    ExpressResponse(Context context, String placementId) {
        super(context, placementId);
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener dislike) {
        this.dislike = dislike;
    }

    public View getExpressAdView() {
        return view();
    }

    public void render() {
        view().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                listener.onAdExposed();
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
        // Render always succeeds at once with the placeholder view, while the SDK renders the ad's
        // template first.
        listener.onAdRenderSuccess(view(), -1, -2);
    }

    protected void onClicked() {
        listener.onAdClick();
    }

    protected void onClosed() {
        if (dislike != null) {
            dislike.onDislikeItemClick("closed");
        }
    }
}
