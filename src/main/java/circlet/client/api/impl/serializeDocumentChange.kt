/*
 * Writes a document change as JSON. The documentId is always written. date2 is written as a long
 * from toEpochMillis(), and the meta and content details are nested via serializePolymorphic, but
 * each of these three appears only when not null.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentChange
import circlet.client.api.DocumentContentChangeDetails
import circlet.client.api.DocumentMetaChangeDetails
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis

fun serializeDocumentChange(value: DocumentChange, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("documentId", value.documentId)
    val date2 = value.date2
    if (date2 != null) {
        context.putLong("date2", date2.toEpochMillis())
    }
    val metaDetails = value.metaDetails
    // metaDetails and contentDetails are checked apart, so a change may carry either, both or
    // neither.
    if (metaDetails != null) {
        context.putObject("metaDetails") { serializePolymorphic(metaDetails, this, registry) }
    }
    val contentDetails = value.contentDetails
    if (contentDetails != null) {
        context.putObject("contentDetails") { serializePolymorphic(contentDetails, this, registry) }
    }
}
