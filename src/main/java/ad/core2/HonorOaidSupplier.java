/*
 * Reads an advertising identifier by loading a supplier class by name, creating it with its
 * no-argument constructor and calling its getOAID(Context) method through reflection. The result
 * is null for a null context, a missing class or method, any thrown exception, or a non-String
 * result.
 */
package ad.core2;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class HonorOaidSupplier implements IdProvider {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            Class<?> c = Class.forName("com.hihonor.cloudservice.oaid.HonorDeviceIdSupplier");
            Constructor<?> ctor = c.getConstructor();
            Object instance = ctor.newInstance();
            Method m = c.getMethod("getOAID", Context.class);
            Object result = m.invoke(instance, context);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }
}
