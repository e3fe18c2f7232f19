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

@Suppress("RedundantSuspendModifier", "UNUSED_ANONYMOUS_PARAMETER", "UnusedMainParameter", "UNUSED_VARIABLE")
public open class EmojisProxy(private val service: ApiService, private val decorator: Decorator) {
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
                { element, context ->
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
                val factory = ctx.nodeFactory
                val r = ObjectNode(factory)
                JsonBuilderContext(r, factory, ctx.mapper).apply {
                    // A null batchInfo still sends an empty "batchInfo" object rather than
                    // omitting the field.
                    if (batchInfo != null) {
                        writeSyncBatchInfo(batchInfo, this, service.serializationRegistry)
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
                { element, context ->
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
                val arrayFactory = ctx.nodeFactory
                val array = ArrayNode(arrayFactory)
                JsonArrayBuilderContext(array, arrayFactory, ctx.mapper).apply {
                    // Order is preserved: emojis are added to the array in list order, and an
                    // empty list sends an empty array.
                    emojis.forEach {
                        add(it)
                    }
                }
                ctx.sink.Y("emojis", array)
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
            ctx.put("unicodeSequence", unicodeSequence)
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
}
