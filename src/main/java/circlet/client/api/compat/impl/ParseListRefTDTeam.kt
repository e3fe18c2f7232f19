/*
 * Turns a JSON array of team references into a list by parsing each element with the shared
 * reference parser.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRefTDTeam
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.ArrayNode

private suspend fun parseListRefTDTeam(arrayNode: ArrayNode, ctx: CallContext): List<Ref<TD_Team>> {
    val result = ArrayList<Ref<TD_Team>>()
    for (i in 0 until arrayNode.size()) {
        // Parsing runs one element at a time; the list has exactly one entry per array element,
        // and is empty for an empty array.
        result.add(parseRefTDTeam(JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), ctx))
    }

    return result
}
