/*
 * Declares a final class with no fields or methods, so it holds no behavior.
 */
package com.brimetor.app_usage.lockscreen;

public final class LockscreenUsageUtils {
}
