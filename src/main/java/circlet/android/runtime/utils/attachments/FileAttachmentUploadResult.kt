/*
 * Holds the id, size and file name of an uploaded file.
 */
package circlet.android.runtime.utils.attachments

data class FileAttachmentUploadResult(val attachmentId: String, val sizeBytes: Long, val fileName: String)
