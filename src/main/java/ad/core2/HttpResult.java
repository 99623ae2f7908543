/*
 * Holds one HTTP response. Headers are kept as the given list and as a map built from it, so that
 * lookups by name ignore case.
 */
package ad.core2;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HttpResult {
    public final boolean fromCache;
    public final Map<String, String> headers;
    public final List<Header> headerList;
    public final byte[] body;
    public final int statusCode;
    public final long timestamp;

    public static Map<String, String> toHeaderMap(List<Header> headerList) {
        // Returns null for a null list and the shared empty map for an empty one. Otherwise keys
        // compare case-insensitively and a repeated name keeps the last value under the first
        // spelling; for example, Set-Cookie a then set-cookie b gives Set-Cookie mapped to b.
        if (headerList == null) {
            return null;
        }
        if (headerList.isEmpty()) {
            return (Map<String, String>) Collections.EMPTY_MAP;
        }
        TreeMap<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : headerList) {
            headers.put(header.getName(), header.getValue());
        }
        return headers;
    }

    public HttpResult(int statusCode, byte[] content, boolean fromCache, long timestamp, List<Header> headers) {
        this(statusCode, content, toHeaderMap(headers), headers, fromCache, timestamp);
    }

    public HttpResult(int statusCode, byte[] content, Map<String, String> headers, List<Header> headerList, boolean fromCache, long timestamp) {
        this.statusCode = statusCode;
        this.body = content;
        this.headers = headers;
        if (headerList == null) {
            this.headerList = null;
        } else {
            // The read-only wrapper is only a view, so later changes to the caller's list still
            // show through; the body array is also stored as given.
            this.headerList = Collections.unmodifiableList(headerList);
        }
        this.fromCache = fromCache;
        this.timestamp = timestamp;
    }
}
