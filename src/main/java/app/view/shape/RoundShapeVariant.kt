/*
 * An empty marker that refines RoundShape, and through it RoundShapeBase.
 */
package app.view.shape

interface RoundShapeVariant : RoundShape
