package circlet.client.api.compat.impl

import runtime.json.objectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.mapper

suspend fun TestServicesProxy.testServicesProxyStdafxResult1(): Any? {

    val factory = objectMapper.nodeFactory
    val node = ObjectNode(factory)
    // The request has no fields, the builder stays empty
    JsonBuilderContext(node, factory, objectMapper)
    val wrapper = JsonObjectWrapper(node)

    // Calls TestServices.stdafx with an empty object body; testServicesProxyStdafxResultParser reads
    // the reply as one string.
    return service.callNotNull("TestServices", "stdafx", wrapper,
         true, null, ::testServicesProxyStdafxResultParser)
}
