/*
 * Names two emoji formats; toString returns the version tag, so a string template yields "v1" or
 * "v2".
 */
package platform.common

enum class EmojiFormat(val version: String) {
        Vector("v1"),
        Raster("v2");

        override fun toString() = version

        companion object
}
