/*
 * Sends TestServices.testDefault with a body of the form {"name": arg1, "data": [...]} and reads
 * the reply as text. The "data" array always goes into the body.
 */
package circlet.client.api.compat.impl

import runtime.json.objectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.mapper

suspend fun TestServicesProxy.testServicesProxyTestDefaultResult1(
            arg1: String?,
            arena: List<String>?): Any? {

    val factory = objectMapper.nodeFactory
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    context.putValue("name", arg1)
    val arrayFactory = context.factory
    val dataNode = ArrayNode(arrayFactory)
    // The array is attached before it is filled, so each later add shows up in the body. A null
    // arena leaves "data" as an empty array rather than leaving the field out.
    context.node.replace("data", dataNode)
    val arrayContext = JsonArrayBuilderContext(dataNode, arrayFactory, context.mapper)

    // Strings keep their list order, and duplicates become repeated entries.
    arena?.forEach { arenaParam -> arrayContext.addValue(arenaParam)
    }

    val wrapper = JsonObjectWrapper(node)

    return service.callNotNull("TestServices", "testDefault", wrapper,
         true, null, ::testServicesProxyTestDefaultResultParser)
}
