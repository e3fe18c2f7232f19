/*
 * Shared shape of every upload state: a cancel action plus the file's name, type and size.
 */
package circlet.m2.attachments

interface AttachmentUploadStatus {
    val cancel: () -> Unit
    val name: String
    val type: String
    val size: Long
}
