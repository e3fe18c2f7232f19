package circlet.stickers.api.impl

import runtime.json.jsonObject

suspend fun StickerServiceProxy.createStickerPackResult(name: String): RefStickerPack {
    val args = jsonObject {
        putObject("name", name)
    }
    // Calls "createStickerPack" on "StickerService" and parses the non-null reply into a
    // RefStickerPack.
    return apiService.callNotNullDefaults<RefStickerPack>("StickerService", "createStickerPack", args, true) { arg, unbatchingHint ->
        arg.parseRefStickerPack(unbatchingHint)
    }
}
