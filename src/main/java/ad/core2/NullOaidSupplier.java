/*
 * An IdProvider whose getOaid returns null for every context it receives.
 */
package ad.core2;

import android.content.Context;

public class NullOaidSupplier implements IdProvider {
    @Override
    public String getOaid(Context context) {
        return null;
    }
}
