/*
 * A single-method callback, so a lambda can implement it.
 */
package ui.layout;

/** A view scrolled: its new scroll position and the previous one (l, t, oldl, oldt). */
public interface BoundsCallback {
    void onRect(int l, int t, int r, int b);
}
