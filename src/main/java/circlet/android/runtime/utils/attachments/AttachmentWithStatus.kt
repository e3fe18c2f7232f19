package circlet.android.runtime.utils.attachments

import runtime.reactive.MutableProperty

/**
 * One list entry; resolvedAttachment is non-null only when status is UPLOADED.
 */
data class AttachmentWithStatus(
        val attachment: UploadingAttachment,
        val uploadProgress: MutableProperty<UploadProgress>,
        val status: AttachmentStatus,
        val resolvedAttachment: circlet.client.api.Attachment?
)

/** The local URI of the file being uploaded, as a string. */
val AttachmentWithStatus.uriString: String get() = attachment.uri.toString()
