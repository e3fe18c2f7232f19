/*
 * Sends the optional pack id to StickerService "listStickers" and parses the reply into a list of
 * sticker references.
 */
package circlet.stickers.api.impl

import runtime.json.jsonObject

suspend fun StickerServiceProxy.listStickersResult(packId: String?): List<RefSticker> {
    val args = jsonObject {
        putString("packId", packId)
    }
    return service.callNotNullDefaults<List<RefSticker>>("StickerService", "listStickers", args, true) { arg, unbatchingHint ->
        arg.parseRefStickers(unbatchingHint)
    }
}
