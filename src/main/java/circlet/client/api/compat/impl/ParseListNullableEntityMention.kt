/*
 * Converts a Jackson ArrayNode into a list of nullable EntityMention, one entry per element in
 * index order, each wrapped in the runtime JSON type before parsing; an empty array gives an empty
 * list.
 */
package circlet.client.api.compat.impl

import runtime.json.wrapNode
import circlet.client.api.impl.parseEntityMention
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.EntityMention

suspend fun parse_ListNullable_EntityMention(context: CallContext, arrayNode: ArrayNode): List<EntityMention?> {
    val result = ArrayList<EntityMention?>(arrayNode.size())
    for (index in 0 until arrayNode.size()) {
        result.add(parseEntityMention(wrapNode(arrayNode.get(index)), context))
    }
    return result
}
