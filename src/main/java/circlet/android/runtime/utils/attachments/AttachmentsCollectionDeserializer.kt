/*
 * Reads the "items" array into a collection, dropping elements whose deserialization returned
 * null.
 */
package circlet.android.runtime.utils.attachments

import runtime.json.JsonObjectParser
import runtime.json.mapArray

internal val deserializeAttachmentsCollection: JsonObjectParser.() -> UploadingAttachmentsCollection = {
    val items = mapArray("items", deserializeAttachmentItem).filterNotNull()

    UploadingAttachmentsCollection(items)
}
