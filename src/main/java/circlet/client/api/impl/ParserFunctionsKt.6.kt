package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.SubscriptionDefinition
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

/**
 * Parses each element of the array as a SubscriptionDefinition, keeping array order; an empty
 * array gives an empty list.
 */
internal suspend fun parse_List_SubscriptionDefinition(
    arrayNode: ArrayNode,
    callContext: CallContext
): List<SubscriptionDefinition> {
    val mapper = runtime.json.objectMapper

    // Elements are read by index from 0 to size-1, so result index i matches arrayNode[i].
    return (0 until arrayNode.size()).map { JsonRequestWrapper.getElementAt(arrayNode, it, "arrayNode[it]").parse_SubscriptionDefinition(callContext) }
}
