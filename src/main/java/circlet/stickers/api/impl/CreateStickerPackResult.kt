/*
 * Sends the given name to the StickerService "createStickerPack" call and resolves the reply into
 * a sticker pack reference through the serialization registry, using parseStickerPackInfo.
 */
package circlet.stickers.api.impl

import runtime.json.JsonElement
import runtime.json.jsonObject

suspend fun StickerServiceProxy.createStickerPackResult(name: String): RefStickerPack {
    val args = jsonObject {
        putString("name", name)
    }
    return service.callNotNullDefaults<RefStickerPack>("StickerService", "createStickerPack", args, true) { arg, unbatchingHint ->
        unbatchingHint.registry.tryDeserializeRef(arg, unbatchingHint, JsonElement::parseStickerPackInfo)
    }
}
