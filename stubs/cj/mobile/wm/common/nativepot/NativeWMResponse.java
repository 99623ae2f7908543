/* Stands in for the WM ad SDK's loaded native ad. */
package cj.mobile.wm.common.nativepot;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface NativeWMResponse {
    interface VideoView {
        View getVideoView();
    }

    AdBaseInfo getBaseInfo();

    ViewGroup buildContainer();

    void bindToAdContainer(ViewGroup container, View child);

    void registerClickableViews(List<View> views);

    void notifyAdViewShow();

    VideoView buildVideoView(WMVideoOption option, WMVideoListener listener);
}
