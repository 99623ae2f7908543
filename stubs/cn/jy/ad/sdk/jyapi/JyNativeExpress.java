// Stand-in for the JY (Qingyou) ad SDK's native express ad: render answers with the placeholder
// view at the requested size; show fires when the view is attached.
package cn.jy.ad.sdk.jyapi;

import android.content.Context;
import android.view.View;

import cn.jy.ad.sdk.model.AdCode;

public class JyNativeExpress extends JyAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }

    public interface RenderListener {
        void onRenderFail(View view, int code, String message);

        void onRenderSuccess(View view, float width, float height);
    }

    private final AdCode code;
    private AdInteractionListener listener;
    private RenderListener renderListener;

    JyNativeExpress(Context context, AdCode code) {
        super(context, code.codeId);
        this.code = code;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public void render() {
        View view = super.getAdView();
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow();
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
        renderListener.onRenderSuccess(view, code.width, code.height);
    }

    void onClick() {
        listener.onAdClicked();
    }

    void onClose() {
        destroy();
        listener.onAdClose();
    }
}
