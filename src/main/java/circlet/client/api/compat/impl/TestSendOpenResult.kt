/*
 * Sends TestServices.testSendOpen through the proxy's service and reads the reply as an Int with
 * TestSendOpenResultParser. invoke builds a root object, opens an "open" field on it and, once the
 * null check passes, sinks the object node made for that field. The body is therefore only sent
 * when open is null.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.compat.Open
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class TestSendOpenResult(private val proxy: TestServicesProxy, val open: Open?) :
    suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper).field("open")
        val openNode = CommonHelpers.newObjectNode(context.factory, context.factory)
        JsonBuilderContext(openNode, context.factory, context.mapper)
        // A non-null value cannot be written here, so the call fails.
        if (open != null) {
            throw NullPointerException()
        }
        context.sink(openNode)
        // The boolean and the parser are passed on to callNotNullDefaults exactly as in the other
        // TestServices calls.
        return ApiService.callNotNullDefaults(proxy.service, "TestServices", "testSendOpen", JsonObjectWrapper(node),
            true, TestSendOpenResultParser()
        )
    }
}
