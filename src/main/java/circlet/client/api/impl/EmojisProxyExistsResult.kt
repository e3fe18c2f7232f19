/*
 * Sends an exists call to the Emojis service with the emoji under the key "emoji". The reply must
 * not be null and is read by parseExistsElement.
 */
package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun existsResult(proxy: EmojisProxy, emoji: String?): Any? {
    val factory = ProfileHelpers.newNodeFactory(Unit, 0)
    val json = ObjectNode(factory)
    val wrapper = ProfileHelpers.putObjectWrapper(JsonBuilderContext(json, factory, objectMapper), "emoji", emoji, json)

    return proxy.service.callNotNull(
        "Emojis",
        "exists",
        wrapper,
        true, null,
        ::parseExistsElement)
}
