/*
 * Returns true when Class.forName can load the named class, and false on ClassNotFoundException.
 */
package com.torrotra.sdk;

public class ClassUtil {
    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
