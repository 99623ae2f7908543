/*
 * Posted by the second wait task onto the loader's timeout handler; calls loadNativeUnifiedAd with
 * every argument that task captured.
 */
package ad.mediation;

public class AdInitPostTaskSecond implements Runnable {
    public final AdInitWaitTaskSecond waitTask;

    public AdInitPostTaskSecond(AdInitWaitTaskSecond waitTask) {
        this.waitTask = waitTask;
    }

    @Override
    public void run() {
        waitTask.loader.loadNativeUnifiedAd(waitTask.context, waitTask.appId, waitTask.posId, waitTask.adType,
                waitTask.callback, waitTask.listener);
    }
}
