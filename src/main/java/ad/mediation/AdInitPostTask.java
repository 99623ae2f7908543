/*
 * Runs on the loader's timeout handler after the wait task and calls loadSplashAd with every
 * argument the wait task captured.
 */
package ad.mediation;

public class AdInitPostTask implements Runnable {
    public final AdInitWaitTask waitTask;

    public AdInitPostTask(AdInitWaitTask waitTask) {
        this.waitTask = waitTask;
    }

    @Override
    public void run() {
        waitTask.loader.loadSplashAd(waitTask.context, waitTask.appId, waitTask.posId, waitTask.adType,
                waitTask.callback, waitTask.listener);
    }
}
