// Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodCall.
package io.flutter.plugin.common;

import java.util.Map;

/** A method name with its arguments, as a {@link MethodChannel} carries it. */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * The value under {@code key} when the arguments are a map; null when there are no arguments.
     * Arguments of any other kind throw ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        // The real MethodCall also reads a JSONObject by key; here that throws.
        throw new ClassCastException("MethodCall arguments are not a map: " + arguments.getClass());
    }
}
