package circlet.stickers.api.impl

internal suspend fun StickerServiceProxy.removeStickerCall() : Unit {
    // The request runs through the proxy's guard; its result is discarded.
    decorator.execute {
        // Passes null, so the request carries no sticker id.
        removeStickerResult(null)
    }
}
