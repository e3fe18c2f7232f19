/*
 * Renders one image attachment as a preview tile with a progress bar, an error icon and a remove
 * icon, driven by the upload state in AttachmentWithStatusAndData. Stored images are loaded from
 * the server by a chosen variant id at a size fitted to the preview limit. Images still uploading
 * or failed are loaded from their local uri with the alpha from a resource. Upload progress is
 * collected for the caller's lifetime and moves only the bar. After the state branch, both click
 * listeners are bound in every state.
 */
package circlet.android.runtime.utils.attachments

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import circlet.android.runtime.utils.fitSize
import circlet.android.runtime.utils.images.ImageSize
import circlet.android.runtime.utils.images.ImageType
import circlet.client.api.ImageAttachment
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewNewAttachmentImageBinding
import libraries.coroutines.extra.LifetimeSource

class NewImageAttachmentView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null, 0) {

    val binding = ViewNewAttachmentImageBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Cuts the drawn image to the view's outline shape instead of letting it draw past it.
        binding.preview.clipToOutline = true
    }

    fun setImageAttachment(
        lifetime: LifetimeSource,
        attachment: AttachmentWithStatusAndData,
        onRemoveIconClick: (AttachmentWithStatusAndData) -> Unit,
        onImageClick: (AttachmentWithStatusAndData) -> Unit
    ) {
        when (attachment) {

            is AttachmentWithStatusAndData.StoredInServer -> {
                // Same fade as the file card: the bar fades out and then resets to zero, so a
                // later Uploading bind starts from an empty bar.
                binding.progressBar.animate()
                    ?.setStartDelay(100)
                    ?.setDuration(200)
                    ?.alpha(0f)
                    ?.withEndAction { binding.progressBar.setProgress(0, false) }

                binding.iconError.isVisible = false
                // 255 is fully opaque, undoing the alpha from R.integer.image_alpha that the other
                // states set.
                binding.preview.imageAlpha = 255

                // Only ImageAttachment is handled; any other stored type leaves the preview as it
                // was.
                when (val storedAttachment = attachment.attachment) {

                    is ImageAttachment -> {
                        val variants = storedAttachment.variants.orEmpty()
                        // The fitted width and height, bounded by the max preview dimension
                        // resource, become the ImageSize requested from the loader.
                        val (width, height) = fitSize(
                            width = storedAttachment.width,
                            height = storedAttachment.height,
                            maxSize = binding.preview.context.resources.getDimensionPixelSize(R.dimen.max_image_attachment_preview)
                        )
                        // Prefer the 2x preview, then the regular preview, then the original image
                        val id = when {
                            // Example: variants chat-image-preview and chat-image-preview-2x pick
                            // the 2x id; chat-image-preview alone picks its id; an empty list, or
                            // a list with neither name, uses the stored attachment's own id.
                            variants.firstOrNull { it.name == "chat-image-preview-2x" }?.id != null -> {
                                variants.first { it.name == "chat-image-preview-2x" }.id
                            }
                            variants.isEmpty() -> {
                                storedAttachment.id
                            }
                            else -> {
                                variants.firstOrNull { it.name == "chat-image-preview" }?.id ?: storedAttachment.id
                            }
                        }
                        // The load is tied to the caller's lifetime, and the corner radius is
                        // passed along with the fitted size.
                        attachment.imageLoader.loadImage(
                            lifetime = lifetime,
                            type = ImageType.CustomImage(
                                view = binding.preview,
                                variantId = id,
                                size = ImageSize(width, height),
                                cornerRadius = binding.preview.resources.getDimensionPixelSize(R.dimen.image_corner_radius)
                            )
                        )
                    }
                }
            }

            is AttachmentWithStatusAndData.Uploading -> {
                binding.progressBar.alpha = 1f

                binding.iconError.isGone = true
                // While uploading, the image is drawn with the resource alpha instead of fully
                // opaque.
                binding.preview.imageAlpha = binding.preview.resources.getInteger(R.integer.image_alpha)

                // No server id exists yet, so the local uri string is what gets loaded.
                val imageType = ImageType.UrlImage(binding.preview, attachment.attachment.uri.toString())
                attachment.imageLoader.loadImage(lifetime, imageType)

                // Only the percent is destructured, so byte counts are not shown here; null values
                // keep the last percent on the bar.
                attachment.uploadProgress.forEach(lifetime) { progress ->
                    val (uploadPercent) = progress ?: return@forEach
                    binding.progressBar.setProgress(uploadPercent, true)
                }
            }
            is AttachmentWithStatusAndData.FailedToUpload -> {
                // A failed upload hides the bar at once and shows the error icon over the local
                // preview.
                binding.progressBar.alpha = 0f

                binding.iconError.isVisible = true
                binding.preview.imageAlpha = binding.preview.resources.getInteger(R.integer.image_alpha)

                val imageType = ImageType.UrlImage(binding.preview, attachment.attachment.uri.toString())
                attachment.imageLoader.loadImage(lifetime, imageType)
            }
        }

        // Runs in every state, unlike the file card, so image taps reach onImageClick during
        // upload and after a failure.
        bindClickListeners(attachment, onRemoveIconClick, onImageClick)
    }

    private fun bindClickListeners(
        data: AttachmentWithStatusAndData,
        onRemoveIconClick: (AttachmentWithStatusAndData) -> Unit,
        onImageClick: (AttachmentWithStatusAndData) -> Unit
    ) {
        // Listeners are replaced on each bind and capture the current data.
        binding.removeIcon.setOnClickListener {
            onRemoveIconClick(data)
        }
        binding.imageContainer.setOnClickListener {
            onImageClick(data)
        }
    }

    companion object {
        /** Empties the upload bar without animation once the image is stored (see AttachmentRunnable). */
        @JvmStatic
        fun onPosted(view: NewImageAttachmentView) = view.binding.progressBar.setProgress(0, false)
    }
}
