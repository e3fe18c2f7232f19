/*
 * Renders one non-image attachment card in one of three upload states given by
 * AttachmentWithStatusAndData. setFileAttachment picks the branch for the state and sets up the
 * progress bar, the icon or error view, the card background and the size text. It then hands the
 * title and callbacks to bindActions, which sets the title and both click listeners. While
 * uploading, progress values arrive through a subscription tied to the caller's lifetime and
 * update the bar and the size text. Only stored attachments get the card tap handler; the remove
 * icon responds in every state.
 */
package circlet.android.runtime.utils.attachments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import circlet.android.runtime.utils.getFileIconRes
import circlet.client.api.FileAttachment
import circlet.client.api.VideoAttachment
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewNewAttachmentFileBinding
import libraries.coroutines.extra.LifetimeSource
import libraries.io.formatFileSize

class NewFileAttachmentView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null, 0) {

    /**
     * Inflated and attached to this frame at construction, so the card views exist before any
     * setFileAttachment call; it is public so the companion helpers can reach the progress bar.
     */
    val binding = ViewNewAttachmentFileBinding.inflate(LayoutInflater.from(context), this, true)

    fun setFileAttachment(
        lifetime: LifetimeSource,
        attachment: AttachmentWithStatusAndData,
        onClick: (AttachmentWithStatusAndData) -> Unit,
        onRemoveIconClick: (AttachmentWithStatusAndData) -> Unit,
    ) {
        when (attachment) {

            is AttachmentWithStatusAndData.StoredInServer -> {
                // Fades the finished bar out over 200 ms after a 100 ms delay instead of hiding it
                // at once.
                binding.progressBar.animate()
                    ?.setStartDelay(100)
                    ?.setDuration(200)
                    ?.alpha(0f)
                    ?.withEndAction {
                        // Resets only after the fade ends, so the full bar stays visible while
                        // fading and a later Uploading bind that restores alpha to 1 starts from
                        // an empty bar.
                        binding.progressBar.setProgress(0, false)
                    }

                // The animator shows one child at a time; choosing it by the index of iconFile
                // does not depend on the child order in the layout.
                binding.viewAnimator.displayedChild = binding.viewAnimator.indexOfChild(binding.iconFile)

                // FileAttachment icons come from the file name via getFileIconRes, videos get a
                // fixed icon, and any other stored type falls back to the unknown-file icon.
                val icon = when (val storedAttachment = attachment.attachment) {
                    is FileAttachment -> getFileIconRes(storedAttachment.filename)
                    is VideoAttachment -> R.drawable.attach_video_icon
                    else -> R.drawable.attach_unknown_file
                }
                binding.iconFile.setImageDrawable(ContextCompat.getDrawable(binding.iconFile.context, icon))
                binding.card.background =
                    ContextCompat.getDrawable(binding.card.context, R.drawable.background_attachment_file)

                // A null size hides the label instead of showing it empty.
                val displaySize = attachment.fileSize
                binding.fileSize.isVisible = displaySize != null
                binding.fileSize.text = displaySize

                val displayName = attachment.displayName
                bindActions(displayName, attachment, onRemoveIconClick, onClick)
            }

            is AttachmentWithStatusAndData.Uploading -> {
                // Makes the bar visible again, undoing the fade that an earlier StoredInServer
                // bind of this view leaves behind.
                binding.progressBar.alpha = 1f
                binding.viewAnimator.displayedChild = binding.viewAnimator.indexOfChild(binding.iconFile)
                binding.iconFile.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.iconFile.context,
                        getFileIconRes(attachment.attachment.displayName)
                    )
                )
                binding.card.background =
                    ContextCompat.getDrawable(binding.card.context, R.drawable.background_attachment_file)

                binding.fileSize.isVisible = true

                // Each non-null value moves the bar with animation and rewrites the text as sent
                // of total; null values are skipped, so the last shown progress stays. For
                // example, progress (40, 400000, 1000000) sets the bar to 40 and formats both byte
                // counts into the string.
                attachment.uploadProgress.forEach(lifetime) { progress ->
                    val (uploadPercent, bytesSent, totalBytes) = progress ?: return@forEach
                    binding.progressBar.setProgress(uploadPercent, true)
                    binding.fileSize.text = context.getString(
                        R.string.upload_attachment_download_size,
                        formatFileSize(bytesSent),
                        formatFileSize(totalBytes)
                    )
                }
                // A null card handler is passed while uploading, so tapping the card does nothing
                // until the file is stored.
                bindActions(attachment.attachment.displayName, attachment, onRemoveIconClick, null)
            }

            is AttachmentWithStatusAndData.FailedToUpload -> {
                // Hides the bar at once, switches the animator to the error icon and gives the
                // card the error background.
                binding.progressBar.alpha = 0f
                binding.viewAnimator.displayedChild = binding.viewAnimator.indexOfChild(binding.iconError)
                binding.card.background =
                    ContextCompat.getDrawable(binding.card.context, R.drawable.background_attachment_file_error)

                binding.fileSize.isGone = true
                bindActions(attachment.attachment.displayName, attachment, onRemoveIconClick, null)
            }
        }
    }

    private fun bindActions(
        displayName: String?,
        data: AttachmentWithStatusAndData,
        onRemoveIconClick: (AttachmentWithStatusAndData) -> Unit,
        onAttachmentClick: ((AttachmentWithStatusAndData) -> Unit)?
    ) {
        // A null name leaves the title empty.
        binding.title.text = displayName
        // Listeners are replaced on every bind, so a rebound view reports only the latest
        // attachment data.
        binding.card.setOnClickListener {
            onAttachmentClick?.invoke(data)
        }
        binding.removeIcon.setOnClickListener {
            onRemoveIconClick(data)
        }
    }

    companion object {
        /** A shared click listener's action for a card with no handler (see FragmentClickListener): it does nothing. */
        @JvmStatic
        fun handleClick(view: View) = Unit

        /** Empties the upload bar without animation once the attachment is stored (see AttachmentRunnable). */
        @JvmStatic
        fun onPosted(view: NewFileAttachmentView) = view.binding.progressBar.setProgress(0, false)
    }
}
