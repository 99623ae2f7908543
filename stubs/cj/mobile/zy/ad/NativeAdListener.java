// Stand-in for the ZY ad SDK's native listener.
package cj.mobile.zy.ad;

import java.util.List;

public interface NativeAdListener {
    void onLoad(List<NativeAdData> list);

    void onError(NativeAd ad, int code, String message);
}
