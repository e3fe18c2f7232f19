package circlet.stickers.api

import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApi
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
interface StickerService : Api {

    suspend fun getRecentStickerUsages(limit: Int): List<Ref<StickerUsage>>

    suspend fun removeSticker(stickerId: String, packId: String)

    /**
     * The sticker packs that match the given text, a page at a time.
     */
    suspend fun fetchStickerPack(packId: String, batchInfo: BatchInfo): Batch<Ref<StickerPackInfo>>
}
