package com.eightbitlab.blurview;

public final class R$styleable {
    /**
     *   Attributes that can be used with a BlurView.
     *   <p>Includes the following attributes:</p>
     *   <table>
     *   <colgroup align="left" />
     *   <colgroup align="left" />
     *   <tr><th>Attribute</th><th>Description</th></tr>
     *   <tr><td><code>{@link #BlurView_blurOverlayColor com.eightbitlab.blurview:blurOverlayColor}</code></td><td>
     *     Blur overlay color</td></tr>
     *   </table>
     *   @see #BlurView_blurOverlayColor
     */
    public static final int[] BlurView = {
        0x7f030069
    };
    /**
     * <p>This symbol is the offset where the {@link com.eightbitlab.blurview.R.attr#blurOverlayColor}
     * attribute's value can be found in the {@link #BlurView} array.
     *
     * @attr name com.eightbitlab.blurview:blurOverlayColor
     */
    public static final int BlurView_blurOverlayColor = 0;
    private R$styleable() {}
}
