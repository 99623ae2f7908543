/*
 * Shows a video player's frames on a TextureView inside this ad view, with a full-size ImageView
 * stacked above it as a cover. A Surface wrapping the TextureView's SurfaceTexture is handed to
 * whichever VideoPlayer is attached, whether the surface or the player arrives first.
 * setInsightPlayer registers internal listeners on the player; they update the cover, background
 * and LoadCallback controller, then forward events to the optional listener fields set by callers.
 * Video size reports and view resizes both feed transformVideo, which builds a display matrix for
 * the chosen scale mode. Data sources are routed by scheme: http/https strings, other strings as
 * local paths, or a Uri with optional headers.
 */
package com.talnobex.insightvision.openadsdk.player.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnobex.insightvision.openadsdk.media.PlaybackError;
import com.talnobex.insightvision.openadsdk.media.ScaleMode;
import com.talnobex.insightvision.openadsdk.media.state.BufferingInfo;
import com.talnobex.insightvision.openadsdk.media.state.PlayerState;
import com.talnobex.insightvision.openadsdk.view.InsightAdView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import ad.core2.LoadCallback;
import ad.core2.AudioFocusHelper;
import ad.core2.InsightLog;
import ad.core2.ProgressListener2;
import ad.core2.ResourceCheck;
import ad.core2.ResultCallback;
import ad.core2.StateListener;
import ad.core2.VideoPlayer;
import ad.core2.VideoSizeListener;

public class InsightPlayerView extends InsightAdView implements TextureView.SurfaceTextureListener {
    /**
     * Current player; null until setInsightPlayer, and reset to null by releasePlayer. Most public
     * methods check it and do nothing, or return 0 or IDLE, when it is null.
     */
    public VideoPlayer player;
    /**
     * Read only inside transformVideo, so a change shows at the next video size report or view
     * resize.
     */
    public ScaleMode scaleMode = ScaleMode.CENTER_CROP;

    public ImageView coverView;

    public StateListener stateListener;
    public TextureView textureView;
    public Surface surface;
    public LoadCallback controller;
    public String dataSource;
    public String cover;
    public ResultCallback bufferingListener;
    public ResourceCheck errorListener;
    /**
     * Created on the first transformVideo call, then reset and reused on later calls.
     */
    public Matrix transformMatrix;
    public ProgressListener2 positionListener;
    public boolean looping = false;
    /**
     * Last video size passed to transformVideo; kept so onSizeChanged can redo the transform, and
     * zero until the first size report.
     */
    private int lastVideoWidth;
    private int lastVideoHeight;


    public InsightPlayerView(Context context) {
        this(context, null);
    }

    public InsightPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public InsightPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    public void onPlayStarted() {

    }

