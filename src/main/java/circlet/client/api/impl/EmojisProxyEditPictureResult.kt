/*
 * Sends an editPicture call to the Emojis service with a JSON object body holding the emoji and
 * the attachment id, and returns nothing.
 */
package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun editPictureResult(proxy: EmojisProxy, emoji: String?, attachmentId: String?): Unit {
    val factory = ProfileHelpers.newNodeFactory(Unit, 0)
    val json = ObjectNode(factory)
    val mapper = objectMapper
    val ctx = JsonBuilderContext(json, factory, mapper)
    // The emoji goes in through the builder context before the wrapper step adds the attachment
    // id.
    ctx.putString("emoji", emoji)
    val wrapper = ProfileHelpers.putObjectWrapper(ctx, "attachmentId", attachmentId, json)

    proxy.service.call(
        "Emojis",
        "editPicture",
        wrapper,
        true)
}
