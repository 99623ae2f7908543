/*
 * Immutable value naming the source of a player error and carrying its two codes.
 */
package com.talnobex.insightvision.openadsdk.media;

/** A player error: where it came from and MediaPlayer's what and extra codes. */
public class PlaybackError {
    public final String source;
    public final int what;
    public final int extra;

    public PlaybackError(String source, int what, int extra) {
        this.source = source;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Example: source video, what 1 and extra 2 give the text video 1/2.
        return source + " " + what + "/" + extra;
    }
}
