/*
 * Mutable holder for one GIF frame's position, size, delay, disposal, interlacing, transparency
 * and color table.
 */
package ad.core2;

public class GifFrameHeader {
    public int transparentIndex;
    public int[] colors;
    public int delay;
    public int frameIndex;
    public int disposal;
    public int width;
    public int height;
    public boolean interlaced;
    public boolean hasTransparency;
    public int left;
    public int top;


}
