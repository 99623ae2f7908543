package ad.core2;

import android.content.Context;

/**
 * Placeholder IdProvider: getOaid returns null for any context.
 */
public class StubKeyProvider implements ad.core2.IdProvider {

    public boolean enabled = false;

    /**
     * @param ctx the App's Context
     * @return always null
     */
    @Override
    public String getOaid(Context ctx) {
        return null;
    }
}
