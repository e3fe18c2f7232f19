/*
 * Integer pixel rectangle made of a position and a size, both zero by default.
 */
package platform.common

data class IntRectanglePx2d(
    val position: IntPositionPx2d = IntPositionPx2d(),
    val size: IntSizePx2d = IntSizePx2d(),
)
