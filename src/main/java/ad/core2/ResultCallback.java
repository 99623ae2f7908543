/*
 * A callback that receives the BufferingInfo once an operation completes.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.media.state.BufferingInfo;

public interface ResultCallback {
    void onComplete(BufferingInfo bufferingInfo);
}
