/*
 * Contract for a cacheable byte source: open, read at an offset, write data, check available bytes
 * and completion, then close.
 */
package app.proxycache;

import cj.mobile.utils.videocache.ProxyCacheException;

public interface ProxySource {

    void open() throws ProxyCacheException;

    int read(byte[] buffer, long offset, int length) throws ProxyCacheException;

    void write(byte[] cache,int length) throws ProxyCacheException;

    int available() throws ProxyCacheException;

    void close() throws ProxyCacheException;

    boolean isCompleted();

}
