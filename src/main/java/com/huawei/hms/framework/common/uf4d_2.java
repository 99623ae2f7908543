/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.huawei.hms.framework.common;

public final class uf4d_2 {
}
