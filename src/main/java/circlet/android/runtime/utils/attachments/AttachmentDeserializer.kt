/*
 * Reads one attachment from a JSON object: an ordinal-coded type, a parsed Uri and a display name.
 */
package circlet.android.runtime.utils.attachments

import android.net.Uri
import runtime.json.JsonObjectParser
import runtime.json.getInt
import runtime.json.getString

internal val deserializeAttachment: JsonObjectParser.() -> UploadingAttachment = {
    val typeOrdinal = getInt("type")
    val type = UploadingAttachmentTypeUtil.typesByOrdinal[typeOrdinal]!!
    val uri = Uri.parse(getString("uri"))
    val displayName = getString("displayName")

    UploadingAttachment(type = type, uri = uri, displayName = displayName)
}
