// Stand-in for the JuTui ad SDK's native load listener.
package cj.mobile.jt.core.nativead;

import java.util.List;

import cj.mobile.jt.core.modle.AdError;

public interface JuTuiNativeAdLoadListener {
    void onAdLoadSuccess(List<JuTuiNativeAdData> list);

    void onAdLoadFail(AdError error);
}
