/* Stands in for the WM ad SDK's native express listener. */
package cj.mobile.wm.common.Ilistener;

import android.view.View;

import cj.mobile.wm.common.Ibase.XAdBaseListener;

public interface XAdNativeExpressListener extends XAdBaseListener {
    void onRenderSuccess(View view, int width, int height);
    void onAdClose();
    void onADIsVideo(boolean isVideo);
}
