package com.eightbitlab.blurview;

public final class R$attr {
    /**
     *  Blur overlay color
     *
     * @attr name com.eightbitlab.blurview:blurOverlayColor
     */
    public static final int blurOverlayColor = 2130903145;
    /**
     * Private constructor: this class only holds resource id constants.
     */
    private R$attr() {}
}
