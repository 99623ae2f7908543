/*
 * Tracks one service binding for a ServiceKey on behalf of a ConnectionManager and relays its
 * callbacks to each ServiceConnection registered with it. bind starts the bind through the
 * manager's connection tracker and schedules a timeout message keyed by the ServiceKey, which the
 * connect and disconnect callbacks and unbind cancel. Both callbacks run under the manager's lock
 * and update the binder and component name before notifying connections.
 */
package app.service.ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

import z3.VersionChecker;

/**
 * Stores a single binding state keyed by a ServiceKey within the ConnectionManager.
 */
public final class ConnectionBinding implements ServiceConnection, ConnectionCallbacks {
    public final ServiceKey key;
    /**
     * Keys are the connections given to putConnection and values are the ones that receive
     * callbacks; putting an existing key replaces its value, and hasConnection and
     * removeConnection look up by key.
     */
    public final Map connections;
    /**
     * 2 at construction and after disconnect, unbind or failed bind; 3 while a bind is pending; 1
     * once connected.
     */
    public int state;
    /**
     * Result of the last bind attempt; unbind clears it but the disconnect callbacks do not.
     */
    public boolean bound;
    @Nullable public IBinder binder;
    /**
     * Set on connect and on disconnect, so it keeps the last reported name while no binder is
     * held.
     */
    public ComponentName componentName;
    public final ConnectionManager manager;

    public ConnectionBinding(ConnectionManager manager, ServiceKey key) {
        this.manager = manager;
        this.key = key;
        this.connections = new HashMap();
        this.state = 2;
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        // A dead binding is handled exactly like a disconnect: binder cleared, connections told,
        // state back to 2.
        this.onServiceDisconnected(name);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        Object o = ConnectionManager.getLock(this.manager);
        synchronized(o) {
            // The bind has answered, so its pending timeout for this key is cancelled.
            ConnectionManager.getHandler(this.manager).removeMessages(1, this.key);
            this.binder = binder;
            this.componentName = name;
            Iterator iterator = this.connections.values().iterator();

            while(iterator.hasNext()) {
                ServiceConnection serviceconnection = (ServiceConnection)iterator.next();
                serviceconnection.onServiceConnected(name, binder);
            }

            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Object o = ConnectionManager.getLock(this.manager);
        synchronized(o) {
            ConnectionManager.getHandler(this.manager).removeMessages(1, this.key);
            this.binder = null;
            this.componentName = name;
            Iterator iterator = this.connections.values().iterator();

            while(iterator.hasNext()) {
                ServiceConnection serviceconnection = (ServiceConnection)iterator.next();
                serviceconnection.onServiceDisconnected(name);
            }

            this.state = 2;
        }
    }

    public final int getState() {
        return this.state;
    }

    public final ComponentName getComponentName() {
        return this.componentName;
    }

    @Nullable
    public final IBinder getBinder() {
        return this.binder;
    }

    public final void putConnection(ServiceConnection conn, ServiceConnection serviceConn, String str) {
        this.connections.put(conn, serviceConn);
    }

    public final void bind(String str, @Nullable Executor executor) {
        this.state = 3;
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        // The current policy is captured first; when VersionChecker.isAtLeastS is true it is
        // relaxed to permit unsafe intent launches, and the finally block puts the captured policy
        // back.
        if (VersionChecker.isAtLeastS()) {
            StrictMode.setVmPolicy((new StrictMode.VmPolicy.Builder(vmPolicy)).permitUnsafeIntentLaunch().build());
        }

        try {
            ConnectionManager m = this.manager;
            boolean b = ConnectionManager.getConnectionTracker(m).bindService(ConnectionManager.getContext(m), str, this.key.getServiceIntent(ConnectionManager.getContext(m)), this, 4225, executor);
            this.bound = b;

            if (b) {
                // Schedule a timeout for the pending bind
                Message message = ConnectionManager.getHandler(this.manager).obtainMessage(1, this.key);
                // The message carries the key, so removeMessages(1, key) cancels only this
                // binding's timeout; the delay comes from the manager.
                ConnectionManager.getHandler(this.manager).sendMessageDelayed(message, ConnectionManager.getBindTimeoutMillis(this.manager));
            } else {
                // On failure the state drops back to 2 and the connection is unbound; an
                // IllegalArgumentException from that unbind is ignored so bind returns normally.
                this.state = 2;

                try {
                    ConnectionManager m1 = this.manager;
                    ConnectionManager.getConnectionTracker(m1).unbindService(ConnectionManager.getContext(m1), this);
                } catch (IllegalArgumentException e) {
                }
            }
        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    public final void removeConnection(ServiceConnection conn, String str) {
        this.connections.remove(conn);
    }

    public final void unbind(String str) {
        // Drops any queued timeout for this key before unbinding.
        ConnectionManager.getHandler(this.manager).removeMessages(1, this.key);
        ConnectionManager m = this.manager;
        ConnectionManager.getConnectionTracker(m).unbindService(ConnectionManager.getContext(m), this);
        this.bound = false;
        this.state = 2;
    }

    public final boolean hasConnection(ServiceConnection conn) {
        return this.connections.containsKey(conn);
    }

    public final boolean isConnectionsEmpty() {
        return this.connections.isEmpty();
    }

    public final boolean isBound() {
        return this.bound;
    }
}
