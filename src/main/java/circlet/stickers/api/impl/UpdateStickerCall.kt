package circlet.stickers.api.impl

internal suspend fun StickerServiceProxy.updateStickerCall() : Unit {
    // The request runs through the proxy's guard; its result is discarded.
    decorator.execute {
        // All four arguments are null, so none of them is sent.
        updateStickerResult(null, null, null, null)
    }
}
