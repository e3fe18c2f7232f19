/*
 * Creates the gallery's view holders from views made in code, with nothing inflated. The preview
 * holder still wraps its views in an ImageGalleryPreviewImageBinding, so callers reach its image
 * through the binding.
 */
package circlet.android.ui.imageGallery

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ImageGalleryPreviewImageBinding

/**
 * Holders of the gallery pages: a full-screen image, or a small square preview in the strip below.
 */
internal sealed class ImageGalleryViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {

    /**
     * The adapter looks the image up under the id 2131297850, so the image view carries it.
     */
    class FullScreen(context: Context) : ImageGalleryViewHolder(
        FrameLayout(context).apply {
            /**
             * Matching the parent in both directions makes each page fill its container, and
             * FIT_CENTER then scales the whole image into it without cropping.
             */
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(
                ImageView(context).apply {
                    id = 2131297850
                    scaleType = ImageView.ScaleType.FIT_CENTER
                },
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
        }
    )

    class Tab private constructor(val binding: ImageGalleryPreviewImageBinding) : ImageGalleryViewHolder(binding.root) {
        // The public constructor needs only a context. The private one takes the binding built by
        // previewBinding, so binding always holds those views.
        constructor(context: Context) : this(previewBinding(context))
    }

    companion object {
        private fun previewBinding(context: Context): ImageGalleryPreviewImageBinding {
            // One dimension gives both the width and the height, so every preview is a square of
            // that many pixels. CENTER_CROP fills the square by cropping the longer side.
            val size = context.resources.getDimensionPixelSize(R.dimen.image_gallery_list_item_image_height)
            val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            val root = FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(size, size)
                addView(image, FrameLayout.LayoutParams(size, size))
            }
            return ImageGalleryPreviewImageBinding(root, image)
        }
    }
}
