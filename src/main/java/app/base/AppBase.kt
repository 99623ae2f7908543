/*
 * An empty open base class with no members, open so other classes can extend it.
 */
package app.base

open class AppBase {
}
