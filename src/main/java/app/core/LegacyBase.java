/*
 * Empty deprecated abstract base with no members.
 */
package app.core;

@Deprecated
public abstract class LegacyBase {
}
