/*
 * Sends a one-field request to TestServices.testInterface and returns, untyped, whatever the
 * parser produces. The typed wrapper casts that result to Interface.
 */
package circlet.client.api.compat.impl

import runtime.json.objectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.mapper

suspend fun TestServicesProxy.testServicesProxyTestInterfaceResult1(arg1: String?): Any? {

    val factory = objectMapper.nodeFactory
    val node = ObjectNode(factory)
    // This builder context is used only for the one putValue, and it writes into the same node
    // that is wrapped next.
    JsonBuilderContext(node, factory, objectMapper).putValue("s", arg1)
    val wrapper = JsonObjectWrapper(node)

    // The body is {"s": arg1}. testServicesProxyTestInterfaceResultParser deserializes the reply
    // through the registry.
    return service.callNotNull("TestServices", "testInterface", wrapper,
         true, null, ::testServicesProxyTestInterfaceResultParser)
}
