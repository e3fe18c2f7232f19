package circlet.android.ui.imageGallery

import androidx.recyclerview.widget.DiffUtil

/**
 * Pages are the same item when they show the same image.
 */
internal class ImageGalleryImageDiffCallback : DiffUtil.ItemCallback<ImageWithLoader>() {
    override fun areItemsTheSame(oldItem: ImageWithLoader, newItem: ImageWithLoader): Boolean = oldItem.image.id == newItem.image.id

    override fun areContentsTheSame(oldItem: ImageWithLoader, newItem: ImageWithLoader): Boolean = oldItem.image == newItem.image
}
