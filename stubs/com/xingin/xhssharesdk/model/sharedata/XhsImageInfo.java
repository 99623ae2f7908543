// Stand-in for the Xiaohongshu (XHS) share SDK's com.xingin.xhssharesdk.model.sharedata.XhsImageInfo.
package com.xingin.xhssharesdk.model.sharedata;

import java.util.List;

/** The images of a note. */
public class XhsImageInfo {
    private final List<XhsImageResourceBean> images;

    public XhsImageInfo(List<XhsImageResourceBean> images) {
        this.images = images;
    }
}
