/*
 * Implementers receive the active player through one of two methods, one per player kind, and
 * either argument may be null.
 */
package app.audio2

import android.media.MediaPlayer
import xyz.lanreria.audioplayers.player.SoundPoolPlayer

/**
 * 用于回调当前使用的播放器对象：[SoundPoolPlayer] 或 [MediaPlayer]
 */
interface PlayerCallback {

    fun onSoundPoolPlayer(soundPoolPlayer: SoundPoolPlayer?)

    fun onMediaPlayer(mediaPlayer: MediaPlayer?)

}
