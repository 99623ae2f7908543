/*
 * Holds the pixel coordinates where one click went down and where it came up; reset zeroes all
 * four.
 */
package ad.core2;

/**
 * Where a click went down and up, for the click tracking URLs' coordinate macros.
 */
public class ClickArea {
    public int downX, downY, upX, upY;

    public void reset() {
        downX = downY = upX = upY = 0;
    }
}
