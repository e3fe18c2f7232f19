package circlet.stickers.api.impl

internal suspend fun StickerServiceProxy.removeStickerPackFromFavoritesCall() : Unit {
    // The request runs through the proxy's guard; its result is discarded.
    decorator.execute {
        // Passes null, so the request carries no pack id.
        removeStickerPackFromFavoritesResult(null)
    }
}
