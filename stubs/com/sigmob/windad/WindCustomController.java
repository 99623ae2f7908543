// Stand-in for the Sigmob ad SDK's privacy controller: the app overrides what it allows.
package com.sigmob.windad;

public abstract class WindCustomController {
    public boolean isCanUseLocation() {
        return true;
    }
}
