/*
 * Integer pixel size that defaults to zero and prints as "1920x1080".
 */
package platform.common

data class IntSizePx2d(val width: Int = 0, val height: Int = 0) {
    override fun toString() = "${width}x${height}"
}
