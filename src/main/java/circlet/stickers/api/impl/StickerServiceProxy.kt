/*
 * Implements StickerService as a client-side proxy. Each method builds a fresh JSON object body
 * from its arguments and then asks the ApiService to call a named StickerService method inside the
 * decorator's decorate block. Methods that return data parse the reply element with a parse
 * function that receives the call context, while methods with no result use callDefaults. Optional
 * arguments that are null are left out of the body instead of being written as null. The
 * constructor registers the service with the transport, so that registration always happens before
 * any call made through the proxy.
 */
package circlet.stickers.api.impl

import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.stickers.api.Sticker
import circlet.stickers.api.StickerPackInfo
import circlet.stickers.api.StickerService
import circlet.stickers.api.StickerUsage
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.mapper

/**
 * Keeps the service and decorator as public fields so that extension functions in this package,
 * such as updateStickerPack and updateStickerResult, can reach them.
 */
class StickerServiceProxy(
    __service: ApiService,
    __decorator: StickerServiceApiDecorators
) : StickerService {

    val service: ApiService = __service
    val decorator: ApiDecorator = __decorator

    init {
        // Registers the API hash of this service with the client
        __service.transport.register("StickerService", "177050b5eeaabc5fa6428f0ee2a579ea5ad81266")
    }

    /**
     * This is the only method here that goes through decorator.execute rather than decorate.
     */
    override suspend fun removeSticker(stickerId: String, packId: String) {
        // the sticker's id is all the call carries; it is unique across packs
        decorator.execute { removeStickerResult(stickerId) }
    }

    /**
     * Sends packId to the listStickerPacks method, together with the paging fields, and parses the
     * reply as a batch of sticker pack refs.
     */
    override suspend fun fetchStickerPack(packId: String, batchInfo: BatchInfo): Batch<Ref<StickerPackInfo>> {
        return decorator.decorate {
            // A new factory, node and context are built on every call, so concurrent calls never
            // share a request body.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, mapper)
            context.putString("packId", packId)
            // writeBatchInfo adds its fields to the same root node after packId, using the
            // service's serialization registry.
            writeBatchInfo(batchInfo, context, service.serializationRegistry)
            service.callNotNullDefaults("StickerService",
                "listStickerPacks", JsonObjectWrapper(node), true) { element, callContext ->
                    element.parseBatchStickerPacks(callContext)
                }
        }
    }

    /**
     * There is no reply to parse, so the method uses callDefaults, and both ids are always sent.
     */
    suspend fun sendSticker(stickerId: String, stickerPackId: String) {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, mapper)
            context.putString("stickerId", stickerId)
            context.putString("stickerPackId", stickerPackId)
            service.callDefaults("StickerService",
                "sendSticker", JsonObjectWrapper(node), true)
        }
    }

    /**
     * limit is written as an int field, and the reply is parsed into a list of usage refs.
     */
    override suspend fun getRecentStickerUsages(limit: Int): List<Ref<StickerUsage>> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, mapper)
            context.putInt("limit", limit)
            service.callNotNullDefaults("StickerService",
                "recentlyUsedStickers", JsonObjectWrapper(node), true) { element, callContext ->
                    element.parseRefStickerUsages(callContext)
                }
        }
    }

    /**
     * favoriteByDefault has three states: null leaves the field out, while true or false is
     * written. For example, createStickerPack("Cats", null) sends only name.
     */
    suspend fun createStickerPack(name: String, favoriteByDefault: Boolean?): Ref<StickerPackInfo> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, mapper)
            context.putString("name", name)
            if (favoriteByDefault != null)
                context.putBoolean("favoriteByDefault", favoriteByDefault)
            // The reply is resolved through the registry's tryDeserializeRef with
            // parseStickerPackInfo, which yields a ref rather than the pack object itself.
            service.callNotNullDefaults("StickerService",
                "createStickerPack", JsonObjectWrapper(node), true) { element, callContext ->
                    callContext.registry.tryDeserializeRef(element, callContext, JsonElement::parseStickerPackInfo)
                }
        }
    }

    /**
     * symbol and attachmentId are each written only when non-null, so a call with both set to null
     * sends just stickerPackId.
     */
    suspend fun addSticker(stickerPackId: String, symbol: String?, attachmentId: String?): Ref<Sticker> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, mapper)
            context.putString("stickerPackId", stickerPackId)
            if (symbol != null)
                context.putString("symbol", symbol)
            if (attachmentId != null)
                context.putString("attachmentId", attachmentId)
            service.callNotNullDefaults("StickerService",
                "addSticker", JsonObjectWrapper(node), true) { element, callContext ->
                    callContext.registry.tryDeserializeRef(element, callContext, JsonElement::parseSticker)
                }
        }
    }

    /**
     * Like sendSticker, this returns the Unit result of callDefaults, and only packId is sent.
     */
    suspend fun addStickerPackToFavorites(packId: String) {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, mapper)
            context.putString("packId", packId)
            service.callDefaults("StickerService",
                "addStickerPackToFavorites", JsonObjectWrapper(node), true)
        }
    }
}
