/*
 * Keeps one process-wide connectivity receiver. It is registered on the application context when
 * the singleton is first created and stays for the life of the process. Each broadcast reads the
 * current network type once and passes it to every listener, with type 0 turned into -1.
 * isNetworkAvailable asks the same device helper directly instead of remembering the last
 * broadcast.
 */
package cj.mobile.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.core2.DeviceInfoUtil;

/**
 * Watches connectivity for the download manager: listeners hear the new network type (-1 when
 * offline) on every connectivity change.
 */
public class NetworkMonitor {
    private static NetworkMonitor instance;
    /**
     * Copy-on-write, so a listener added while a broadcast is being dispatched does not disturb
     * the loop.
     */
    private final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();

    public interface NetworkListener {
        void onNetworkChanged(int networkType);
    }

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    private NetworkMonitor() {
        InsightProxy.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int type = DeviceInfoUtil.getNetworkType(context);
                for (NetworkListener listener : listeners) {
                    listener.onNetworkChanged(type == 0 ? -1 : type);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean isNetworkAvailable() {
        return DeviceInfoUtil.getNetworkType(InsightProxy.getApplication()) != 0;
    }

    public void addListener(NetworkListener listener) {
        listeners.add(listener);
    }
}
