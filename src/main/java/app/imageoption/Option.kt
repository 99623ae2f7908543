/*
 * Sealed marker, so its implementations must live in this module and package.
 */
package app.imageoption

sealed interface Option
