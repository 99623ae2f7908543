/*
 * Splash ad events; onError gets its code as text, from the server or the loader.
 */
package ad.splash;

/**
 * @Description:开屏广告监听
 */
public interface SplashListener2 {
    void onShow(int actionType, String url);

    void onClick(int actionType, String url);

    void onClose();

    void onError(String code, String msg);

    void onLoaded();
}
