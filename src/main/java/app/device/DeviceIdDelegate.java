package app.device;

import java.util.Map;

import ms.bz.bd.c.Pgl.p0_2;
import ms.bz.bd.c.Pgl.q0_2;

/**
 * Delegate wrapping device ID operations. Defers to the underlying
 * SDK client for actual work.
 */
public final class DeviceIdDelegate implements q0_2.pgla {
    public final q0_2.pgla delegate;

    /**
     * The provider is held as the interface type; every method forwards to it with arguments
     * unchanged.
     */
    public DeviceIdDelegate(p0_2 provider) {
        this.delegate = provider;
    }

    @Override
    public void setDeviceID(String id) {
        delegate.setDeviceID(id);
    }

    /**
     * Returns the delegate's map as it comes, with no copy or check.
     */
    @Override
    public Map<String, String> ༀ(String code, byte[] data) {
        return delegate.ༀ(code, data);
    }

    @Override
    public void ཀ(String id) {
        delegate.ཀ(id);
    }
}
