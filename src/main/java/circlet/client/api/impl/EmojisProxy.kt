package circlet.client.api.impl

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
import runtime.json.asText
import runtime.json.asValue
import runtime.json.objectMapper
import circlet.platform.client.ApiDecorator

/**
 * Each method wraps its remote call in the decorator and sends the arguments as named JSON fields
 * of one request object, under the API name "Emojis".
 */
class EmojisProxy(val service: ApiService, val decorator: EmojisApiDecorators) : Emojis {
    val __service get() = service
    val __decorator get() = decorator

    public open suspend fun frequentlyUsed(): List<String> {
        @Suppress("DuplicatedCode") return decorator.decorate<List<String>> {
            // JsonNodeFactory(false) keeps decimal values as given instead of normalizing them.
            val factory = JsonNodeFactory(false)
            val obj = ObjectNode(factory)
            val ctx = JsonBuilderContext(obj, factory, objectMapper)
            val requestBuilderContext = JsonObjectWrapper(obj)
            service.callNotNull("Emojis",
                "frequentlyUsed",
                requestBuilderContext,
                true,
                null, { element, context ->
                    parseEmojiList(element)
                })
        }
    }

    public open suspend fun getSyncBatch(batchInfo: SyncBatchInfo?): SyncBatch? {
        @Suppress("DuplicatedCode") return decorator.decorate<SyncBatch?> {
            // Checked before any request is built, so the call never reaches the service when the
            // sync API flag is not enabled.
            requireApiFlag(Emojis.Flags.SyncApi, service)
            val factory = JsonNodeFactory(false)
            val obj = ObjectNode(factory)
            val ctx = JsonBuilderContext(obj, factory, objectMapper)
            run {
                val ctx = ctx.field("batchInfo")
                val factory = ctx.factory
                val r = ObjectNode(factory)
                JsonBuilderContext(r, factory, ctx.mapper).apply {
                    // A null batchInfo still sends an empty "batchInfo" object rather than
                    // omitting the field.
                    if (batchInfo != null) {
                        serializeSyncBatchInfo(batchInfo, this, service.serializationRegistry)
                    }
                }
                // The nested object is attached to the request only after its fields are written,
                // so the parent holds the finished node.
                ctx.sink(r)
            }
            val requestBuilderContext = JsonObjectWrapper(obj)
            service.callNotNull("Emojis",
                "getSyncBatch",
                requestBuilderContext,
                true,
                null, { element, context ->
                    parseSyncBatch(element, context)
                })
        }
    }

    public open suspend fun reportUsage(emojis: kotlin.collections.List<String>): Unit {
        @Suppress("DuplicatedCode") return decorator.decorate<Unit> {
            val factory = JsonNodeFactory(false)
            val obj = ObjectNode(factory)
            val ctx = JsonBuilderContext(obj, factory, objectMapper)
            run {
                val arrayFactory = ctx.factory
                val array = ArrayNode(arrayFactory)
                JsonArrayBuilderContext(array, arrayFactory, ctx.mapper).apply {
                    // Order is preserved: emojis are added to the array in list order, and an
                    // empty list sends an empty array.
                    emojis.forEach {
                        add(it)
                    }
                }
                ctx.sink.replace("emojis", array)
            }
            val requestBuilderContext = JsonObjectWrapper(obj)
            // Uses call rather than callNotNull because no response body is parsed for a Unit
            // result.
            service.call("Emojis",
                "reportUsage",
                requestBuilderContext,
                true)
        }
    }

    public open suspend fun resolveByUnicode(unicodeSequence: String): String? {
        @Suppress("DuplicatedCode") return decorator.decorate<String?> {
            val factory = JsonNodeFactory(false)
            val obj = ObjectNode(factory)
            val ctx = JsonBuilderContext(obj, factory, objectMapper)
            ctx.putValue("unicodeSequence", unicodeSequence)
            val requestBuilderContext = JsonObjectWrapper(obj)
            // Unlike callNotNull, callWithParser allows a missing result, which maps to the
            // nullable String return.
            service.callWithParser("Emojis",
                "resolveByUnicode",
                requestBuilderContext,
                { element, context ->
                    element.asValue().asText()
                })
        }
    }

    /**
     * The hash is registered once per proxy instance, before any call can be made through it.
     */
    init {
        // announce this API's name together with its hash to the service transport
        service.transport.registerApiHash("Emojis", "dd7d784659eeaed1b0c18cab204e0d7cff44439e")
    }

