/*
 * Client-side proxy for the remote "Emojis" API. Each suspend method builds a Jackson ObjectNode
 * request and wraps it in JsonObjectWrapper. It then calls ApiService.call or callNotNull with the
 * API name "Emojis" and a method name, passing a lambda that turns the response element into the
 * return type. Every request runs inside decorator.decorate, and some first check an API flag with
 * requireApiFlag. Optional parameters are left out of the request when null. Constructing the
 * proxy registers the API name and hash with the service transport.
 */
package circlet.client.api.impl

import circlet.client.api.EmojiSearchMatchData

import circlet.client.api.CustomEmojiInfo
import circlet.client.api.Emojis
import circlet.platform.api.SyncBatchInfo
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.SyncBatch
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonArray
import runtime.json.asInt
import runtime.json.asText
import runtime.json.elements
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.asValue
import runtime.json.objectMapper
import circlet.platform.client.ApiDecorator

/**
 * Implements Emojis by forwarding every call through service, with decorator wrapping each request
 * body; saveEmojis reuses reportUsage rather than building its own request.
 */
class EmojisProxy(val service: ApiService, val decorator: EmojisApiDecorators) : Emojis {
    val __service get() = service
    val __decorator get() = decorator

    /**
     * Sends an empty JSON object and parses the non-null response with parseStringList.
     */
    public open suspend fun frequentlyUsed(): List<String> {
        @Suppress("DuplicatedCode") return decorator.decorate<List<String>> {
            val factory = JsonNodeFactory(false)
            val obj = ObjectNode(factory)
            val ctx = JsonBuilderContext(obj, factory, objectMapper)
            val requestBuilderContext = JsonObjectWrapper(obj)
            service.callNotNull("Emojis",
                "frequentlyUsed",
                requestBuilderContext,
                true,
                null, { json, context -> parseStringList(json) })
        }
    }

    /**
     * Fails the SyncApi flag check before any JSON is built; otherwise "batchInfo" is always
     * written, and a null batchInfo yields {"batchInfo": {}} rather than an absent key.
     */
    public open suspend fun getSyncBatch(batchInfo: SyncBatchInfo?): SyncBatch<*>? {
        @Suppress("DuplicatedCode") return decorator.decorate<SyncBatch<*>?> {
            requireApiFlag(Emojis.Flags.SyncApi, service)
            val factory = JsonNodeFactory(false)
            val obj = ObjectNode(factory)
            val ctx = JsonBuilderContext(obj, factory, objectMapper)
            run {
                // This inner ctx is the field context for "batchInfo"; the object r is filled
                // separately and only attached through it at the sink call below.
                val ctx = ctx.field("batchInfo")
                val factory = ctx.factory
                val r = ObjectNode(factory)
                JsonBuilderContext(r, factory, ctx.mapper).apply {
                    if (batchInfo != null) {
                        serializeSyncBatchInfo(batchInfo, this, service.serializationRegistry)
                    }
                }
                ctx.sink(r)
            }
            val requestBuilderContext = JsonObjectWrapper(obj)
            service.callNotNull("Emojis",
                "getSyncBatch",
                requestBuilderContext,
                true,
                null, { element, context ->
                    parseSyncBatch<CustomEmojiInfo>(element, context, "CustomEmojiInfo")
                })
        }
    }

    /**
     * Sends the list under "emojis" in the given order, so ["a", "b"] becomes {"emojis": ["a",
     * "b"]} and an empty list sends an empty array; call is used with no response parser.
     */
    public open suspend fun reportUsage(emojis: kotlin.collections.List<String>): Unit {
        @Suppress("DuplicatedCode") return decorator.decorate<Unit> {
            val factory = JsonNodeFactory(false)
            val obj = ObjectNode(factory)
            val ctx = JsonBuilderContext(obj, factory, objectMapper)
            run {
                val arrayFactory = ctx.factory
                val array = ArrayNode(arrayFactory)
                JsonArrayBuilderContext(array, arrayFactory, ctx.mapper).apply {
                    emojis.forEach {
                        addString(it)
                    }
                }
                // Jackson's replace sets the "emojis" key on the context's node, overwriting any
                // value already there.
                ctx.node.replace("emojis", array)
            }
            val requestBuilderContext = JsonObjectWrapper(obj)
            service.call("Emojis",
                "reportUsage",
                requestBuilderContext,
                true)
        }
    }

    /**
     * Uses call rather than callNotNull, so the result can be null; a present response is read as
     * a text value.
     */
    public open suspend fun resolveByUnicode(unicodeSequence: String): String? {
        @Suppress("DuplicatedCode") return decorator.decorate<String?> {
            val factory = JsonNodeFactory(false)
            val obj = ObjectNode(factory)
            val ctx = JsonBuilderContext(obj, factory, objectMapper)
            ctx.putValue("unicodeSequence", unicodeSequence)
            val requestBuilderContext = JsonObjectWrapper(obj)
            service.call("Emojis",
                "resolveByUnicode",
                requestBuilderContext, true, null,
                { element, context ->
                    element.asValue().asText()
                })
        }
    }

    init {
        // announce this API's name together with its hash to the service transport
        service.transport.registerApiHash("Emojis", "dd7d784659eeaed1b0c18cab204e0d7cff44439e")
    }

