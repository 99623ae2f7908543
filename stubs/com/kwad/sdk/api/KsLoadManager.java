// Stand-in for the Kuaishou ad SDK's ad loader: each load gives one placeholder ad (see
// standin.AdPlaceholder) on the main thread; a slot id of 0 fails with code 40003.
package com.kwad.sdk.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import standin.AdPlaceholder;

public class KsLoadManager {
    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface DrawAdListener extends ErrorListener {
        void onDrawAdLoad(List<KsDrawAd> list);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface InterstitialAdListener extends ErrorListener {
        void onRequestResult(int count);
        void onInterstitialAdLoad(List<KsInterstitialAd> list);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRequestResult(int count);
        void onRewardVideoResult(List<KsRewardVideoAd> list);
        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onRequestResult(int count);
        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    private static void load(KsScene scene, ErrorListener listener, Consumer<KsPlaceholderAd> loaded) {
        AdPlaceholder.run(() -> {
            if (scene.posId == 0) {
                listener.onError(40003, "posId is empty");
            } else {
                loaded.accept(new KsPlaceholderAd(scene.posId));
            }
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener l) {
        load(scene, l, ad -> {
            l.onRequestResult(1);
            l.onSplashScreenAdLoad(ad);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener l) {
        load(scene, l, ad -> {
            l.onRequestResult(1);
            l.onInterstitialAdLoad(Collections.singletonList(ad));
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener l) {
        load(scene, l, ad -> {
            l.onRequestResult(1);
            l.onRewardVideoAdLoad(Collections.singletonList(ad));
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener l) {
        load(scene, l, ad -> l.onFeedAdLoad(Collections.singletonList(ad)));
    }

    public void loadDrawAd(KsScene scene, DrawAdListener l) {
        load(scene, l, ad -> l.onDrawAdLoad(Collections.singletonList(ad)));
    }

    public void loadNativeAd(KsScene scene, NativeAdListener l) {
        load(scene, l, ad -> l.onNativeAdLoad(Collections.singletonList(ad)));
    }

    /** The content page: a Fragment showing the placeholder. */
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage() {
            PageListener pageListener;

            @Override
            public void setAddSubEnable(boolean on) {
            }

            @Override
            public void setPageListener(PageListener listener) {
                pageListener = listener;
            }

            // The listener is dropped, so no video callbacks ever fire, unlike the SDK's content
            // page, which reports each video's start, pause, resume, end and error through it.
            @Override
            public void setVideoListener(VideoListener listener) {
            }

            @Override
            public Fragment getFragment() {
                ContentFragment fragment = new ContentFragment();
                fragment.pageListener = pageListener;
                return fragment;
            }
        };
    }

    /** The content page's Fragment (a public static class, as the fragment manager requires). */
    public static class ContentFragment extends Fragment {
        KsContentPage.PageListener pageListener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
            // Only onPageEnter is ever sent here; onPageLeave never fires, unlike the SDK's page,
            // which also reports leaving.
            if (pageListener != null) AdPlaceholder.run(pageListener::onPageEnter);
            return AdPlaceholder.view(inflater.getContext());
        }
    }
}
