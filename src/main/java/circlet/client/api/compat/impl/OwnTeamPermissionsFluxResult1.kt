/*
 * Sets up the start of a JSON request body for a suspending step that holds the proxy and a
 * lifetime source. It takes a node factory from the incoming value, creates an empty object node
 * from that factory, and wraps both with the shared object mapper in a builder context.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class OwnTeamPermissionsFluxResult1(
    private val proxy: PermissionLegacyCompatProxy,
    private val source: LifetimeSource,
) {
    suspend fun invokeSuspend(o: Any?): Any? {
        val jsonNodeFactory: JsonNodeFactory = CommonHelpers.newNodeFactory(o, 0)
        val objectNode: ObjectNode = ObjectNode(jsonNodeFactory)
        val jsonBuilderContext: JsonBuilderContext =
            JsonBuilderContext(objectNode, jsonNodeFactory, objectMapper)
        throw NullPointerException()
    }
}
