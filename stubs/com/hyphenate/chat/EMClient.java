// Stand-in for the Easemob IM SDK's com.hyphenate.chat.EMClient.
package com.hyphenate.chat;

import android.content.Context;
import com.hyphenate.EMCallBack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The IM client without an IM server: init keeps the options, loginWithToken accepts any
 * non-empty user and token and leaves the client connected and logged in. Callbacks run on the
 * client's own background thread.
 */
public class EMClient {
    /** Error code reported when login is tried before init. */
    public static final int ERROR_NOT_INITIALIZED = 1;
    /** Error code reported when the user id or token is empty. */
    public static final int ERROR_INVALID_CREDENTIALS = 2;

    private static final EMClient INSTANCE = new EMClient();

    private final ExecutorService callbacks = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "EMClient");
        thread.setDaemon(true);
        return thread;
    });
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();

    private volatile EMOptions options;
    private volatile String currentUser;
    private volatile boolean connected;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.options = options;
    }

    /**
     * Ignored in this stub; in the Easemob SDK this turns the SDK's debug logging on or off.
     */
    public void setDebugMode(boolean debugMode) {
    }

    /** The options given to the last {@link #init}, or null before it. */
    public EMOptions getOptions() {
        return options;
    }

    public void loginWithToken(String userName, String token, EMCallBack callback) {
        callbacks.execute(() -> {
            if (options == null) {
                callback.onError(ERROR_NOT_INITIALIZED, "EMClient is not initialized");
            } else if (userName == null || userName.isEmpty() || token == null || token.isEmpty()) {
                callback.onError(ERROR_INVALID_CREDENTIALS, "user id or token is empty");
            } else {
                currentUser = userName;
                connected = true;
                callback.onSuccess();
            }
        });
    }

    /** True once a login has succeeded. */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Push tokens have no server to be bound to here; they are accepted and dropped. */
    public void sendHMSPushTokenToServer(String token) {
    }

    /**
     * Accepts and drops the token here, as with the HMS token; the Easemob SDK uploads it to its
     * server for the logged-in user.
     */
    public void sendHonorPushTokenToServer(String token) {
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
