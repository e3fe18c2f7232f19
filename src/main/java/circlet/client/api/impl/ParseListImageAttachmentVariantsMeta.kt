/*
 * Converts a JSON array into ImageAttachmentVariantsMeta items, parsing each object with
 * parseImageAttachmentVariantsMeta and keeping array order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ImageAttachmentVariantsMeta
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

public suspend fun parse_List_ImageAttachmentVariantsMeta(callContext: CallContext, arrayNode: ArrayNode): List<ImageAttachmentVariantsMeta> {
    val resultList = ArrayList<ImageAttachmentVariantsMeta>()
    // The loop is index-based over size(), so an empty array yields an empty list.
    for (i in 0 until arrayNode.size()) {
        val elementAt = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]") as JsonObject
        resultList.add(parseImageAttachmentVariantsMeta(elementAt, callContext))
    }

    return resultList
}
