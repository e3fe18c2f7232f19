/*
 * Sends a delete call to the Emojis service, with a JSON object body that carries the given emoji
 * under the key "emoji". No reply is parsed or returned.
 */
package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun deleteResult(proxy: EmojisProxy, emoji: String?): Unit {
    val factory = ProfileHelpers.newNodeFactory(Unit, 0)
    val json = ObjectNode(factory)
    val wrapper = ProfileHelpers.putObjectWrapper(JsonBuilderContext(json, factory, objectMapper), "emoji", emoji, json)

    proxy.service.call(
        "Emojis",
        "delete",
        wrapper,
        true)
}
