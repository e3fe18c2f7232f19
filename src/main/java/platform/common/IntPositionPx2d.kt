/*
 * Integer pixel point that defaults to the origin and prints as "x=3, y=4".
 */
package platform.common

data class IntPositionPx2d(val x: Int = 0, val y: Int = 0) {
    override fun toString() = "x=$x, y=$y"
}
