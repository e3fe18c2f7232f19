package circlet.client.api.impl

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.batch.SyncBatch
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * Reads a reply that is an array of records, each through the deserializer that the registry
 * holds for [className] (a "className" field in an item wins; without [className] it alone names it).
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> parseRecordList(json: JsonElement, context: CallContext, className: String?): List<T> =
    (json as JsonArray).elements().map { context.registry.deserialize<T>(it.asObject(), context, className) as T }

suspend inline fun <reified T> parseRecordArray(json: JsonElement, context: CallContext, className: String): Array<T> =
    parseRecordList<T>(json, context, className).toTypedArray()

/**
 * Reads a reply that is one record of [className].
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> parseRecord(json: JsonElement, context: CallContext, className: String): T =
    context.registry.deserialize<T>(json.asObject(), context, className) as T

/**
 * Reads a reference: a selector string, or an inlined record of [className].
 */
suspend fun <T : ARecord> parseRef(json: JsonElement, context: CallContext, className: String): Ref<T> =
    context.registry.deserializeRef<T>(json, context) { el, c -> c.registry.deserialize<T>(el.asObject(), c, className)!! }!!

suspend fun <T : ARecord> parseRefList(json: JsonElement, context: CallContext, className: String): List<Ref<T>> =
    (json as JsonArray).elements().map { parseRef<T>(it, context, className) }

/**
 * Reads one page: "totalCount", "next" and the "data" items, each read by [item].
 */
suspend fun <T> parseBatch(json: JsonElement, context: CallContext, item: suspend (JsonElement, CallContext) -> T): Batch<T> {
    val obj = json.asObject()
    return Batch(
        getElement("totalCount", obj)?.asValue()?.asInt(),
        getElement("next", obj)!!.asValue().asText(),
        (getElement("data", obj)!! as JsonArray).elements().map { item(it, context) }
    )
}

/**
 * Reads a page whose items name their own class.
 */
suspend fun parseAnyBatch(json: JsonElement, context: CallContext): Batch<Any> =
    parseBatch(json, context) { el, c -> c.registry.deserialize<Any>(el.asObject(), c)!! }

suspend fun <T : ARecord> parseRefBatch(json: JsonElement, context: CallContext, className: String): Batch<Ref<T>> =
    parseBatch(json, context) { el, c -> parseRef<T>(el, c, className) }

suspend fun <T> parseRecordBatch(json: JsonElement, context: CallContext, className: String): Batch<T> =
    parseBatch(json, context) { el, c -> parseRecord<T>(el, c, className) }

/**
 * Reads one sync page: the "data" items, each a record of [className], and its "etag".
 */
suspend fun <T> parseSyncBatch(json: JsonElement, context: CallContext, className: String): SyncBatch<T> {
    val obj = json.asObject()
    return SyncBatch(
        (getElement("data", obj)!! as JsonArray).elements().map { parseRecord<T>(it, context, className) },
        getElement("etag", obj)!!.asValue().asText()
    )
}
