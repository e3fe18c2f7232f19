/*
 * Lays out image attachments in rows. Each row is a horizontal `LinearLayout` that holds one
 * `ImageView` per `ImageInMessage`. Binding first ends the image loads that the holder started
 * before. It then adds or removes child views to match the row, picks a URL for each image, and
 * starts a new load under a lifetime nested in that image's `Lifetime`. Each image is sized from
 * its attachment's width and height, and a spacing margin goes before every image but the first.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import android.content.Context
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.images.ImageSize
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.chat.messageRender.common.measureGridSpacing
import circlet.client.api.ImageAttachment
import com.jetbrains.space.R
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNested

internal class ImageGridAdapter(var onImageClick: (ImageAttachment) -> Unit) :
    ListAdapter<ImageGridRow, RecyclerView.ViewHolder>(ImageInMessageDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ImageGridRowViewHolder
        // A recycled holder may still have loads running for its old row. Ending their lifetimes
        // here stops them from filling views that now belong to the new row.
        holder.imageLifetimeSources.forEach { it.terminate() }
        holder.imageLifetimeSources.clear()
        val row = getItem(position)
        val layout = holder.itemView as LinearLayout
        with(layout) {
            // Child views are reused rather than rebuilt. For example, a row of 3 images on a
            // holder with 1 child gives a difference of 2, so 2 views are added. A row of 1 image
            // on a holder with 3 children gives -2, so `removeViews(1, 2)` drops the extra views.
            val difference = row.images.size - childCount
            if (difference >= 0) {
                repeat(difference) {
                    addView(ImageView(context))
                }
            } else {
                removeViews(row.images.size, -difference)
            }
            row.images.forEachIndexed { index, image ->
                val imageView = getChildAt(index) as ImageView
                imageView.foreground = AppCompatResources.getDrawable(imageView.context, R.drawable.image_clickable_background)
                val imageAttachment = image.imageAttachment
                // With no variants, the attachment id is the URL. Otherwise the
                // `chat-image-preview-3x` variant is preferred, then `chat-image-preview-2x`, and
                // the attachment id is the fallback when neither is present.
                val url = if (imageAttachment.variants == null) {
                    imageAttachment.id
                } else {
                    val modifiedImage = imageAttachment.variants!!.firstOrNull { variant ->
                        variant.name == "chat-image-preview-3x"
                    }?.id
                            ?: imageAttachment.variants!!.firstOrNull { variant ->
                                variant.name == "chat-image-preview-2x"
                            }?.id
                            ?: imageAttachment.id
                    modifiedImage
                }
                // Each image gets its own nested source, so the next bind can end it by itself.
                // The holder's `lifetimeSource` ends up holding the last source created in this
                // loop.
                val imageLifetimeSource = image.lifetime.makeNested()
                holder.lifetimeSource = imageLifetimeSource
                holder.imageLifetimeSources.add(imageLifetimeSource)
                // This dimension is passed to the loader as its `adjustWidth`.
                val adjustWidth = resources.getDimensionPixelSize(R.dimen.grid_attached_image_height)
                image.imageLoader.loadImage(
                    imageLifetimeSource,
                    ImageType.CustomImage(
                        imageView, url, imageAttachment.id,
                        size = ImageSize(imageAttachment.width, imageAttachment.height),
                        adjustWidth = adjustWidth
                    )
                )
                imageView.setOnClickListener {
                    onImageClick(image.imageAttachment)
                }
                // The view is given the attachment's width and height as its layout size.
                val params = LinearLayout.LayoutParams(imageAttachment.width, imageAttachment.height)
                // The first image starts flush at the row's edge. Each later one gets the grid
                // spacing as a left margin, so the gap between images matches the gap between
                // rows.
                if (index != 0) {
                    params.setMargins(measureGridSpacing(context), 0, 0, 0)
                }
                imageView.layoutParams = params
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageGridRowViewHolder.Default(parent.context)
    }

    sealed class ImageGridRowViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view) {

        internal var lifetimeSource: LifetimeSource? = null

        /**
         * Keeps every per-image lifetime source from the latest bind, so the next bind can end
         * them all.
         */
        internal val imageLifetimeSources = mutableListOf<LifetimeSource>()

        /**
         * The bottom padding uses the same grid spacing, which separates each row from the one
         * below it.
         */
        class Default(context: Context) : ImageGridRowViewHolder(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            val bottomPadding = measureGridSpacing(context)
            setPadding(0, 0, 0, bottomPadding)
        })
    }
}
