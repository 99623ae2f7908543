/*
 * An empty marker interface that extends RoundShapeBase and adds no members.
 */
package app.view.shape

interface RoundShape : RoundShapeBase
