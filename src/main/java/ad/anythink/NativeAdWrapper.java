/*
 * Lets an ad be driven through the SDK's CustomNativeAd contract. The owner first sets the
 * context, loader, views and mode through the setters. When the SDK later calls prepare, the
 * container and its click views go to the NativeAdLoader, which builds the native view.
 * getAdMediaView returns mainView while expressMode is true, which is the default, and expressView
 * otherwise.
 */
package ad.anythink;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import ad.banner.NativeAdLoader;

public class NativeAdWrapper extends CustomNativeAd {
    public NativeAdLoader listener;
    public boolean expressMode = true;
    public FrameLayout expressView;
    public View mainView;
    public Context context;

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public boolean isNativeExpress() {
        return expressMode;
    }

    @Override
    public View getAdMediaView(Object... object) {
        return expressMode ? mainView : expressView;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo atNativePrepareInfo) {
        super.prepare(view, atNativePrepareInfo);
        // The SDK's own prepare always runs; without a listener, no native view is built.
        if (listener != null) {
            // The prepared view must be a ViewGroup or this cast throws. If setContext was never
            // called, a null context is passed on.
            listener.getNativeView(context, (ViewGroup) view, atNativePrepareInfo.getClickViewList());
        }
    }


    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(NativeAdLoader listener) {
        this.listener = listener;
    }

    public void setExpressView(FrameLayout expressView) {
        this.expressView = expressView;
    }

    public void setExpressMode(boolean expressMode) {
        this.expressMode = expressMode;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }
}
