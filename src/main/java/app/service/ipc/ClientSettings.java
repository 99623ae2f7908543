/*
 * Holds the connection settings for a service client: the account, explicit scopes, per-option
 * scopes, sign-in options and client naming. The nested Builder collects the account, name,
 * package name and scopes, and build() passes them to the full constructor. The constructor
 * replaces null inputs with empty or default values. It also computes allScopes once, as the union
 * of the explicit scopes and every option's scopes. After construction only sessionId can change.
 */
package app.service.ipc;

import android.accounts.Account;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.google.android.gms.common.api.Scope;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import signin.SignInOptions;

public final class ClientSettings {

    public final Account account;

    public final String clientName;

    public final String realClientPackageName;

    // options and scope
    public final Set scopes;
    /**
     * Union of scopes and the scopes of each ClientOption in options, computed once in the
     * constructor.
     */
    public final Set allScopes;
    /**
     * Values are cast to ClientOption in the constructor, so any other value type fails there with
     * ClassCastException.
     */
    public final Map options;
    public final SignInOptions signInOptions;

    public final int clientType;
    public final View view;

    /**
     * Null until setSessionId is called; the only field that is not final.
     */
    public Integer sessionId;

    public static final class Builder {

        public Account account;

        public String clientName;

        public String realClientPackageName;

        // options and scope
        public ArraySet scopes;
        /**
         * The builder has no setter for this, so every instance it builds carries
         * SignInOptions.DEFAULT.
         */
        public final SignInOptions signInOptions = SignInOptions.DEFAULT;

        @NonNull
        public ClientSettings build() {
            // Passes no options map, no view and client type 0; if addScopes was never called,
            // scopes is still null and the constructor substitutes an empty set.
            return new ClientSettings(this.account, this.scopes, null, 0, null, this.clientName, this.realClientPackageName, this.signInOptions, false);
        }

        @NonNull
        public Builder setClientName(@NonNull String s) {
            this.clientName = s;
            return this;
        }

        @NonNull
        public final Builder addScopes(@NonNull Collection collection) {
            // Created lazily on the first call, so repeated calls accumulate, and duplicate scopes
            // collapse because ArraySet is a set.
            if (this.scopes == null) {
                this.scopes = new ArraySet();
            }
            this.scopes.addAll(collection);
            return this;
        }

        @NonNull
        public final Builder setAccount(Account account) {
            this.account = account;
            return this;
        }

        @NonNull
        public final Builder setRealClientPackageName(@NonNull String s) {
            this.realClientPackageName = s;
            return this;
        }
    }

    public ClientSettings(Account account, @NonNull Set set, @NonNull Map map, int i, View view, @NonNull String clientName, @NonNull String realClientPackageName, SignInOptions signInOptions, boolean signInOptionsProvided) {
        this.account = account;
        // unmodifiableSet wraps the given set rather than copying it, so callers cannot change
        // scopes through this field.
        this.scopes = set == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(set);
        this.options = map == null ? Collections.EMPTY_MAP : map;
        this.view = view;
        this.clientType = i;
        this.clientName = clientName;
        this.realClientPackageName = realClientPackageName;
        this.signInOptions = signInOptions == null ? SignInOptions.DEFAULT : signInOptions;

        // all scopes are the explicit ones plus those of every option
        final HashSet hashSet = new HashSet(this.scopes);
        // Example: scopes {A} and one option with scopes {B, A} give allScopes {A, B}.
        Iterator iterator2 = this.options.values().iterator();
        while (iterator2.hasNext()) {
            hashSet.addAll(((ClientOption) iterator2.next()).scopes);
        }
        this.allScopes = Collections.unmodifiableSet(hashSet);
    }

    @Nullable
    public Account getAccount() {
        return this.account;
    }

    @NonNull
    public Account getAccountOrDefault() {
        final Account account = this.account;
        if (account != null) {
            return account;
        } else {
            // When no account was set, a new placeholder account of type "com.google" is built on
            // each call; it is not stored.
            return new Account("<<default account>>", "com.google");
        }
    }

    @NonNull
    public Set<Scope> getAllScopes() {
        return this.allScopes;
    }


    @NonNull
    public String getClientName() {
        return this.clientName;
    }

    @NonNull
    public Set<Scope> getScopes() {
        return this.scopes;
    }

    @Nullable
    public final String getRealClientPackageName() {
        return this.realClientPackageName;
    }

    @Nullable
    public final Integer getSessionId() {
        return this.sessionId;
    }

    public final void setSessionId(@NonNull Integer sessionId) {
        this.sessionId = sessionId;
    }

    @NonNull
    public final SignInOptions getSignInOptions() {
        return this.signInOptions;
    }

}
