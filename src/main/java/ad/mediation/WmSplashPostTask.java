/*
 * Runs on the main thread through the loader's handler and replays the splash request captured by
 * SplashLoadTask into loadSplashAd.
 */
package ad.mediation;

public class WmSplashPostTask implements Runnable {
    public final SplashLoadTask loadTask;

    public WmSplashPostTask(SplashLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        SplashLoadTask t = loadTask;
        t.loader.loadSplashAd(t.context, t.appKey, t.slotId, t.adCode,
                t.width, t.height, t.splashListener, t.eventListener);
    }
}
