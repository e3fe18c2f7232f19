/*
 * Sends the TestServices withArena call. The optional argument is serialized into a request
 * object, and withArenaResultElement decodes the reply.
 */
package circlet.client.api.compat.impl

import circlet.client.api.compat.WithArena
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.json.serialize

internal suspend fun TestServicesProxy.withArenaResult(arena : WithArena?): Any? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val builder = JsonBuilderContext(node, factory, objectMapper)
    val value = builder.field("withArena")

    // The argument is written as a nested object under the "withArena" key.
    val arenaNode = ObjectNode(value.factory)
    val arenaBuilder = JsonBuilderContext(arenaNode, value.factory, value.mapper)
    // A null arena still sends an empty object under the key rather than leaving the key out.
    if (arena != null) {
        service.serialize(arena, arenaBuilder)
    }
    value.sink(arenaNode)

    // The untyped result is left for withArena to cast.
    return ApiService.callNotNullDefaults(service, "TestServices", "withArena", JsonObjectWrapper(node), true, ::withArenaResultElement)
}
