/*
 * Reads one DocumentChange. documentId is required text, and date2 is optional, read with asLong
 * and converted by toKotlinXDateTime. The metaDetails and contentDetails parts are optional
 * objects deserialized through the registry under their type names.
 * parse_DocumentChangeGroupsBatch calls this for every entry of every change group.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentChange
import circlet.client.api.DocumentContentChangeDetails
import circlet.client.api.DocumentMetaChangeDetails
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime

suspend fun parse_DocumentChange(reader: JsonElement, context: CallContext): DocumentChange {
    val json = reader as JsonObject
    // A change may carry either part, both or neither; each absent key leaves that field null.
    return DocumentChange(
        documentId = getElement("documentId", json)!!.asValue().asText2(),
        date2 = getElement("date2", json)?.let { it.asLong().toKotlinXDateTime() },
        metaDetails = getElement("metaDetails", json)?.let { context.registry.deserialize<DocumentMetaChangeDetails>(it.asObject(), context, "DocumentMetaChangeDetails")!! },
        contentDetails = getElement("contentDetails", json)?.let { context.registry.deserialize<DocumentContentChangeDetails>(it.asObject(), context, "DocumentContentChangeDetails")!! }
    )
}
