/*
 * Image path with a width and a height, either of which may be null.
 */
package runtime.ui

data class ImageWithDimensions(val path: String, val width: Int?, val height: Int?)
