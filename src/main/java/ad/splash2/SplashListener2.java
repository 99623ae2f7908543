package ad.splash2;

/**
 * Events SplashAd2 reports: load, show, click, close and error.
 */
public interface SplashListener2 {

    void onLoaded();

    void onShow(int tag, String url);

    void onClick(int tag, String url);

    void onClose();

    void onError(String code, String message);
}
