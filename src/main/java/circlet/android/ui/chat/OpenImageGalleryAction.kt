/*
 * Turns a tap on an attachment into opening the image gallery for that attachment, hosted by the
 * given chat fragment.
 */
package circlet.android.ui.chat

import circlet.android.runtime.utils.attachments.AttachmentWithStatusAndData
import circlet.android.runtime.utils.attachments.openImageGallery

internal class OpenImageGalleryAction(
    private val fragment: ChatFragment,
) : (AttachmentWithStatusAndData) -> Unit {
    override fun invoke(attachment: AttachmentWithStatusAndData) = attachment.openImageGallery(fragment)
}
