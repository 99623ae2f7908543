/*
 * Interface with one method, onResult, which receives an AdResult.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.model.AdResult;

public interface AdCallback {
    void onResult(AdResult result);
}