    /**
     * Returns a list of Int values parsed from the response; an empty input still makes a call.
     */
    override suspend fun returnNonExisting(
        names: List<String>
    ): List<kotlin.Int> {
        return decorator.decorate {
            service.callNotNullDefaults<List<kotlin.Int>>(
                "Emojis",
                "returnNonExisting", { it ->
                    val __json__ = JsonBuilderContext(it, objectMapper)
                    run {
                        // The parameter is named names but goes out under the key "emojis"; an
                        // empty list still sends an empty array.
                        val l1 = JsonArrayBuilderContext(__json__.array("emojis"))
                        for (item in names) {
                            l1.value(item)
                        }
                    }
                },
                returnNonExistingParser()
            )
        }
    }

    /**
     * Returns one page of custom emoji info, selected by batchInfo; the response is parsed with
     * the same batch parser as search2.
     */
    override suspend fun customEmojisInfo(
        query: kotlin.String,
        batchInfo: runtime.batch.BatchInfo,
        sortBy: kotlin.String?,
        order: runtime.x.ColumnSortOrder?
    ): runtime.batch.Batch<circlet.client.api.CustomEmojiInfo> {
        return decorator.decorate {
            service.callNotNullDefaults<runtime.batch.Batch<circlet.client.api.CustomEmojiInfo>>(
                "Emojis",
                "customEmojisInfo", { it ->
                    val __json__ = JsonBuilderContext(it, objectMapper)
                    run {
                        __json__.value("query", query)
                    }

                    run {
                        val l0 = __json__.field("batchInfo")
                        run {
                            batchInfo.kotlinx_serialization_serialize(
                                l0,
                                service.serializationRegistry
                            )
                        }
                    }
                    // sortBy is written only when non-null, so a null leaves the key out of the
                    // request entirely rather than sending an explicit null.
                    if (sortBy != null) {
                        run {
                            __json__.value("sortBy", sortBy)
                        }
                    }
                    // Like sortBy, a null order omits the "order" key; when present it is written
                    // as a nested object through the serialization registry.
                    if (order != null) {
                        run {
                            order.kotlinx_serialization_serialize(
                                __json__.field("order"),
                                service.serializationRegistry
                            )
                        }
                    }
                },
                { n, pctx -> parseCustomEmojiInfoBatch(n, pctx) }
            )
        }
    }

    /**
     * Same response shape as customEmojisInfo, but filtered by an optional label and with no sort
     * options.
     */
    override suspend fun search2(
        query: kotlin.String,
        label: kotlin.String?,
        batchInfo: runtime.batch.BatchInfo
    ): runtime.batch.Batch<circlet.client.api.CustomEmojiInfo> {
        return decorator.decorate {
            service.callNotNullDefaults<runtime.batch.Batch<circlet.client.api.CustomEmojiInfo>>(
                "Emojis",
                "search2", { it ->
                    val __json__ = JsonBuilderContext(it, objectMapper)
                    run {
                        __json__.value("query", query)
                    }
                    // label is optional and left out of the request when null; query and batchInfo
                    // are always sent.
                    if (label != null) {
                        run {
                            __json__.value("label", label)
                        }
                    }
                    run {
                        val l0 = __json__.field("batchInfo")
                        run {
                            batchInfo.kotlinx_serialization_serialize(
                                l0,
                                service.serializationRegistry
                            )
                        }
                    }
                },
                { n, pctx -> parseCustomEmojiInfoBatch(n, pctx) }
            )
        }
    }

    override suspend fun emojisMeta(
    ): circlet.client.api.EmojisMetaDTO {
        return decorator.decorate {
            // The flag check runs inside decorate and before the call, so the request is never
            // sent when the EmojisMeta flag is not enabled for this service.
            requireApiFlag(circlet.client.api.Emojis.Flags.EmojisMeta, service)
            service.callNotNullDefaults<circlet.client.api.EmojisMetaDTO>(
                "Emojis",
                "emojisMeta",
                { it ->
                    JsonBuilderContext(it, objectMapper)
                },
                emojisMetaParser()
            )
        }
    }

    /**
     * These two methods do not override the Emojis interface, so they can be reached only through
     * this class.
     */
    suspend fun add(
        emoji: kotlin.String,
        attachmentId: kotlin.String
    ) {
        decorator.decorate {
            service.callDefaults(
                "Emojis",
                "add", { it ->
                    val __json__ = JsonBuilderContext(it, objectMapper)
                    run {
                        __json__.value("emoji", emoji)
                    }
                    run {
                        __json__.value("attachmentId", attachmentId)
                    }
                }
            )
        }
    }

    /**
     * Only the emoji name is sent; nothing is returned from the call.
     */
    suspend fun delete(
        emoji: kotlin.String
    ) {
        decorator.decorate {
            service.callDefaults(
                "Emojis",
                "delete", { it ->
                    val __json__ = JsonBuilderContext(it, objectMapper)
                    run {
                        __json__.value("emoji", emoji)
                    }
                }
            )
        }
    }
}
