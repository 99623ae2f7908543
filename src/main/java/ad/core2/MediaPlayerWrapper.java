/*
 * Wraps an Android MediaPlayer behind the VideoPlayer interface and keeps its own copy of the
 * player's lifecycle state. Start, pause, stop, prepareAsync, seekTo and the position queries
 * check that state first, so out-of-order calls are skipped instead of reaching the player. The
 * expected order is: set a data source (INITIALIZED), call prepareAsync (PREPARING), wait for
 * onPrepared (PREPARED), then start, pause, seek or stop, and finally release. Each state change
 * goes through setState, which notifies the StateListener. While playing, a handler loop sends the
 * position to the progress listener every 500 ms; pause, stop and release cancel it. The control
 * methods catch and log exceptions rather than throwing.
 */
package ad.core2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.view.Surface;

import com.talnobex.insightvision.openadsdk.media.PlaybackError;
import com.talnobex.insightvision.openadsdk.media.state.BufferingInfo;
import com.talnobex.insightvision.openadsdk.media.state.PlayerState;

import java.util.Map;

public class MediaPlayerWrapper implements VideoPlayer, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener, WeakHandler.Callback2 {

    /**
     * This is null after release. Every method that uses the player checks for null, so calls
     * after release do nothing and queries return false or 0.
     */
    public MediaPlayer mediaPlayer = null;
    public boolean playWhenReady = true;
    public WeakHandler handler;
    public int bufferPercent;
    /**
     * Holds the lifecycle state as this class last set it. It changes only after the matching
     * player call returns, so a call that throws leaves the previous state in place.
     */
    public PlayerState state;
    public StateListener stateListener;
    public ResultCallback videoListener;
    public ProgressListener2 progressListener;
    public String dataSource = "";
    public float volume = 1f;
    public ResourceCheck errorListener;
    public VideoSizeListener videoSizeListener;

    public MediaPlayerWrapper(boolean loop) {
        try {
            mediaPlayer = new MediaPlayer();

            state = PlayerState.IDLE;
            mediaPlayer.setLooping(loop);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // Drives the progress loop by calling back into handleMessage.
            handler = new WeakHandler(this);
        } catch (Exception e) {
            InsightLog.logError("FantiPlayer", "InsightPlayer init error", e.getMessage());
        }
    }

