/*
 * Handles the Jy native express load result. An error or an empty list fails the request through
 * the event listener, while a filled list hands its first ad to the manager and renders it, with
 * NativeExpressRenderListener and JyNativeExpressInteractionListener attached. Unlike the error
 * path, the load path neither checks nor sets the finished flag here.
 */
package ad.mediation;

import android.content.Context;

import java.util.List;

import cn.jy.ad.sdk.jyapi.JyAdNative;
import cn.jy.ad.sdk.jyapi.JyNativeExpress;

import ad.callback.ViewListener;
import ad.core.AdLog;
import ad.core.EventListener;
import ad.core.RewardApi;

public class  JyNativeExpressLoadListener implements JyAdNative.NativeExpressAdLoadListener {
    public final  JyAdManager       manager;
    public final  String            codeId;
    public final  String            sceneId;
    public final  EventListener     eventListener;
    public final  Context           context;
    public final  String            slotId;
    public final  ViewListener      viewListener;

    public JyNativeExpressLoadListener(
            JyAdManager manager,String codeId,String sceneId,
            EventListener eventListener,
            Context context,String slotId,
            ViewListener viewListener
    ) {
        this.manager         = manager;
        this.codeId          = codeId;
        this.sceneId         = sceneId;
        this.eventListener   = eventListener;
        this.context         = context;
        this.slotId          = slotId;
        this.viewListener    = viewListener;

    }

    @Override
    public void onError(int code, String message) {
        // Only the first callback that finds the request unfinished reports the error; the log
        // goes under the "splash" tag, not the manager's tag.
        if (manager.isFinished()){
            return;
        }
        AdLog.logVerbose("splash", "jy-" + codeId + "-" + code + "-" + message);
        manager.setFinished(true);
        manager.setLossReason(2);

        RewardApi.recordError("jy",codeId,sceneId,code);
        if (eventListener != null) {
            eventListener.onMessage("jy",codeId);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<JyNativeExpress> list) {
        // A null or empty list reports failure but sets neither the finished flag nor a loss
        // reason.
        if (list == null || list.size() == 0) {
            AdLog.logVerbose(manager.getAdTag(), "jy-" + codeId + "---list.size()=0");
            RewardApi.recordError("jy",codeId,sceneId,"list=null");
            if (eventListener != null) {
                eventListener.onMessage("jy",codeId);
            }
            return;
        }
        // Loading is only complete once the first ad has rendered
        manager.setNativeExpressAd(list.get(0));
        // Both listeners are attached before render is called, so the render result and later
        // events reach them; any other ads in the list are ignored.
        manager.getNativeExpressAd().setRenderListener(new NativeExpressRenderListener(this));
        manager.getNativeExpressAd().setAdInteractionListener(new JyNativeExpressInteractionListener(this));
        manager.getNativeExpressAd().render();
    }
}
