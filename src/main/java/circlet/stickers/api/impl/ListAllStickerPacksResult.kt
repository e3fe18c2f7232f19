/*
 * Builds JSON arguments from an optional search term and batch info, calls StickerService
 * "listAllStickerPacks", and parses the reply into a batch of sticker pack references.
 */
package circlet.stickers.api.impl

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.jsonObject

suspend fun StickerServiceProxy.listAllStickerPacksResult(term: String?, batchInfo: BatchInfo?): Batch<RefStickerPack> {
    val args = jsonObject {
        // The "batchInfo" object is always sent, empty when no batch info is given
        addObject("batchInfo") {
            // Batch info that is given is written into this object using the service's
            // serialization registry.
            batchInfo?.let { bi ->
                writeBatchInfo(bi, this, service.serializationRegistry)
            }
        }
        putString("term", term)
    }
    return service.callNotNullDefaults<Batch<RefStickerPack>>("StickerService", "listAllStickerPacks", args, true) { arg, unbatchingHint ->
        arg.parseBatchStickerPacks(unbatchingHint)
    }
}
