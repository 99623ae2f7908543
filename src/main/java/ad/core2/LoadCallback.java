/*
 * Two callbacks with no arguments, onComplete and onError.
 */
package ad.core2;

/** Audio focus for the player: taken when playback starts (onComplete), given up when it stops (onError). */
public interface LoadCallback {
    void onComplete();

    void onError();
}
