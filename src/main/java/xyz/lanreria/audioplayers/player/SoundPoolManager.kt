/*
 * Wraps one SoundPool with synchronized maps of SoundPlayer objects, keyed by Int and grouped by
 * AudioContext.
 */
package xyz.lanreria.audioplayers.player

import android.media.SoundPool
import app.audio2.AudioContext
import java.util.Collections

class SoundPoolManager(val soundPool: SoundPool) {
    val players: MutableMap<Int, SoundPlayer>
    val playerGroups: MutableMap<AudioContext, List<SoundPlayer>>

    init {
        this.players = Collections.synchronizedMap(mutableMapOf<Int, SoundPlayer>())
        this.playerGroups = Collections.synchronizedMap(mutableMapOf<AudioContext, List<SoundPlayer>>())
    }

    /**
     * Releases the pool first, then empties both maps so no stale SoundPlayer entries remain.
     */
    fun release() {
        this.soundPool.release()
        this.players.clear()
        this.playerGroups.clear()
    }
}
