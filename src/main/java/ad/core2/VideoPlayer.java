/*
 * Callers set a source in one of three forms (a URL string, a path read with a context, or a URI
 * with request headers) and a surface, then prepare asynchronously and control playback. Each
 * listener goes through its own setter; the prepared listener is a StateListener, so preparation
 * arrives together with the player and its state.
 */
package ad.core2;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.talnobex.insightvision.openadsdk.media.state.PlayerState;

import java.util.Map;

/**
 * The ad video player: its source, playback controls, state and listeners.
 */
public interface VideoPlayer {
    void setDataSource(String url);
    void setDataSourceFromPath(Context context, String url);
    void setDataSourceWithHeaders(Context context, Uri url, Map<String, String> headers);
    void setSurface(Surface surface);
    void prepareAsync();
    void start();
    void pause();
    void stop();
    void release();
    void seekTo(long position);
    void setVolume(float volume);
    boolean isPlayWhenReady();
    boolean isPlaying();
    float getSpeed();
    long getDuration();
    long getCurrentPosition();
    PlayerState getMediaInfo();
    void setVideoListener(ResultCallback listener);
    void setErrorListener(ProgressListener2 listener);
    void setVideoSizeListener(VideoSizeListener listener);
    void setBufferingListener(ResourceCheck listener);
    void setPreparedListener(StateListener listener);
}
