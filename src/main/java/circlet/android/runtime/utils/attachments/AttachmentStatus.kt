package circlet.android.runtime.utils.attachments

/**
 * Status of one entry in the attachment list; every new entry starts as UPLOADING.
 */
internal enum class AttachmentStatus {
    UPLOADED,
    UPLOADING,
    FAILED_TO_LOAD;
}
