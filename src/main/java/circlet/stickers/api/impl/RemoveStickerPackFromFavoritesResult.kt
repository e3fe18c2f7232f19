/*
 * Builds a one-field JSON object with the pack id and sends it as StickerService's
 * removeStickerPackFromFavorites call, returning nothing to the caller.
 */
package circlet.stickers.api.impl

import androidx.profileinstaller.ProfileHelpers
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun StickerServiceProxy.removeStickerPackFromFavoritesResult(stickerPackId : String?) : Unit {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val _rc_builder = JsonBuilderContext(node, factory, objectMapper)
    // The key here is "packId", unlike the "id" key used by the removeStickerPack request.
    val _result = ProfileHelpers.putAndWrap(_rc_builder, "packId", stickerPackId, node)
    service.callDefaults("StickerService", "removeStickerPackFromFavorites", _result, true)
}
