/*
 * Runs listStickersResult inside the proxy's decorator for the given pack id.
 */
package circlet.stickers.api.impl

suspend fun StickerServiceProxy.listStickers(packId: String?): List<RefSticker> =
    decorator.decorate { listStickersResult(packId) }
