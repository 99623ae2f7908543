/*
 * The empty root marker interface that the other round-shape interfaces here extend.
 */
package app.view.shape

interface RoundShapeBase
