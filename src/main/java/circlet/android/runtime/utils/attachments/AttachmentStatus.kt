/*
 * Upload state of one picked attachment: done, in progress, or failed.
 */
package circlet.android.runtime.utils.attachments

enum class AttachmentStatus {
    UPLOADED,
    UPLOADING,
    FAILED_TO_LOAD;
}
