package ad.core2;

/**
 * Callback that receives a width and a height in one call.
 */
public interface SizeReadyCallback {

    /**
     * Called with a width and a height.
     *
     * @param width The width.
     * @param height The height.
     */
    void onSizeReady(int width, int height);
}
