/*
 * Sends the test-only setWaitBeforeConnectTimeoutForTests call through an ApiService. The proxy
 * builds a JSON argument object and passes it to callDefaults with the service and method names.
 */
package circlet.collab.api.impl

import circlet.collab.api.CollabTestService
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class CollabTestServiceProxy(private val service: ApiService) : CollabTestService {
    suspend fun setWaitBeforeConnectTimeoutForTests(timeout: Long?) {
        val nodeFactory = JsonNodeFactory.instance
                val objectNode = ObjectNode(nodeFactory)
                // Anything put through jsonDsl ends up in objectNode, which is then wrapped as the
                // call's arguments.
                val jsonDsl = JsonBuilderContext(objectNode, nodeFactory, objectMapper)
                // A null timeout leaves the key out, so the arguments are an empty object; timeout
                // 500 gives {"timeout":500}.
                if (timeout != null) {
                    jsonDsl.put("timeout", timeout)
                }
                val argsDto = JsonObjectWrapper(objectNode)
                return service.callDefaults(
                        "CollabTestService",
                        "setWaitBeforeConnectTimeoutForTests",
                        argsDto,
                        true
                )
    }
}
