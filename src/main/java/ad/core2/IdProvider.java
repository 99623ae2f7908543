/*
 * Supplies an OAID for a context; OaidHelper picks one implementation by device maker.
 */
package ad.core2;

import android.content.Context;

/**
 * A vendor's source of the device's OAID.
 */
public interface IdProvider {
    String getOaid(Context context);
}
