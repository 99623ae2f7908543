// Stand-in for the GDT (Tencent Ads) SDK's express ad size.
package com.qq.e.ads.nativ;

public class ADSize {
    public final int width, height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
