// Stand-in for the Xiaohongshu (XHS) share SDK's com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean.
package com.xingin.xhssharesdk.model.sharedata;

/** One image of a note, by URL or file path. */
public class XhsImageResourceBean {
    private final String url;

    private XhsImageResourceBean(String url) {
        this.url = url;
    }

    public static XhsImageResourceBean fromUrl(String url) {
        return new XhsImageResourceBean(url);
    }
}