    @Override
    public void pause() {
        try {
            // Only a started player can be paused; in any other state the call is ignored.
            if (isInState(PlayerState.STARTED)) {
                InsightLog.logDebug("FantiPlayer", "pause ... " + getMediaInfo());
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    setState(PlayerState.PAUSED);
                    stopProgressUpdates();
                }
            }
        } catch (Exception e) {
            InsightLog.logException(e);
        }

    }

    @Override
    public PlayerState getMediaInfo() {
        return state;
    }

    @Override
    public boolean isPlayWhenReady() {
        // Returns the flag set by setPlayWhenReady. The player is not queried.
        return playWhenReady;
    }

    @Override
    public void release() {
        try {
            InsightLog.logDebug("FantiPlayer", "release ... " + getMediaInfo());
            if (mediaPlayer != null) {
                mediaPlayer.release();
                // END is accepted by none of the state checks in this class, so the state-gated
                // methods stay inert even apart from the null check.
                setState(PlayerState.END);
                stopProgressUpdates();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            InsightLog.logException(e);
        }
    }


    @Override
    public boolean isPlaying() {
        try {
            InsightLog.logDebug("FantiPlayer", "isPlaying ... mediaPlayer " + mediaPlayer + " this : " + this);
            if (mediaPlayer != null) {
                return mediaPlayer.isPlaying();
            }
        } catch (Exception e) {
            InsightLog.logException(e);
        }
        return false;
    }

    @Override
    public void prepareAsync() {
        try {
            InsightLog.logDebug("FantiPlayer", "prepareAsync ");
            // Preparing is allowed from INITIALIZED or STOPPED, so a stopped player can play again
            // after prepareAsync and onPrepared.
            if (isInState(PlayerState.INITIALIZED, PlayerState.STOPPED)) {
                if (mediaPlayer != null) {
                    mediaPlayer.prepareAsync();
                    // PREPARED is set later by onPrepared, once the asynchronous preparation
                    // finishes.
                    setState(PlayerState.PREPARING);
                }
            }
        } catch (Exception e) {
            InsightLog.logException(e);
        }
    }

    @Override
    public float getSpeed() {
        // Returns the last volume accepted by setVolume, which is 1 until then.
        return volume;
    }

    @Override
    public long getDuration() {
        try {
            // The duration is available from PREPARED onwards, before playback has started.
            if (isInState(PlayerState.PREPARED, PlayerState.STARTED, PlayerState.PAUSED, PlayerState.STOPPED, PlayerState.COMPLETED)) {
                if (mediaPlayer != null) {
                    return mediaPlayer.getDuration();
                }
            }
        } catch (Exception e) {
            InsightLog.logException(e);
        }
        // Zero is also returned in IDLE, INITIALIZED, PREPARING, ERROR and END, and after any
        // caught exception.
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        try {
            if (isInState(PlayerState.PREPARED, PlayerState.STARTED, PlayerState.PAUSED, PlayerState.STOPPED, PlayerState.COMPLETED)) {
                if (mediaPlayer != null) {
                    return mediaPlayer.getCurrentPosition();
                }
            }
        } catch (Exception e) {
            InsightLog.logException(e);
        }
        return 0;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // Reports the playback position and schedules the next report in 500 ms
                try {
                    notifyProgress((int) getCurrentPosition());
                    // Clearing pending messages first keeps at most one report queued. For
                    // example, a start at time 0 reports at 0, 500, 1000 ms and so on until the
                    // message is removed.
                    handler.removeMessages(100);
                    handler.sendMessageDelayed(handler.obtainMessage(100), 500);
                } catch (Exception e) {
                    InsightLog.logError("FantiPlayer", "InsightPlayer handleMessage error", e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // This only records the state; it does not cancel the progress messages queued by start.
        setState(PlayerState.COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        InsightLog.logErrorMessage("FantiPlayer", "onError , what = " + what + " , extra = " + extra);
        setState(PlayerState.ERROR);
        if (errorListener != null) {
            PlaybackError error = new PlaybackError("playerError", what, extra);
            // The listener stored by setBufferingListener receives the player's what and extra
            // codes.
            errorListener.isValid(this, error);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        InsightLog.logDebug("FantiPlayer", "onInfo , what = " + what + " , extra = " + extra);

        if (videoListener != null) {
            // Info code 701 maps to BUFFERING_START, and every other info code maps to
            // BUFFERING_END.
            videoListener.onComplete(
                    (what == 701) ? BufferingInfo.BUFFERING_START : BufferingInfo.BUFFERING_END);
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setState(PlayerState.PREPARED);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (videoSizeListener != null) {
            // The size is forwarded with this wrapper as the source.
            videoSizeListener.onVideoSizeChanged(this, width, height);
        }
    }

    @Override
    public void start() {
        try {
            // Start is accepted after preparation, after a pause or after completion; in STARTED
            // or any other state it is ignored.
            if (isInState(PlayerState.PREPARED, PlayerState.PAUSED, PlayerState.COMPLETED)) {
                InsightLog.logDebug("FantiPlayer", "start ... " + getMediaInfo());
                if (mediaPlayer != null) {

                    mediaPlayer.start();
                    setState(PlayerState.STARTED);
                    // Restarts the progress loop, which reports the position at once and then
                    // every 500 ms.
                    startProgressUpdates();
                }
            }
        } catch (Exception e) {
            InsightLog.logException(e);
        }
    }

    @Override
    public void stop() {
        try {
            // Stopping is also allowed while PREPARING. A stopped player must go through
            // prepareAsync again before start.
            if (isInState(PlayerState.STARTED, PlayerState.PAUSED, PlayerState.PREPARED, PlayerState.PREPARING)) {
                InsightLog.logDebug("FantiPlayer", "stop ... " + getMediaInfo());
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    setState(PlayerState.STOPPED);
                    stopProgressUpdates();
                }
            }
        } catch (Exception e) {
            InsightLog.logException(e);
        }
    }

    @Override
    public void setDataSourceFromPath(Context context, String url) {
        try {
            InsightLog.logDebug("FantiPlayer", "setDataSource ");
            // The URL is recorded before the player call, so dataSource holds it even when
            // setDataSource throws and the state stays unchanged.
            dataSource = url;
            if (mediaPlayer != null) {
                mediaPlayer.setDataSource(url);
                setState(PlayerState.INITIALIZED);
            }
        } catch (Exception e) {
            InsightLog.logException(e);
        }

    }

    @Override
    public void setVideoListener(ResultCallback videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void setErrorListener(ProgressListener2 errorListener) {
        // This listener receives the periodic position reports sent through notifyProgress.
        this.progressListener = errorListener;
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        } catch (Exception e) {
            InsightLog.logException(e);
        }
    }

    @Override
    public void setVideoSizeListener(VideoSizeListener listener) {
        this.videoSizeListener = listener;

    }

    @Override
    public void setBufferingListener(ResourceCheck errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void setVolume(float volume) {
        try {
            if (mediaPlayer != null) {
                // The same level goes to both channels. The stored volume changes only if the
                // player call succeeds.
                mediaPlayer.setVolume(volume, volume);
                this.volume = volume;
            }
        } catch (Exception e) {
            InsightLog.logException(e);
        }
    }

    @Override
    public void setPreparedListener(StateListener preparedListener) {
        // Receives every state change made by setState, including changes caused by player
        // callbacks.
        this.stateListener = preparedListener;
    }

    @Override
    public void setDataSourceWithHeaders(Context context, Uri url, Map<String, String> headers) {
        try {
            InsightLog.logDebug("FantiPlayer", "setDataSource ");
            if (mediaPlayer != null) {
                // The headers go with the player's request for the URI. dataSource is not updated
                // by this method.
                mediaPlayer.setDataSource(context, url, headers);
                setState(PlayerState.INITIALIZED);
            }
        } catch (Exception e) {
            InsightLog.logException(e);
        }
    }


    public void reset() {
        try {
            InsightLog.logDebug("FantiPlayer", "reset ... " + getMediaInfo());
            if (mediaPlayer != null) {
                // After reset the player needs a new data source before it can be prepared again.
                mediaPlayer.reset();
                setState(PlayerState.IDLE);
            }
        } catch (Exception e) {
            InsightLog.logException(e);
        }
    }


    public void notifyProgress(int progress) {
        // If no listener is set, the position is dropped.
        if (progressListener != null) {
            progressListener.onProgress(progress);
        }
    }

    public final void setState(PlayerState state) {
        InsightLog.logDebug("FantiPlayer", state.name());
        // The state is stored before the listener is notified, so a listener that calls
        // getMediaInfo or isInState sees the new value.
        this.state = state;
        // The scaling mode is applied on reaching PREPARED, after the data source has been set.
        if (this.state == PlayerState.PREPARED && mediaPlayer != null) {
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }

        if (stateListener != null) {
            stateListener.onStateChanged(this, state);
        }
    }

    public void setLooping(boolean loop) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(loop);
            }
        } catch (Exception e) {
            InsightLog.logException(e);
        }

    }

    /**
     * Compares each given enum value by identity; with no arguments it returns false.
     */
    public final boolean isInState(PlayerState... states) {
        PlayerState state = getMediaInfo();
        for (PlayerState s : states) {
            if (state == s) {
                return true;
            }
        }
        return false;
    }

    public final void startProgressUpdates() {
        // Cancelling first means that repeated starts restart a single loop instead of adding a
        // second one.
        stopProgressUpdates();
        handler.obtainMessage(100)
                .sendToTarget();

    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public final void stopProgressUpdates() {
        // Removing the pending message ends the loop, because each report is what schedules the
        // next.
        handler.removeMessages(100);
    }


    @Override
    public void seekTo(long start) {
        try {
            // Seeking is ignored in IDLE, INITIALIZED, PREPARING, STOPPED, ERROR and END.
            if (isInState(PlayerState.PREPARED, PlayerState.STARTED, PlayerState.PAUSED, PlayerState.COMPLETED)) {
                if (mediaPlayer != null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        // From Android O the seek lands on the frame closest to the position.
                        // Older versions accept only int milliseconds, so the long is narrowed
                        // there.
                        mediaPlayer.seekTo(start, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        mediaPlayer.seekTo((int) start);
                    }
                }
            }
        } catch (Exception e) {
            InsightLog.logException(e);
        }
    }

    @Override
    public void setDataSource(String url) {
        try {
            if (mediaPlayer != null) {
                // Unlike setDataSourceFromPath, this method does not record the URL in dataSource.
                mediaPlayer.setDataSource(url);
                setState(PlayerState.INITIALIZED);
            }
        } catch (Exception e) {
            InsightLog.logException(e);
        }
    }
}
