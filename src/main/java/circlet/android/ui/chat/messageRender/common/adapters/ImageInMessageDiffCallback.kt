/*
 * Diffs image grid rows.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import androidx.recyclerview.widget.DiffUtil

internal class ImageInMessageDiffCallback : DiffUtil.ItemCallback<ImageGridRow>() {
    /**
     * Two rows count as the same item when their attachment ids match in the same order.
     */
    override fun areItemsTheSame(oldItem: ImageGridRow, newItem: ImageGridRow): Boolean =
        oldItem.images.map { it.imageAttachment.id } == newItem.images.map { it.imageAttachment.id }

    /**
     * Their contents count as unchanged only when every `ImageInMessage` is equal as a data class.
     */
    override fun areContentsTheSame(oldItem: ImageGridRow, newItem: ImageGridRow): Boolean =
        oldItem.images == newItem.images
}
