package circlet.stickers.api

import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApi
import runtime.batch.BatchInfo

@HttpApi
interface StickerService : Api {

    suspend fun getRecentStickerUsages(limit: Int): List<Ref<StickerUsage>>

    suspend fun removeSticker(stickerId: String, packId: String)

    /**
     * Returns null when no sticker list is available for the pack.
     */
    suspend fun fetchStickerPack(packId: String, batchInfo: BatchInfo): StickerPackStickers?
}
