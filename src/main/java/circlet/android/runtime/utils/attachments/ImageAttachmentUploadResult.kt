/*
 * Holds the id, pixel size, optional preview and byte size of an uploaded image.
 */
package circlet.android.runtime.utils.attachments

data class ImageAttachmentUploadResult(
    val attachmentId: String,
    val width: Int,
    val height: Int,
    val previewBytes: String?,
    val size: Long
)
