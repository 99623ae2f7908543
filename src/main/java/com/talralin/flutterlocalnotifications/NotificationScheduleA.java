/*
 * Declares an empty final class with no members, and nothing runs.
 */
package com.talralin.flutterlocalnotifications;

@SuppressWarnings("unused")
public final class NotificationScheduleA {
}
