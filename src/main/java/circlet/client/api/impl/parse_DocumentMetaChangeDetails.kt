/*
 * Decodes DocumentMetaChangeDetails. authors is a required array of CPrincipal objects. changeType
 * and the optional publicationDetails are deserialized by the registry under their type names.
 * sourceDate is an optional long converted with toKotlinXDateTime.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.DocumentMetaChangeDetails
import circlet.client.api.DocumentMetaChangeType
import circlet.client.api.PublicationDetails
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_DocumentMetaChangeDetails(reader: JsonElement, context: CallContext): DocumentMetaChangeDetails {
    // The cast assumes the input is a JSON object and throws ClassCastException otherwise.
    val json = reader as JsonObject
    // Required keys are authors, changeType, title, published and deleted. sourceDocumentId,
    // sourceDate and publicationDetails may be absent and then come out null. An empty authors
    // array gives an empty list, not a failure.
    return DocumentMetaChangeDetails(
        authors = getElement("authors", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! } },
        changeType = getElement("changeType", json)!!.let { context.registry.deserialize<DocumentMetaChangeType>(it.asObject(), context, "DocumentMetaChangeType")!! },
        sourceDocumentId = getElement("sourceDocumentId", json)?.let { it.asValue().asText() },
        sourceDate = getElement("sourceDate", json)?.let { it.asLong().toKotlinXDateTime() },
        title = getElement("title", json)!!.let { it.asValue().asText() },
        published = getElement("published", json)!!.let { it.asValue().asBoolean() },
        deleted = getElement("deleted", json)!!.let { it.asValue().asBoolean() },
        publicationDetails = getElement("publicationDetails", json)?.let { context.registry.deserialize<PublicationDetails>(it.asObject(), context, "PublicationDetails")!! }
    )
}
