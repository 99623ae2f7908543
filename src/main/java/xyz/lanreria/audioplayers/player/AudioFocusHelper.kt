/*
 * Requests and releases audio focus for a WrappedPlayer and runs a callback once focus is granted.
 * requestAudioFocus2 picks its path by API level: from O it builds and stores an
 * AudioFocusRequest, and below O it stores a legacy listener. abandonAudioFocus later releases
 * whichever of those was kept. A zero audioFocus in the player's context skips focus handling in
 * both request and abandon.
 */
package xyz.lanreria.audioplayers.player

import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import androidx.annotation.RequiresApi
import androidx.media.uf45_2
import xyz.lanreria.audioplayers.AudioContextAndroid

class AudioFocusHelper(val player: WrappedPlayer) {
    private var focusRequest: AudioFocusRequest? = null
    private var focusChangeListener: OnAudioFocusChangeListener? = null

    private val context: AudioContextAndroid
        get() = player.context
    val audioManager: AudioManager
        get() = player.audioManager

    /**
     * Only the granted constant triggers the callback, and any other result or focus-change value
     * is ignored.
     */
    fun runIfGranted(result: Int, andThen: () -> Unit) {
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            andThen()
        }
    }

    fun abandonAudioFocus() {
        if (context.audioFocus == 0) return
        if (SDK_INT >= O) {
            focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(focusChangeListener)
        }
    }

    fun requestAudioFocus2(andThen: () -> Unit) {
        if (context.audioFocus == 0) {
            andThen()
        } else if (SDK_INT >= O) {
            requestAudioFocusRequest(andThen)
        } else {
            requestLegacyAudioFocus(andThen)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun requestAudioFocusRequest(andThen: () -> Unit) {
        // The request is kept in a field so abandonAudioFocus can release this same object on O
        // and above.
        focusRequest = uf45_2.ༀ(context.audioFocus).run {
                setAudioAttributes(context.attributes)
                setOnAudioFocusChangeListener { runIfGranted(it, andThen) }
                build()
        }
        // If the manager grants focus at once, andThen runs now; otherwise it runs only if the
        // listener later reports the granted value.
        runIfGranted(audioManager.requestAudioFocus(focusRequest!!), andThen)
    }

    @Suppress("DEPRECATION")
    fun requestLegacyAudioFocus(andThen: () -> Unit) {
        focusChangeListener = OnAudioFocusChangeListener {
            runIfGranted(it, andThen)
        }
        val result = audioManager.requestAudioFocus(
                focusChangeListener,
                AudioManager.STREAM_MUSIC,
                context.audioFocus,
        )
        runIfGranted(result, andThen)
    }
}
