// Stand-in for the Baidu Mobads SDK's native loader: one express or feed ad per load on the main
// looper, or no ad when the placement id is empty.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNoAd(int code, String message, ExpressResponse response);

        void onNativeFail(int code, String message, ExpressResponse response);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNoAd(int code, String message, NativeResponse response);

        void onNativeFail(int code, String message, NativeResponse response);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    private final Context context;
    private final String placementId;

    public BaiduNativeManager(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAppSid(String appSid) {
    }

    private boolean empty() {
        return placementId == null || placementId.isEmpty();
    }

    public void loadExpressAd(RequestParameters params, ExpressAdListener listener) {
        // The request parameters are ignored, and exactly one ad arrives on the main looper unless
        // the id is empty, while the SDK requests ads from its servers.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (empty()) listener.onNoAd(-1, "empty placement id", null);
            else listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, placementId)));
        });
    }

    public void loadFeedAd(RequestParameters params, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (empty()) listener.onNoAd(-1, "empty placement id", null);
            else listener.onNativeLoad(Collections.singletonList(new NativeResponse(context, placementId)));
        });
    }
}
