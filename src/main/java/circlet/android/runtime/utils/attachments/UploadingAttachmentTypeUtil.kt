/*
 * Maps each ordinal back to its UploadingAttachmentType to decode the integer stored in JSON.
 */
package circlet.android.runtime.utils.attachments

object UploadingAttachmentTypeUtil {
    val typesByOrdinal = UploadingAttachmentType.values().associateBy { it.ordinal }
}
