/*
 * Each call also carries the player, so one listener can serve several players.
 */
package ad.core2;

/** The video's size once the player knows it. */
public interface VideoSizeListener {
    void onVideoSizeChanged(VideoPlayer player, int width, int height);
}
