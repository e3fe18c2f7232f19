/*
 * Runs listStickerPacksResult inside the proxy's decorator, passing the search term and batch info
 * through unchanged.
 */
package circlet.stickers.api.impl

import runtime.batch.Batch
import runtime.batch.BatchInfo

suspend fun StickerServiceProxy.listStickerPacks(term: String?, batchInfo: BatchInfo?): Batch<RefStickerPack> =
    decorator.decorate { listStickerPacksResult(term, batchInfo) }
