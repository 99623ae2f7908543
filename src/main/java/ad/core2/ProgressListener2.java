package ad.core2;

/** The player's position, in ms. */
public interface ProgressListener2 {
    void onProgress(int position);
}
