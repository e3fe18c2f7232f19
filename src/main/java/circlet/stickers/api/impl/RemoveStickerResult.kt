/*
 * Sends StickerService's removeSticker call with a JSON body holding the sticker id under "id",
 * built the same way as the pack-removal request.
 */
package circlet.stickers.api.impl

import androidx.profileinstaller.ProfileHelpers
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun StickerServiceProxy.removeStickerResult(stickerId : String?) : Unit {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val _rc_builder = JsonBuilderContext(node, factory, objectMapper)
    val _result = ProfileHelpers.putAndWrap(_rc_builder, "id", stickerId, node)
    // The trailing true is passed to callDefaults by each request here.
    service.callDefaults("StickerService", "removeSticker", _result, true)
}
