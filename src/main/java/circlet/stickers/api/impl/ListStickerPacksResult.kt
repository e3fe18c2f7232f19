/*
 * Builds JSON arguments from an optional search term and batch info, calls StickerService
 * "listStickerPacks", and parses the reply into a batch of sticker pack references.
 */
package circlet.stickers.api.impl

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.jsonObject

suspend fun StickerServiceProxy.listStickerPacksResult(term: String?, batchInfo: BatchInfo?): Batch<RefStickerPack> {
    val args = jsonObject {
        // The "batchInfo" object is always sent, empty when no batch info is given
        addObject("batchInfo") {
            batchInfo?.let { bi ->
                writeBatchInfo(bi, this, service.serializationRegistry)
            }
        }
        putString("term", term)
    }
    // The request and reply parsing match listAllStickerPacksResult; only the operation name
    // differs.
    return service.callNotNullDefaults<Batch<RefStickerPack>>("StickerService", "listStickerPacks", args, true) { arg, unbatchingHint ->
        arg.parseBatchStickerPacks(unbatchingHint)
    }
}
