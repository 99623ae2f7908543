/*
 * Reports whether this tap came within 500 ms of the previous call. Every call becomes the new
 * reference, so taps spaced 400 ms apart all count as fast.
 */
package ad.core2;

/**
 * Taps closer than 500 ms to the previous one count as a double tap and are ignored.
 */
public class ClickDebouncer {
    private static long lastClick;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClick < 500;
        lastClick = now;
        return fast;
    }
}
