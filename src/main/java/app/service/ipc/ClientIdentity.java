/*
 * Immutable holder for a caller's package name, an optional account name and a permission flag,
 * each exposed through a getter.
 */
package app.service.ipc;

import androidx.annotation.Nullable;

public final class ClientIdentity {
    public final String packageName;
    /**
     * May be null, as the annotation allows, so callers must check before use.
     */
    @Nullable public final String accountName;
    public final boolean permitted;

    public ClientIdentity(String packageName, @Nullable String accountName, boolean flag, int value, boolean permitted) {
        this.packageName = packageName;
        this.accountName = accountName;
        this.permitted = permitted;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    @Nullable
    public final String getAccountName() {
        return this.accountName;
    }

    public final boolean isPermitted() {
        return this.permitted;
    }
}
