/*
 * Holds a plain record of one module: its class, its declaring class, and enabled and required
 * flags. It exposes them both as public fields and as getters, so writes to the fields show up in
 * the getters.
 */
package app.intercept;

public class ModuleInfo {

    public Class<?> type;

    public Class<?> declaringClass;

    public boolean enabled;

    public boolean required;

    public Class<?> getType() {
        return type;
    }

    public Class<?> getDeclaringClass() {
        return declaringClass;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRequired() {
        return required;
    }
}
