/*
 * Runs on the main thread after SDK init. It sends another 3000 ms timeout message for the slot,
 * creates the splash ad with the saved slot and listener, stores it on the loader, and starts its
 * load.
 */
package ad.mediation;

import android.os.Message;

import cj.mobile.jt.core.splash.JuTuiSplashAd;

public class SplashPostTask implements Runnable {
    public final SplashInitTask initTask;

    public SplashPostTask(SplashInitTask initTask) {
        this.initTask = initTask;
    }
    @Override
    public void run() {
        Message message = new Message();
        message.obj = initTask.slotId;
        JuTuiAdLoader.getTimeoutHandler(initTask.loader).sendMessageDelayed(message, 3000);
        JuTuiAdLoader.setSplashAd(initTask.loader, new JuTuiSplashAd(initTask.context, initTask.slot, initTask.listener));
        JuTuiAdLoader.getSplashAd(initTask.loader).loadAd();
    }
}
