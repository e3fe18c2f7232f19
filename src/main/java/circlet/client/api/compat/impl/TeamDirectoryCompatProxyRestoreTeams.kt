/*
 * Asks TeamDirectory to restore several teams in one call, sending their ids as an "ids" array and
 * returning the response parsed by parseList.
 */
package circlet.client.api.compat.impl

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun TeamDirectoryCompatProxy.restoreTeams(ids: List<String>): List<*> {
    fun createArgs(): JsonObjectWrapper {
        val nodeFactory = JsonNodeFactory(false)
        val sink = ObjectNode(nodeFactory)
        val c = JsonBuilderContext(sink, nodeFactory, objectMapper)
        // The array node is attached under "ids" before it is filled, and idsArray writes into
        // that same node, so the filled array ends up in the request.
        val idsNode = ArrayNode(c.factory)
        c.node.replace("ids", idsNode)
        val idsArray = JsonArrayBuilderContext(idsNode, c.factory, c.mapper)
        // An empty list still sends "ids" as an empty array, and duplicate ids are sent as given,
        // in list order.
        ids.forEach {
            idsArray.add(it)
        }
        return JsonObjectWrapper(sink)
    }

    return service.callNotNull("TeamDirectory", "restoreTeams", createArgs(), true) { v, context ->
        parseList(v, context)
    }
}
