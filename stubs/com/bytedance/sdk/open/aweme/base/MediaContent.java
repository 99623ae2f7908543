// Stand-in for the DouYin open SDK's com.bytedance.sdk.open.aweme.base.MediaContent.
package com.bytedance.sdk.open.aweme.base;

/** The media of a share request. */
public class MediaContent {
    public ImageObject mMediaObject;
}
