/*
 * Writes a DocumentMetaChangeDetails into a JSON object. Authors and changeType are nested through
 * serializePolymorphic, and the source document id and source date are omitted when null. The
 * source date is written as a long from toEpochMillis. title, published and deleted are always
 * present.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.DocumentMetaChangeDetails
import circlet.client.api.DocumentMetaChangeType
import circlet.client.api.PublicationDetails
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis

fun serializeDocumentMetaChangeDetails(value: DocumentMetaChangeDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("authors") { for (item in value.authors) addObject { serializePolymorphic(item, this, registry) } }
    context.putObject("changeType") { serializePolymorphic(value.changeType, this, registry) }
    val sourceDocumentId = value.sourceDocumentId
    if (sourceDocumentId != null) {
        context.putString("sourceDocumentId", sourceDocumentId)
    }
    val sourceDate = value.sourceDate
    if (sourceDate != null) {
        context.putLong("sourceDate", sourceDate.toEpochMillis())
    }
    context.putString("title", value.title)
    context.putBoolean("published", value.published)
    context.putBoolean("deleted", value.deleted)
    // publicationDetails becomes a nested object only when present; when it is null the key is
    // skipped entirely.
    val publicationDetails = value.publicationDetails
    if (publicationDetails != null) {
        context.putObject("publicationDetails") { serializePolymorphic(publicationDetails, this, registry) }
    }
}
