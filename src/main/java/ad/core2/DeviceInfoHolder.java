package ad.core2;

import android.content.Context;

import java.util.zip.Adler32;

/**
 * Loads and caches the device info stored in preferences.
 */
public class DeviceInfoHolder {

    public static AdSessionData instance;
    public static final Object LOCK = new Object();

    /**
     * Adler32 checksum over the fields of the given data.
     *
     * @param impl the data to check
     * @return the checksum, or 0 if impl is null or the combined text is empty
     */
    public static long computeChecksum(AdSessionData impl) {
        if (impl != null) {
            // A null field contributes the text "null" to the checksum input.
            String src = String.format("%s%s%s%s%s",impl.getClickUrl(),impl.getIconUrl(),impl.getTimestamp(),impl.getDescription(),impl.getTitle());
            if (!StringUtils.isEmpty(src)) {
                Adler32 adler32 = new Adler32();
                adler32.reset();
                // getBytes uses the platform default charset, so the checksum depends on it for
                // non-ASCII text.
                adler32.update(src.getBytes());
                return adler32.getValue();
            }
        }
        return 0;
    }

    /**
     * @param ctx App Context
     * @return the loaded data, or null if nothing is stored
     */
    public static AdSessionData loadInfo(Context ctx) {
        AdSessionData impl = null;
        if (ctx != null) {
            new AdSessionData();
            // The preference read is serialized on LOCK.
            synchronized (LOCK) {
                String res = PrefsStore.getInstance(ctx).getDeviceInfo();
                if (!StringUtils.isEmpty(res)) {
                    // Only a single trailing newline is stripped.
                    if (res.endsWith("\n")) {
                        res = res.substring(0,res.length() - 1);
                    }
                    impl = new AdSessionData();
                    // The timestamp is set before the checksum so it is part of it. The checksum
                    // is then stored as the duration.
                    impl.setTimestamp(System.currentTimeMillis());
                    impl.setIconUrl(res);
                    impl.setDuration(computeChecksum(impl));
                }
            }
        }
        return impl;
    }

    /**
     *
     * @param ctx 上下文
     * @return 缓存的数据
     */
    public static synchronized AdSessionData getInfo(Context ctx) {
        // 如果缓存为空，尝试加载
        if (instance != null) {
            return instance;
        }
        // A null load is not cached, so the next call with a context reads preferences again.
        if (ctx != null) {
            return (instance = loadInfo(ctx));
        }
        return null;
    }

}
