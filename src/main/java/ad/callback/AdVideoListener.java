/*
 * Video playback callbacks that follow a clip from init through loading, ready, start, pause,
 * resume, completion, stop and click. onVideoLoaded passes a duration, and errors carry a code and
 * a message.
 */
package ad.callback;

public interface AdVideoListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(String code, String msg);

    void onVideoStop();

    void onVideoClicked();
}
