/*
 * Reacts to audio focus changes for a VideoPlayer. On gain it resumes or resets the volume, on a
 * duckable loss it lowers the volume, on a transient loss it pauses, and on a permanent loss it
 * reports through the callback and stops. resumeOnFocus starts true, so the first gain starts a
 * player that is not playing. The flag is cleared after every gain and after a permanent loss. The
 * context is held weakly, and once it has been collected, focus changes are ignored.
 */
package ad.core2;

import android.content.Context;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

public class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
    public final WeakReference<Context> contextRef;
    public final LoadCallback pauser;
    public boolean resumeOnFocus;
    public final VideoPlayer player;

    public AudioFocusHandler(final WeakReference<Context> contextRef, LoadCallback pauser, VideoPlayer player) {
        this.contextRef = contextRef;
        this.pauser = pauser;
        this.player = player;
        this.resumeOnFocus = true;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (player == null) {
            return;
        }

        final Context context = contextRef.get();
        if (context == null) {
            return;
        }

        // If the player is already playing, the volume is reset to the stream ratio. If it is not
        // playing and resumeOnFocus is false, nothing changes. Either way the flag is cleared.
        if (AudioManager.AUDIOFOCUS_GAIN == focusChange) {
            if (resumeOnFocus && !player.isPlaying()) {
                // gain audio focus and call play
                player.start();
            } else if (player.isPlaying()) {
                // only set video volume
                float volume = getVolumeRatio(context);
                player.setVolume(volume);
            }

            resumeOnFocus = false;
            return;
        }

        if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == focusChange) {
            // Ducks to 80% of the music stream ratio: a volume of 6 out of 15 gives 0.4, then
            // 0.32.
            final float volume = getVolumeRatio(context) * 0.8f;
            player.setVolume(volume);
            return;
        }

        // The flag is set only when a playing player is paused here. That marks it for resuming
        // on the next gain.
        if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange) {
            if (player.isPlaying()) {
                resumeOnFocus = true;
                player.pause();
            }
            return;
        }

        if (AudioManager.AUDIOFOCUS_LOSS == focusChange) {
            // The callback is notified before the player stops. Clearing the flag keeps a later
            // gain from restarting playback.
            pauser.onError();
            resumeOnFocus = false;

            player.stop();

        }
    }

    public float getVolumeRatio(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        float max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Float division gives the music stream's level as a fraction from 0 to 1, so 6 of 15
        // gives 0.4.
        return current / max;
    }
}
