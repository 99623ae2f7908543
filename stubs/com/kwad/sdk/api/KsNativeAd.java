// Stand-in for the Kuaishou ad SDK's self-rendered native ad.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface KsNativeAd extends KsAd {
    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);
        void onAdShow(KsNativeAd ad);
        void onDislikeClicked();
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogCancel();
        void onDownloadTipsDialogDismiss();
    }

    interface VideoPlayListener {
        void onVideoPlayStart(KsNativeAd ad);
        void onVideoPlayError(KsNativeAd ad, int what, int extra);
        void onVideoPlayEnd(KsNativeAd ad);
        void onVideoPlayPause(KsNativeAd ad);
        void onVideoPlayResume(KsNativeAd ad);
    }

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    View getVideoView(Context context, KsAdVideoPlayConfig config);

    void setVideoPlayListener(VideoPlayListener listener);

    String getAppName();

    List<String> getImageList();

    String getActionDescription();
}
