/*
 * Turns one array element, a JSON text holding an attachment object, into an attachment or null.
 */
package circlet.android.runtime.utils.attachments

import runtime.json.JsonArrayParser
import runtime.json.applyParser
import runtime.json.getText
import runtime.json.parseObject

internal val deserializeAttachmentItem: JsonArrayParser.() -> UploadingAttachment? = {
    val text = getText() ?: ""
    try {
        parseObject(text).applyParser(deserializeAttachment)
    } catch (e: Exception) {
        UploadingAttachmentSerialization.logger.error("", e)
        null
    }
}
