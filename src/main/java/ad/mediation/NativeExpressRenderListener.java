/*
 * Decides the outcome of a native express load once the SDK reports whether rendering succeeded.
 * It shares the manager's finished flag with the load listener's timeout, so only the first of
 * render failure, render success or timeout reaches the EventListener. On success it applies the
 * same bid check and discount as the other formats and reports the final price with
 * onMessageWithCode; on failure it reports onMessage.
 */
package ad.mediation;

import android.view.View;

import ad.core.AdLog;
import ad.core.RewardApi;

import cn.jy.ad.sdk.jyapi.JyNativeExpress;

public class NativeExpressRenderListener implements JyNativeExpress.RenderListener{

    public final JyNativeExpressLoadListener loadListener;
    public NativeExpressRenderListener(JyNativeExpressLoadListener loadListener){
        this.loadListener  = loadListener;
    }
    @Override
    public void onRenderFail(View view, int code, String message) {
        // Ignored when the timeout or an earlier result has already decided the load. Unlike the
        // load error path, the loss reason is left unchanged.
        if (loadListener.manager.isFinished()) {
            return;
        }
        loadListener.manager.setFinished(true);
        AdLog.logVerbose("splash", "jy-" + loadListener.codeId + "-" + code + "-" + message);
        loadListener.manager.setFinished(true);
        RewardApi.recordError("jy",loadListener.codeId,loadListener.sceneId,code);
        if (loadListener.eventListener != null) {
            loadListener.eventListener.onMessage("jy",loadListener.codeId);
        }
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {

        if (loadListener.manager.isFinished()) {
            return;
        }
        loadListener.manager.setFinished(true);

        // Reads the eCPM from the native express ad stored on the manager, so that ad must already
        // have been set by the load listener before rendering finished.
        if (loadListener.manager.isBidding()) {
            int eCpm = loadListener.manager.getNativeExpressAd().getEcpm();

            // An eCPM below the configured floor is reported as a failure. For example, 300
            // against a floor of 500 fails, while 600 passes and replaces the floor.
            if (eCpm < loadListener.manager.getFloorPrice()) {
                RewardApi.recordError("jy",loadListener.codeId,loadListener.sceneId,"bidding-eCpm<后台设定");
                AdLog.logVerbose(loadListener.manager.getAdTag(), "jy-" + loadListener.codeId + "-bidding-eCpm<后台设定");
                if (loadListener.eventListener != null) {
                    loadListener.eventListener.onMessage("jy",loadListener.codeId);
                }
                return;
            }
            loadListener.manager.applyFloorPrice(eCpm);
        }

        // Reduce the price by the discount rate, given in parts per 10000
        loadListener.manager.applyFloorPrice((int)(loadListener.manager.getFloorPrice() * ((10000 - loadListener.manager.getDiscountRate())/10000.0)));
        // Records and reports the discounted price. For example, 600 with a rate of 500 becomes
        // 570.
        RewardApi.recordLoad("jy",loadListener.manager.getFloorPrice(),loadListener.manager.getDiscountRate(), loadListener.codeId,loadListener.sceneId,"","");
        if (loadListener.eventListener != null) {
            loadListener.eventListener.onMessageWithCode("jy",loadListener.codeId, loadListener.manager.getFloorPrice());
        }
    }
}
