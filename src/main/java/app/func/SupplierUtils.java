/*
 * Calls a supplier if one is given; a null supplier gives null and nothing is called.
 */
package app.func;

import java.util.function.Supplier;

public class SupplierUtils {
    public static <T> T getOrNull(Supplier<T> supplier) {
        return supplier == null ? null : supplier.get();
    }
}
