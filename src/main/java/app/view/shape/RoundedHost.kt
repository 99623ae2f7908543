/*
 * An empty marker under RoundShapeBase, with a nested Marker2 that also extends RoundShapeBase
 * directly.
 */
package app.view.shape

interface RoundedHost : RoundShapeBase{
    interface Marker2 : RoundShapeBase
}
