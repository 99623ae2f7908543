/*
 * VideoPlayer takes this as its prepared listener; each call carries the player and its state.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.media.state.PlayerState;

/** The player's state changes. */
public interface StateListener {
    void onStateChanged(VideoPlayer player, PlayerState state);
}
