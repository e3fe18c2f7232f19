/*
 * Holds the images that share one row of an image grid.
 */
package circlet.android.ui.chat.messageRender.common.adapters

data class ImageGridRow(val images: List<ImageInMessage>)
