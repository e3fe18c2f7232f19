/*
 * Builds a list of ImageAttachmentVariant from a JSON array, one entry per element in input order,
 * with JSON nulls passed through as null.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper
import circlet.client.api.ImageAttachmentVariant

suspend fun parse_ListNullable_ImageAttachmentVariant(p: ArrayNode, ctx: CallContext): List<ImageAttachmentVariant?> {
    val list = ArrayList<ImageAttachmentVariant?>(p.size())
    for (i in 0 until p.size()) {
        // A JSON null shows up as a node whose isNull is true, not as a Kotlin null.
        val item = p.get(i)
        list.add(if (item == null || item.isNull) null else parseRecord<ImageAttachmentVariant>(JsonObjectWrapper(item as ObjectNode), ctx, "ImageAttachmentVariant"))
    }
    return list
}
