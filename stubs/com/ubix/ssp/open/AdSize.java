package com.ubix.ssp.open;

/** Stand-in for the UBiX ad SDK (com.ubix.ssp.open): see standin.AdPlaceholder. */
public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
