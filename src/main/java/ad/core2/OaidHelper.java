/*
 * Picks an OAID source by the lowercased device maker name: honor first, then lenovo or motorola,
 * else NullOaidSupplier. A missing maker becomes empty and also falls to NullOaidSupplier. The
 * chosen supplier's answer is returned.
 */
package ad.core2;

import android.content.Context;
import android.os.Build;

/**
 * The system OAID for the Insight SDK from the maker's OAID supplier; null where none answers.
 */
public class OaidHelper {
    public static String getOaid(Context context) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        IdProvider provider = maker.contains("honor") ? new HonorOaidSupplier()
                : maker.contains("lenovo") || maker.contains("motorola") ? new LenovoIdSupplier() : new NullOaidSupplier();
        return provider.getOaid(context);
    }
}
