/*
 * Binds gallery images into pages or list items, and the holder layout is chosen by mode. Each
 * item brings its own lifetime and image loader. Binding picks the load path by image kind:
 * downloadable images load by id at a computed size, local ones load through Glide from their URI,
 * and URL and document images load by URL. Tapping an image reports its position to
 * itemClickListener.
 */
package circlet.android.ui.imageGallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.fitSize
import circlet.android.runtime.utils.images.ImageSize
import circlet.android.runtime.utils.images.ImageType
import circlet.client.api.Navigator
import com.bumptech.glide.Glide
import com.jetbrains.space.R

internal class ImageGalleryViewPagerAdapter(
    val mode: Mode,
    val itemClickListener: (Int) -> Unit
) : ListAdapter<ImageWithLoader, RecyclerView.ViewHolder>(ImageGalleryImageDiffCallback()) {

    enum class Mode {
        FULL_SCREEN,
        TAB
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var imageSize: ImageSize? = null
        val imageView = when (mode) {
            Mode.FULL_SCREEN -> holder.itemView.findViewById<View>(2131297850) as ImageView
            Mode.TAB -> (holder as ImageGalleryViewHolder.Tab).binding.imageView
        }
        val (lifetime, image, imageLoader) = getItem(position)
        when (image) {
            is GalleryImage.Downloadable -> {
                // In TAB mode the labelled run returns early with a square sized to the list item
                // height; otherwise the size comes from fitSize with maxSize 2048.
                run content@{
                    if (mode == Mode.TAB) {
                        val fixedSize = imageView.context.resources.getDimensionPixelSize(R.dimen.image_gallery_list_item_image_height)
                        imageSize = ImageSize(fixedSize, fixedSize)
                        return@content
                    }
                    val (resCw, resCh) = fitSize(image.width, image.height, maxSize = 2048)
                    imageSize = ImageSize(resCw, resCh)
                }
                // Both paths above set imageSize, so the !! holds.
                imageLoader.loadImage(lifetime, ImageType.CustomImage(imageView, image.id, size = imageSize!!))
            }
            is GalleryImage.Local -> {
                // Local images skip imageLoader and lifetime; Glide is tied to the item view, and
                // override uses fixedSize for both sides.
                val fixedSize = holder.itemView.resources.getDimensionPixelSize(R.dimen.image_resource_preview)
                Glide.with(holder.itemView).load(image.uri).override(fixedSize).into(imageView)
            }
            is GalleryImage.Url -> {
                imageLoader.loadImage(lifetime, ImageType.UrlImage(imageView, image.url))
            }
            is GalleryImage.Document -> {
                imageLoader.loadImage(lifetime, ImageType.UrlImage(imageView, Navigator.drive.files(image.id).url))
            }
        }
        // Each bind replaces the listener with one holding this position.
        imageView.setOnClickListener(PageClickListener(this, position))
        imageView.clipToOutline = true
    }

    /**
     * The holder type follows mode, since binding in TAB mode casts the holder to Tab.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            Mode.FULL_SCREEN -> ImageGalleryViewHolder.FullScreen(parent.context)
            Mode.TAB -> ImageGalleryViewHolder.Tab(parent.context)
        }
    }
}
