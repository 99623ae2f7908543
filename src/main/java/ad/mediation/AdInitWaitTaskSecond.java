/*
 * Same wait-then-load flow as AdInitWaitTask, but for a native unified ad: it polls
 * AdConfig.gdtInitState every 100 ms, arms a 3000 ms timeout keyed by posId and then posts
 * AdInitPostTaskSecond to the loader's timeout handler.
 */
package ad.mediation;

import android.content.Context;
import android.os.Message;

import ad.callback.AdStatusListener;
import ad.core.AdConfig;
import ad.core.EventListener;

public class AdInitWaitTaskSecond implements Runnable {
    public final Context context;
    public final String appId;
    public final String posId;
    public final String adType;
    public final AdStatusListener callback;
    public final EventListener listener;
    public final GdtAdLoader loader;

    public AdInitWaitTaskSecond(GdtAdLoader loader, String posId, Context context, String appId, String adType,
                         AdStatusListener callback, EventListener listener) {
        this.loader = loader;
        this.posId = posId;
        this.context = context;
        this.appId = appId;
        this.adType = adType;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void run() {
        while (AdConfig.gdtInitState == 0) {  // 每100毫秒轮询，直到gdtInitState被设置
            try {
                // An interrupt is swallowed and polling continues; only a nonzero gdtInitState
                // lets the load proceed.
                Thread.sleep(100);
            } catch (InterruptedException ignore) {
            }
        }

        // posId as obj ties the delayed message to this position, and it is queued first so the
        // timeout runs even if the load never answers.
        Message loadMessage = new Message();
        loadMessage.obj = posId;
        // 发送超时检查
        loader.timeoutHandler.sendMessageDelayed(loadMessage, 3000L);
        loader.timeoutHandler.post(new AdInitPostTaskSecond(this));
    }
}
