/*
 * Converts a JSON array of two-string pairs into a list of Kotlin pairs, one per element in index
 * order. The pair helper needs no registry, so it ignores the context and does not suspend.
 */
package circlet.client.api.compat.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

private suspend fun parseListPairStringString(arrayNode: ArrayNode, ctx: CallContext): List<Pair<kotlin.String, kotlin.String>> {
    val result = ArrayList<Pair<kotlin.String, kotlin.String>>()
    for (i in 0 until arrayNode.size()) {
        // Each element must hold both "first" and "second"; if either is missing, the !! in the
        // helper throws NullPointerException and the list is abandoned.
        result.add(parsePairStringString(JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), ctx))
    }

    return result
}

/**
 * One pair as the pair writers put it: "first" and "second".
 */
@Suppress("UNUSED_PARAMETER")
private fun parsePairStringString(element: JsonElement, ctx: CallContext): Pair<kotlin.String, kotlin.String> =
    getElement("first", element)!!.asValue().asText() to getElement("second", element)!!.asValue().asText()
