/*
 * An empty marker that extends RoundShape, alongside RoundShapeVariant, with no members.
 */
package app.view.shape

interface RoundViewPolicy : RoundShape
