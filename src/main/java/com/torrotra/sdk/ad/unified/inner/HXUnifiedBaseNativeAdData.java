/*
 * Abstract base that answers getActionButtonText with null; a subclass overrides it when its ad
 * carries a label.
 */
package com.torrotra.sdk.ad.unified.inner;

/**
 * Base of the vendors' self-render ad data; an ad without a button text has none.
 */
public abstract class HXUnifiedBaseNativeAdData implements HXUnifiedNativeAdData {
    @Override
    public String getActionButtonText() {
        return null;
    }
}
