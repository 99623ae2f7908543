/*
 * Links navigation steps into a parent chain that toString renders as a path expression.
 */
package ad.core2;

import java.lang.reflect.Type;

/**
 * Internal class used to track current property navigation context.
 */
public class PathNode
{
    public Object value;
    public Type valueType;
    public final PathNode parent;
    public final Object key;

    public PathNode(PathNode parent, Object value, Object key) {
        this.parent = parent;
        this.value = value;
        this.key = key;
    }

    public transient String cachedString;

    @Override
    public String toString() {
        if (cachedString == null) {
            // The root renders "$", Integer keys use brackets and other keys a dot; key "a" under
            // the root gives "$.a", then key 0 gives "$.a[0]". The result is cached per node.
            cachedString = parent == null ? "$" : ((key instanceof Integer) ? (parent.toString() + "[" + key + "]") : (parent.toString() + "." + key));
        }
        return cachedString;
    }
}
