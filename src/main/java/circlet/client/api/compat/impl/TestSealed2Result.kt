/*
 * Builds the request body for TestServices.testSealed2 and sends it through the proxy's service,
 * with TestSealed2ResultParser decoding the reply. invoke makes a root object and opens a
 * "request" field on it. Only after the null check passes does sink place the object node made for
 * that field, so a null request yields a body with an object under "request".
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.compat.TestEventWrapper
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class TestSealed2Result(private val proxy: TestServicesProxy, val request: TestEventWrapper?) :
    suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper).field("request")
        val requestNode = CommonHelpers.newObjectNode(context.factory, context.factory)
        JsonBuilderContext(requestNode, context.factory, context.mapper)
        // A non-null request cannot be written here, so the call fails.
        if (request != null) {
            throw NullPointerException()
        }
        context.sink(requestNode)
        // The parser instance stands in for a lambda, so the reply is decoded by
        // parseTestEventWrapper.
        return ApiService.callNotNullDefaults(proxy.service, "TestServices", "testSealed2", JsonObjectWrapper(node),
            true, TestSealed2ResultParser()
        )
    }
}
