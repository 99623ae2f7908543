/*
 * Keeps one lazily made MediaPlayerWrapper behind synchronized methods. createPlayer returns the
 * existing player or builds one with the stored looping flag. release frees the player, so the
 * next call builds a new one.
 */
package ad.core2;

/**
 * The one video player the Insight ad screens share; released when a screen goes away.
 */
public class PlayerFactory {
    private static final PlayerFactory INSTANCE = new PlayerFactory();
    private MediaPlayerWrapper player;
    private boolean looping;

    public static PlayerFactory getInstance() {
        return INSTANCE;
    }

    public synchronized MediaPlayerWrapper createPlayer() {
        if (player == null) {
            player = new MediaPlayerWrapper(looping);
        }
        return player;
    }

    public synchronized void setLooping(boolean looping) {
        // The flag is stored even when there is no player, so a player built later starts with it.
        this.looping = looping;
        if (player != null) player.setLooping(looping);
    }

    public synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
