// Stand-in for the JD ad SDK's feed listener.
package com.jd.ad.sdk.feed;

import com.jd.ad.sdk.dl.model.JADAd;

public interface JADFeedListener extends JADAd.Listener {
}
