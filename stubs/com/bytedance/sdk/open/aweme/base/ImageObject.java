// Stand-in for the DouYin open SDK's com.bytedance.sdk.open.aweme.base.ImageObject.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

/** Images to share, as content URIs the DouYin app may read. */
public class ImageObject {
    public ArrayList<String> mImagePaths;
}
