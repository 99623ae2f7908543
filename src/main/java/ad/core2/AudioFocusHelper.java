/*
 * Ties audio focus for a VideoPlayer to load callbacks: the constructor gets the system
 * AudioManager, builds media/music AudioAttributes and one focus listener, then onComplete
 * requests a permanent focus gain and onError gives focus up. On API 26 and above the request goes
 * through an AudioFocusRequest kept in focusRequest, and the release passes that same object.
 * Older releases use the listener-based calls.
 */
package ad.core2;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import java.lang.ref.WeakReference;

public class AudioFocusHelper implements LoadCallback {
    public final Context context;
    public final VideoPlayer player;
    public AudioManager audioManager;
    public AudioAttributes audioAttributes;
    public final AudioManager.OnAudioFocusChangeListener focusChangeListener;
    public AudioFocusRequest focusRequest;

    public AudioFocusHelper(Context context,VideoPlayer player) {
        this.context = context;
        this.player = player;
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        // The listener gets the context wrapped in a WeakReference, plus this helper and the
        // player. Before API 26 this same instance identifies the request when it is abandoned.
        this.focusChangeListener = new AudioFocusHandler(new WeakReference<Context>(context),this,player);
    }

    /**
     * 申请音频焦点
     */
    @Override
    public void onComplete() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = new android.media.AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(false)
                    .setOnAudioFocusChangeListener(focusChangeListener)
                    .build();
            audioManager.requestAudioFocus(focusRequest);
        } else {
            audioManager.requestAudioFocus( focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * 释放音频焦点
     */
    @Override
    public void onError() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // focusRequest is set only in onComplete, so an error before any request finds it null
            // and abandons nothing.
            if(focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(focusChangeListener);
        }
    }

}
