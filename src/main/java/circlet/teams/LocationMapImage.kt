/*
 * Holds an image source, which may be null, with its width and height.
 */
package circlet.teams

data class LocationMapImage(val src: String?, val width: Int, val height: Int)
