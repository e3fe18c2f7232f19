/*
 * Collects the elements of a JSON array node into an ArrayList of Attachment, parsing each one
 * with parseAttachment.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.Attachment
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun ArrayNode.parse_List_Attachment(callContext: CallContext): ArrayList<Attachment> {
    val r = ArrayList<Attachment>()
    // Ascending indices keep the source order.
    for (index in 0 until size()) {
        r.add(run {
            // This r shadows the list r and holds one parsed element.
            val r = parseAttachment(JsonRequestWrapper.getElementAt(this, index, "arrayNode[it]"), callContext)
            r
        })
    }
    return r
}
