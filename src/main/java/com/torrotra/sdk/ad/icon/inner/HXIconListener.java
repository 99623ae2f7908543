/*
 * Icon ad listener that adds nothing to HXBaseListener.
 */
package com.torrotra.sdk.ad.icon.inner;

import com.torrotra.sdk.ad.base.HXBaseListener;

public interface HXIconListener extends HXBaseListener {

}