    /**
     * True while the media player is playing.
     */
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public int getCurrentPosition() {
        if (player != null) {
            // Position and duration are narrowed to int by a cast; both read 0 while no player is
            // attached.
            return (int) player.getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        if (player != null) {
            return (int) player.getDuration();
        }
        return 0;
    }

    public VideoPlayer getInsightPlayer() {
        return player;
    }

    public boolean getLooping() {
        return looping;
    }

    public PlayerState getState() {
        if(player==null){
            return PlayerState.IDLE;
        }
        return player.getMediaInfo();
    }

    /**
     * textureView is added before coverView, so the cover draws above the video. The black
     * background stays until the PREPARED callback switches it to transparent.
     */
    private void initViews() {
        controller = new AudioFocusHelper(getContext(), player);
        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        textureView = new TextureView(getContext());
        textureView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // This view receives the TextureView's surface callbacks, which create and release the
        // `surface` field.
        textureView.setSurfaceTextureListener(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        coverView.setLayoutParams(layoutParams);
        this.addView(textureView, layoutParams);
        this.addView(coverView, layoutParams);
        setBackgroundColor(Color.BLACK);
    }

    public void prepare() {
        if (player != null) {
            player.pause();
        }
    }

    public void attach() {
        InsightLog.logDebug("FantiPlayerView", "attach ... " + this);
    }

    /**
     * Asks the player to prepare asynchronously; the PREPARED branch in addPlayerListeners then
     * seeks and may start playback.
     */
    public void attachPlayer() {
        attach();
        if (player != null) {
            player.prepareAsync();
        }
    }

    /**
     * The Surface is released before the player; the controller's onError is called only when a
     * player was actually released.
     */
    public void releasePlayer() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (player != null) {
            player.release();
            player = null;
            if (controller != null) {
                controller.onError();
            }
        }
    }

    private void setCoverVisible(boolean coverVisible) {
    }

    public void setDataSource(Uri dataSource) {
        openUri(dataSource, null);
    }

    /**
     * insightPlayer must be non-null, since its setters are called unconditionally. Listeners are
     * removed from the old player, then cleared on the new one before fresh ones are added, so it
     * carries only this view's set. Each clearPlayerListeners call also invokes
     * controller.onError, so swapping players calls it twice. An existing surface is passed at
     * once; otherwise onSurfaceTextureAvailable supplies it later.
     */
    public void setInsightPlayer(VideoPlayer insightPlayer) {
        if (this.player != null && this.player != insightPlayer) {
            clearPlayerListeners(this.player);
        }
        clearPlayerListeners(insightPlayer);
        this.player = insightPlayer;
        InsightLog.logDebug("FantiPlayerView", "setInsightPlayer:" + insightPlayer);
        addPlayerListeners(insightPlayer);
        if (surface != null) {
            insightPlayer.setSurface(surface);
        }
    }

    private void addPlayerListeners(final VideoPlayer player) {
        // The anonymous listeners use the `player` parameter, not the field, so each acts on the
        // player it was registered on even after the field changes.
        player.setPreparedListener(new StateListener() {
            @Override
            public void onStateChanged(VideoPlayer insightPlayer, PlayerState state) {
                InsightLog.logDebug("FantiPlayerView", "onStateChange:" + state.name() + " insightPlayer.isPlayWhenReady() : " + player.isPlayWhenReady());
                if (state == PlayerState.PREPARED) {
                    setCoverVisible(true);
                    // On PREPARED the player seeks to its own current position, starts only if
                    // play-when-ready is set, and the background becomes transparent so the video
                    // shows.
                    player.seekTo(player.getCurrentPosition());
                    if (player.isPlayWhenReady()) {
                        player.start();
                    }
                    setBackgroundColor(Color.TRANSPARENT);
                } else if (state == PlayerState.STARTED) {
                    onPlayStarted();
                    // On STARTED the controller's onComplete runs only when getSpeed is above
                    // zero.
                    if (player.getSpeed() > 0) {
                        if (controller != null) {
                            controller.onComplete();
                        }
                    }
                    InsightLog.logDebug("FantiPlayerView", " getVolume:" + player.getSpeed());
                } else if (state == PlayerState.COMPLETED) {
                    setCoverVisible(false);
                } else if (state == PlayerState.STOPPED || state == PlayerState.END) {
                    controller.onError();
                } else if (state == PlayerState.ERROR) {
                    controller.onError();
                    setCoverVisible(false);
                    coverView.setVisibility(VISIBLE);
                }
                // The caller's state listener is notified for every state, after this view's own
                // handling.
                if (stateListener != null) {
                    stateListener.onStateChanged(insightPlayer, state);
                }
            }
        });
        player.setVideoListener(new ResultCallback() {
            @Override
            public void onComplete(BufferingInfo info) {
                if (bufferingListener != null) {
                    bufferingListener.onComplete(info);
                }
            }
        });
        // Always reports false, whatever the caller's listener returns.
        player.setBufferingListener(new ResourceCheck() {
            @Override
            public boolean isValid(VideoPlayer player, PlaybackError playbackError) {
                if (errorListener != null) {
                    errorListener.isValid(player, playbackError);
                }
                return false;
            }
        });
        player.setVideoSizeListener(new VideoSizeListener() {
            @Override
            public void onVideoSizeChanged(VideoPlayer player, int width, int height) {
                InsightLog.logDebug("FantiPlayerView", "onVideoSizeChanged, width=" + width + ",height=" + height);
                transformVideo(width, height);
            }
        });
        player.setErrorListener(new ProgressListener2() {
            @Override
            public void onProgress(int position) {
                if (positionListener != null) {
                    // The cover is hidden on the first progress callback, but only when a position
                    // listener is set.
                    if (coverView.getVisibility() != GONE) {
                        coverView.setVisibility(GONE);
                    }
                    positionListener.onProgress(position);
                }
            }
        });
    }

    private void clearPlayerListeners(VideoPlayer insightPlayer) {
        insightPlayer.setPreparedListener(null);
        insightPlayer.setVideoListener(null);
        insightPlayer.setBufferingListener(null);
        insightPlayer.setVideoSizeListener(null);
        insightPlayer.setErrorListener(null);
        controller.onError();

    }

    public void startPlayback() {
        if (player != null) {
            player.start();
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
            getState();
            InsightLog.logDebug("FantiPlayerView", getState().name());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        InsightLog.logDebug("FantiPlayerView", "onSizeChanged, w=" + w + ",h=" + h);
        // Only redoes the transform once a video size has been reported.
        if (lastVideoWidth > 0 && lastVideoHeight > 0) {
            transformVideo(lastVideoWidth, lastVideoHeight);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        InsightLog.logDebug("FantiPlayerView", "onSurfaceTextureSizeChanged, width=" + width + ",height=" + height);
        // Releases the previous Surface before wrapping the new texture, so a texture recreated by
        // the TextureView does not leave the old Surface open.
        if (this.surface != null) {
            this.surface.release();
        }
        this.surface = new Surface(surface);
        if (player != null) {
            player.setSurface(this.surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        InsightLog.logDebug("FantiPlayerView", "onSurfaceTextureDestroyed, mSurfaceTexture =  , surfaceTexture = " + surface);
        // The player is detached first so it no longer refers to the Surface released just below.
        if (player != null) {
            player.setSurface(null);
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        InsightLog.logDebug("FantiPlayerView", "onSurfaceTextureSizeChanged, width=" + width + ",height=" + height);
        // Gives the TextureView the reported texture again if it differs from the one it currently
        // holds.
        if (textureView.getSurfaceTexture() != surface) {
            textureView.setSurfaceTexture(surface);

        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (textureView.getSurfaceTexture() != surface) {
            textureView.setSurfaceTexture(surface);
        }
    }

    private boolean isNetworkUrl(String videoPath) {
        try {
            URL url = new URL(videoPath);
            String protocol = url.getProtocol();
            return protocol.equals("http") || protocol.equals("https");
        } catch (MalformedURLException e) {
            InsightLog.logException(e);
            return false;
        }
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDataSource(String dataSource) {
        // Null or empty input is ignored and the previous source is kept.
        if (TextUtils.isEmpty(dataSource)) {
            return;
        }
        this.dataSource = dataSource;

        if (isNetworkUrl(dataSource)) {
            // The path is stored even when no player exists, but only reaches a player that is
            // already attached; the cover bitmap is cleared in both branches.
            if (player != null) {
                player.setDataSourceFromPath(getContext(), dataSource);
            }
        } else {
            setLocalDataSource(dataSource);
        }
        coverView.setImageBitmap(null);
    }

    /**
     * Exceptions from the player are caught and logged, and the cover is made visible instead.
     */
    public void setLocalDataSource(String dataSource) {
        try {
            if (player != null) {
                if (TextUtils.isEmpty(dataSource)) {
                    setCoverVisible(false);
                    coverView.setVisibility(VISIBLE);
                }
                player.setDataSource(dataSource);
            }
        } catch (Exception e) {
            InsightLog.logExceptionWithTag("FantiPlayerView setDataSource", e);
            setCoverVisible(false);
            coverView.setVisibility(VISIBLE);
        }
    }

    /**
     * headers may be null, as setDataSource(Uri) passes. A null Uri makes toString throw, which
     * the catch below logs before showing the cover.
     */
    public void openUri(Uri dataSource, Map<String, String> headers) {
        try {
            if (player != null) {
                String urlStr = dataSource.toString();
                if (TextUtils.isEmpty(urlStr) || TextUtils.isEmpty(urlStr)) {
                    setCoverVisible(false);
                    coverView.setVisibility(VISIBLE);
                }
                player.setDataSourceWithHeaders(getContext(), Uri.parse(urlStr), headers);
            }
        } catch (Exception e) {
            InsightLog.logExceptionWithTag("FantiPlayerView setDataSource", e);
            setCoverVisible(false);
            coverView.setVisibility(VISIBLE);
        }

    }

    /**
     * Only stored here; getLooping returns it.
     */
    public void setLooping(boolean loop) {
        this.looping = loop;
    }

    public void setOnVideoBufferingListener(ResultCallback bufferingListener) {
        this.bufferingListener = bufferingListener;
    }

    public void setOnVideoErrorListener(ResourceCheck errorListener) {
        this.errorListener = errorListener;
    }

    public void setOnVideoPositionListener(ProgressListener2 positionListener) {
        this.positionListener = positionListener;
    }

    public void setOnVideoStateChangeListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setVideoScaleMode(ScaleMode mode) {
        this.scaleMode = mode;
    }

    /**
     * After the player's setVolume, the controller gets onComplete when getSpeed is above zero and
     * onError otherwise.
     */
    public void setVolume(int audioFocusMode) {
        if (player != null) {
            this.player.setVolume(audioFocusMode);
            if (player != null && controller != null) {
                if (player.getSpeed() > 0) {
                    controller.onComplete();
                } else {
                    controller.onError();
                }
            }
        }

    }

    /**
     * Zero view size saves the video size and returns, so onSizeChanged can retry. Example, view
     * 1080x1920 and video 1920x1080: sx=0.5625, sy≈1.778; the pre ops shrink the stretched texture
     * to 1920x1080 and translate by (-420, 420) to center it. CENTER_CROP scales by 1.778 about
     * the center, giving about 3413x1920, cropping the sides; FIT_CENTER scales by 0.5625 to
     * 1080x607.5, leaving bands; any other mode shows the video at pixel size, centered.
     */
    private void transformVideo(int videoWidth, int videoHeight) {
        lastVideoWidth = videoWidth;
        lastVideoHeight = videoHeight;
        if (this.getHeight() == 0 || this.getWidth() == 0) {
            Log.e("FantiPlayerView", "transformVideo, getMeasuredWidth=" + getMeasuredWidth() + " getMeasuredHeight=" + getMeasuredHeight());
            Log.e("FantiPlayerView", "transformVideo, getHeight=" + getHeight() + ",getWidth=" + getWidth());
            return;
        }
        InsightLog.logDebug("FantiPlayerView", "transformVideo, getMeasuredWidth=" + getMeasuredWidth() + " getMeasuredHeight=" + getMeasuredHeight());
        InsightLog.logDebug("FantiPlayerView", "transformVideo, getWidth=" + getWidth() + " getHeight=" + getHeight());
        float sx = (float) getMeasuredWidth() / videoWidth;
        float sy = (float) getMeasuredHeight() / videoHeight;
        InsightLog.logDebug("FantiPlayerView", "transformVideo, sx=" + sx + " sy=" + sy);
        if (transformMatrix == null) {
            transformMatrix = new Matrix();
        } else {
            transformMatrix.reset();
        }
        // The offsets use integer division, so an odd size difference is truncated.
        transformMatrix.preTranslate((this.getWidth() - videoWidth) / 2, (this.getHeight() - videoHeight) / 2);
        transformMatrix.preScale(videoWidth / (float) this.getWidth(), videoHeight / (float) this.getHeight());
        if (scaleMode == ScaleMode.CENTER_CROP) {
            if (sy > sx) {
                transformMatrix.postScale(sy, sy, this.getWidth() / 2, this.getHeight() / 2);
            } else {
                transformMatrix.postScale(sx, sx, this.getWidth() / 2, this.getHeight() / 2);
            }
        } else if (scaleMode == ScaleMode.FIT_CENTER) {
            float minScale=Math.min(sx,sy);
            transformMatrix.postScale(minScale,minScale,this.getWidth()/2,this.getHeight()/2);
        }
        InsightLog.logDebug("FantiPlayerView", "transformVideo, maxScale=" + sx + " , videoScaleMode = " + scaleMode);
        textureView.setTransform(transformMatrix);
        postInvalidate();
        InsightLog.logDebug("FantiPlayerView", "transformVideo, videoWidth=" + videoWidth + ",videoHeight=" + videoHeight);
    }
}
