/*
 * Holds one generated resource id for a drawable, and the private constructor prevents instances.
 */
package com.eightbitlab.blurview;

public final class R$drawable {
    public static final int blue_noise = 2131165549;
    private R$drawable() {}
}