    /**
     * The names are sent under the key "emojis", not "names".
     */
    override suspend fun returnNonExisting(
        names: List<String>
    ): List<kotlin.Int> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val obj = ObjectNode(factory)
            val json = JsonBuilderContext(obj, factory, objectMapper)
            json.putArray("emojis") { for (item in names) addString(item) }
            // The response must be a JsonArray, or the cast throws ClassCastException; each
            // element is read as an Int, keeping the array's order.
            service.callNotNull<List<kotlin.Int>>("Emojis", "returnNonExisting", JsonObjectWrapper(obj), true) { element, _ ->
                (element as JsonArray).elements().map { it.asValue().asInt() }
            }
        }
    }

    /**
     * "query" and "batchInfo" are always written; sortBy is left out when null, and the response
     * is parsed by parseCustomEmojiInfoBatch.
     */
    override suspend fun customEmojisInfo(
        query: kotlin.String,
        batchInfo: runtime.batch.BatchInfo,
        sortBy: kotlin.String?,
        order: runtime.x.ColumnSortOrder?
    ): runtime.batch.Batch<circlet.client.api.CustomEmojiInfo> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val obj = ObjectNode(factory)
            val json = JsonBuilderContext(obj, factory, objectMapper)
            json.putString("query", query)
            json.putObject("batchInfo") { serializeBatchInfo(batchInfo, this, service.serializationRegistry) }
            if (sortBy != null) {
                json.putString("sortBy", sortBy)
            }
            // Like sortBy, a null order omits the "order" key; when present it is written by its
            // enum name.
            if (order != null) {
                json.putString("order", order.name)
            }
            service.callNotNull("Emojis", "customEmojisInfo", JsonObjectWrapper(obj), true) { n, pctx -> parseCustomEmojiInfoBatch(n, pctx) }
        }
    }

    /**
     * Like customEmojisInfo but with an optional "label" and no sort keys; "batchInfo" is written
     * after "query" and "label".
     */
    override suspend fun search2(
        query: kotlin.String,
        label: kotlin.String?,
        batchInfo: runtime.batch.BatchInfo
    ): runtime.batch.Batch<circlet.client.api.CustomEmojiInfo> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val obj = ObjectNode(factory)
            val json = JsonBuilderContext(obj, factory, objectMapper)
            json.putString("query", query)
            if (label != null) {
                json.putString("label", label)
            }
            json.putObject("batchInfo") { serializeBatchInfo(batchInfo, this, service.serializationRegistry) }
            service.callNotNull("Emojis", "search2", JsonObjectWrapper(obj), true) { n, pctx -> parseCustomEmojiInfoBatch(n, pctx) }
        }
    }

    /**
     * Checks the EmojisMeta flag before building the request, then sends an empty object and
     * parses the response with parse_EmojisMetaDTO.
     */
    override suspend fun emojisMeta(
    ): circlet.client.api.EmojisMetaDTO {
        return decorator.decorate {
            requireApiFlag(circlet.client.api.Emojis.Flags.EmojisMeta, service)
            val obj = ObjectNode(JsonNodeFactory(false))
            service.callNotNull("Emojis", "emojisMeta", JsonObjectWrapper(obj), true) { element, context ->
                parse_EmojisMetaDTO(element, context)
            }
        }
    }

    // The interface's other names for the calls of this proxy.
    override suspend fun saveEmojis(emojis: ArrayList<String>): Any? = reportUsage(emojis)

    /**
     * Calls the remote method "search", sending matching as "query"; the result is a record batch
     * of EmojiSearchMatchData, selected by that type name.
     */
    override suspend fun fetchEmojiInfo(matching: String, orderBy: String?, batchInfo: BatchInfo): Batch<EmojiSearchMatchData> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val obj = ObjectNode(factory)
            val json = JsonBuilderContext(obj, factory, objectMapper)
            json.putString("query", matching)
            // orderBy is optional and left out of the request when null.
            if (orderBy != null) {
                json.putString("orderBy", orderBy)
            }
            json.putObject("batchInfo") { serializeBatchInfo(batchInfo, this, service.serializationRegistry) }
            service.callNotNull("Emojis", "search", JsonObjectWrapper(obj), true) { n, pctx ->
                parseRecordBatch<EmojiSearchMatchData>(n, pctx, "EmojiSearchMatchData")
            }
        }
    }

    /**
     * Sends both keys as strings and returns once call completes, with no response parsing.
     */
    suspend fun add(
        emoji: kotlin.String,
        attachmentId: kotlin.String
    ) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val obj = ObjectNode(factory)
            val json = JsonBuilderContext(obj, factory, objectMapper)
            json.putString("emoji", emoji)
            json.putString("attachmentId", attachmentId)
            service.call("Emojis", "add", JsonObjectWrapper(obj), true)
        }
    }

    /**
     * The request carries only the "emoji" key.
     */
    suspend fun delete(
        emoji: kotlin.String
    ) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val obj = ObjectNode(factory)
            JsonBuilderContext(obj, factory, objectMapper).putString("emoji", emoji)
            service.call("Emojis", "delete", JsonObjectWrapper(obj), true)
        }
    }
}
