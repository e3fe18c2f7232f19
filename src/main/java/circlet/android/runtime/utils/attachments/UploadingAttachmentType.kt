/*
 * Attachment kinds; deserialization looks them up by ordinal, so reordering constants changes
 * decoded types.
 */
package circlet.android.runtime.utils.attachments

enum class UploadingAttachmentType {
    FILE,
    IMAGE,
    VIDEO
}
