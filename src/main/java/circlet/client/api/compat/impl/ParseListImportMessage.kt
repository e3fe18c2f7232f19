/*
 * Turns a JSON array of import messages into a list by parsing each element with the shared
 * single-message parser.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseImportMessage
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ImportMessage
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

private suspend fun parseListImportMessage(arrayNode: ArrayNode, ctx: CallContext): List<ImportMessage> {
    val result = ArrayList<ImportMessage>()
    // Index order is kept, so an empty array gives an empty list; an exception from any element
    // ends the call with no partial list returned.
    for (i in 0 until arrayNode.size()) {
        result.add(parseImportMessage(JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), ctx))
    }

    return result
}
