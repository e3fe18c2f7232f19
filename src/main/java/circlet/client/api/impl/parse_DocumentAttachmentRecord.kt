/*
 * Reads a DocumentAttachmentRecord in which id, arenaId, contentType, createdAt, size and archived
 * are required and name and temporaryId may be absent. Strings use asText. The two numbers are
 * read differently: createdAt with asLong on the element itself and then toKotlinXDateTime, and
 * size with asValue().asLong() as a plain Long.
 */
package circlet.client.api.impl

import circlet.client.api.attachments.documents.DocumentAttachmentRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime

suspend fun parse_DocumentAttachmentRecord(reader: JsonElement, context: CallContext): DocumentAttachmentRecord {
    val json = reader as JsonObject
    // A missing required key throws NullPointerException from !!, so no record is built with a
    // default size or date.
    return DocumentAttachmentRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)?.let { it.asValue().asText() },
        contentType = getElement("contentType", json)!!.let { it.asValue().asText() },
        createdAt = getElement("createdAt", json)!!.let { it.asLong().toKotlinXDateTime() },
        size = getElement("size", json)!!.let { it.asValue().asLong() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() }
    )
}
