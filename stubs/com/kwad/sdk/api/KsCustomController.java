// Stand-in for the Kuaishou ad SDK's privacy controller: the app says what the SDK may read.
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public boolean canReadInstalledPackages() {
        return true;
    }
}
