/*
 * A failed-upload status that keeps the caller's name, type, size and cancel; retry is always
 * null.
 */
package circlet.m2.attachments

class AttachmentUploadFailed(
    override val name: String,
    override val type: String,
    override val size: Long,
    override val cancel: () -> Unit
) : AttachmentUploadStatus {
    val retry: (() -> Unit)? = null
}
