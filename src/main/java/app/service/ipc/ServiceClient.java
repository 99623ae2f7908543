/*
 * Base for service clients whose connection is described by a ClientSettings object. Every
 * constructor leads into the test-visible one. That constructor hands the context, looper, lookup,
 * helper and wrapped callbacks to BaseClient, keeps the settings and their account, and validates
 * the settings' allScopes. Subclasses may override expandImpliedScopes, but validateScopes rejects
 * any result that adds scopes. As a result, validatedScopes is always a subset of the configured
 * scopes.
 */
package app.service.ipc;

import android.accounts.Account;
import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

import api.manager.AdCache;
import api.manager.ResponseCallback;
import helper.ClientHelper;

public abstract class ServiceClient<T extends IInterface> extends BaseClient<T>
        implements com.google.android.gms.common.api.uf00_2.uf44 {
    @Nullable
    public final Account account;

    public final Set validatedScopes;

    // current client settings
    public final ClientSettings clientSettings;

    /**
     * Casts the callbacks to ResponseCallback and AdCache, so objects not of those types fail with
     * ClassCastException before reaching the other constructor.
     */
    @Deprecated
    public ServiceClient(@NonNull Context context, @NonNull Looper looper, int i, @NonNull ClientSettings clientSettings, @NonNull com.google.android.gms.common.api.uf43_2.uf00_2 connectionCallbacks, @NonNull com.google.android.gms.common.api.uf43_2.uf40_2 connectionFailedListener) {
        this(context, looper, i, clientSettings, (ResponseCallback) connectionCallbacks, (AdCache) connectionFailedListener);
    }

    @VisibleForTesting
    public ServiceClient(@NonNull Context context, @NonNull Looper looper, @NonNull ClientLookup clientLookup, @NonNull ClientHelper client, int i, @NonNull ClientSettings clientSettings, @Nullable ResponseCallback connectionCallbacks, @Nullable AdCache connectionFailedListener) {
        // Callbacks are wrapped in adapters only when present, so null listeners stay null; the
        // real client package name is taken from the settings.
        super(context, looper, clientLookup, client, i, connectionCallbacks == null ? null : new ConnectionCallbacksAdapter(connectionCallbacks), connectionFailedListener == null ? null : new ConnectionFailedListenerAdapter(connectionFailedListener), clientSettings.getRealClientPackageName());

        this.clientSettings = clientSettings;
        this.account = clientSettings.getAccount();
        // Runs inside the constructor, so an expandImpliedScopes override executes before the
        // subclass constructor body.
        this.validatedScopes = validateScopes(clientSettings.getAllScopes());
    }

    @Override
    @NonNull
    public Set<Scope> getScopes() {
        // requiresScopes comes from the base class; when it reports false, an empty set is
        // returned even if validatedScopes is not empty.
        if (requiresScopes()) {
            return validatedScopes;
        }
        return Collections.emptySet();
    }

    @Override
    @Nullable
    public final Account getAccount() {
        return this.account;
    }

    @Override
    @Nullable
    public Executor getExecutor() {
        // No executor is supplied by default; subclasses may override this.
        return null;
    }

    @NonNull
    @Override
    public final Set<Scope> getRequiredScopes() {
        // Unlike getScopes, returns the validated set whatever requiresScopes reports.
        return this.validatedScopes;
    }

    /**
     * Hook for subclasses; the default returns the input unchanged, which always passes
     * validateScopes.
     */
    @NonNull
    public Set<Scope> expandImpliedScopes(@NonNull Set<Scope> set) {
        return set;
    }

    public final Set validateScopes(@NonNull Set set) {
        Set expandedScopes = this.expandImpliedScopes(set);
        Iterator iterator = expandedScopes.iterator();
        while (iterator.hasNext()) {
            // Example: input {A, B} expanded to {A} passes, while an expansion to {A, C} throws
            // because C is not in the input.
            if (!set.contains(iterator.next())) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }
        return expandedScopes;
    }

    /**
     * Uses the lookup from ClientLookup.forContext and the shared ClientHelper instance, and
     * passes both callbacks through Checks.checkNotNull.
     */
    public ServiceClient(@NonNull Context context, @NonNull Looper looper, int i, @NonNull ClientSettings clientSettings, @NonNull ResponseCallback connectionCallbacks, @NonNull AdCache connectionFailedListener) {
        this(
                context,
                looper,
                ClientLookup.forContext(context),
                ClientHelper.getInstance(),
                i,
                clientSettings,
                Checks.checkNotNull(connectionCallbacks),
                Checks.checkNotNull(connectionFailedListener));
    }
}
