// Stand-in for the Kuaishou ad SDK's content page (a short-video feed shown as a Fragment).
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public interface KsContentPage {
    interface PageListener {
        void onPageEnter();
        void onPageLeave();
    }

    interface VideoListener {
        void onVideoPlayStart();
        void onVideoPlayPaused();
        void onVideoPlayResume();
        void onVideoPlayEnd();
        void onVideoPlayError();
    }

    void setAddSubEnable(boolean on);

    void setPageListener(PageListener listener);

    void setVideoListener(VideoListener listener);

    Fragment getFragment();
}
