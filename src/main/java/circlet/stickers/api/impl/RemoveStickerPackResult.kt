/*
 * Builds a one-field JSON object with the pack id under "id" and sends it as StickerService's
 * removeStickerPack call, returning nothing.
 */
package circlet.stickers.api.impl

import androidx.profileinstaller.ProfileHelpers
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun StickerServiceProxy.removeStickerPackResult(stickerPackId : String?) : Unit {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    // The builder writes into node, the same object later handed to putAndWrap.
    val _rc_builder = JsonBuilderContext(node, factory, objectMapper)
    val _result = ProfileHelpers.putAndWrap(_rc_builder, "id", stickerPackId, node)
    service.callDefaults("StickerService", "removeStickerPack", _result, true)
}
