/*
 * Sends TestServices.testArenaReferences with a body of the form {"req": {...}}, where the inner
 * object holds the serialized arena. The reply goes to the matching parser, and the result is
 * returned untyped so the typed wrapper can cast it.
 */
package circlet.client.api.compat.impl

import runtime.json.objectMapper
import circlet.client.api.compat.TestArenaRefResult
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.mapper

suspend fun TestServicesProxy.testServicesProxyTestArenaReferencesResult1(arena: TestArenaRefResult?): Any? {

    val factory = objectMapper.nodeFactory
    val node = ObjectNode(factory)
    // field("req") gives a child context whose sink places an inner node under "req". Nothing
    // appears there until that sink is invoked, so the inner node is filled first and attached
    // afterwards.
    val reqContext = JsonBuilderContext(node, factory, objectMapper).field("req")
    val reqFactory = reqContext.factory
    val reqNode = ObjectNode(reqFactory)
    val reqBuilder = JsonBuilderContext(reqNode, reqFactory, reqContext.mapper)

    if (arena != null) {
        service.serialize(arena, reqBuilder)
    }

    // A null arena is sent as an empty "req" object
    reqContext.sink.invoke(reqNode)
    val wrapper = JsonObjectWrapper(node)

    return service.callNotNull("TestServices", "testArenaReferences", wrapper,
         true, null, ::testServicesProxyTestArenaReferencesResultParser)
}
