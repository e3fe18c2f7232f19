/*
 * Fractional pixel point that defaults to the origin and prints as "x=1.5, y=2.0".
 */
package platform.common

data class PositionPx2d(
    val x: Double = 0.0,
    val y: Double = 0.0,
) {
    override fun toString() = "x=$x, y=$y"
}
