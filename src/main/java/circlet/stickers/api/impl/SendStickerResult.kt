/*
 * Sends a sticker to a channel by building a JSON object with channelId and stickerId and passing
 * it to StickerService's sendSticker call.
 */
package circlet.stickers.api.impl

import androidx.profileinstaller.ProfileHelpers
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun StickerServiceProxy.sendStickerResult(channelId : String, stickerId : String) : Unit {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val _rc_builder = JsonBuilderContext(node, factory, objectMapper)
    // channelId is added directly, and only the last field goes through putAndWrap, whose result
    // becomes the request body.
    _rc_builder.put("channelId", channelId)
    val _result = ProfileHelpers.putAndWrap(_rc_builder, "stickerId", stickerId, node)
    service.callDefaults("StickerService", "sendSticker", _result, true)
}
