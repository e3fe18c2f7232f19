/*
 * Names the side of a collapsed range an expansion opens from, or all of it.
 */
package circlet.code.repositories.diff

enum class CollapsedLinesExpandSide {
    TOP, BOTTOM, ALL
}
