/*
 * Writes a DocumentHistoryUnfurlDetails: document and title as strings, then three optional
 * date-times, each turned into a long by toEpochMillis.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentHistoryUnfurlDetails
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis

fun serializeDocumentHistoryUnfurlDetails(value: DocumentHistoryUnfurlDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("document", value.document)
    context.putString("title", value.title)
    // version2, base2 and preview2 are each checked on their own, so any mix of them may be
    // missing from the output.
    val version2 = value.version2
    if (version2 != null) {
        context.putLong("version2", version2.toEpochMillis())
    }
    val base2 = value.base2
    if (base2 != null) {
        context.putLong("base2", base2.toEpochMillis())
    }
    val preview2 = value.preview2
    if (preview2 != null) {
        context.putLong("preview2", preview2.toEpochMillis())
    }
}
