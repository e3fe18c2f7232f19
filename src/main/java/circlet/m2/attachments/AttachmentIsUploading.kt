/*
 * An upload status whose name and type getters return "", whose size is zero and whose cancel does
 * nothing.
 */
package circlet.m2.attachments

class AttachmentIsUploading : AttachmentUploadStatus {
    override val cancel: () -> Unit
        get() = {}
    override val name: String get() = ""
    override val type: String get() = ""
    override val size: Long get() = 0
}
