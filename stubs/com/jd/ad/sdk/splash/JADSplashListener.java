// Stand-in for the JD ad SDK's splash listener.
package com.jd.ad.sdk.splash;

import com.jd.ad.sdk.dl.model.JADAd;

public interface JADSplashListener extends JADAd.Listener {
}
