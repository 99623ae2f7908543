/*
 * One check that takes a VideoPlayer and a PlaybackError and returns a boolean.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.media.PlaybackError;

/** The player's errors; answers whether the error was handled. */
public interface ResourceCheck {
    boolean isValid(VideoPlayer player, PlaybackError error);
}
