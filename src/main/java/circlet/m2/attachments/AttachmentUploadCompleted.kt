/*
 * An upload status with the same fixed values: name and type "", size zero, and a cancel that does
 * nothing.
 */
package circlet.m2.attachments

class AttachmentUploadCompleted : AttachmentUploadStatus {
    override val cancel: () -> Unit
        get() = {}
    override val name: String get() = ""
    override val type: String get() = ""
    override val size: Long get() = 0
}
