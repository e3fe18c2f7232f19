/*
 * Fractional pixel size, zero by default, with no custom string form.
 */
package platform.common

data class SizePx2d(
    val width: Double = 0.0,
    val height: Double = 0.0,
)
