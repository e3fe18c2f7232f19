/*
 * Wraps the list of attachments restored from the serialized "items" array.
 */
package circlet.android.runtime.utils.attachments

data class UploadingAttachmentsCollection(val items: List<UploadingAttachment>)
