/*
 * Pairs an image width and height as integers, with value equality from the data class.
 */
package circlet.android.runtime.utils.images

data class ImageSize(val width: Int, val height: Int)
