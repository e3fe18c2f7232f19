/*
 * Writes a batch of document change groups as JSON: a baseline object, then a batch object holding
 * the paging keys and the groups.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentChangeGroupsBatch
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentChangeGroupsBatch(value: DocumentChangeGroupsBatch, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("baseline") {
        putObject("metaDetails") { serializePolymorphic(value.baseline.metaDetails, this, registry) }
        putObject("contentDetails") { serializePolymorphic(value.baseline.contentDetails, this, registry) }
    }
    context.putObject("batch") {
        val totalCount = value.batch.totalCount
        if (totalCount != null) putInt("totalCount", totalCount)
        putString("next", value.batch.next)
        putArray("data") {
            // data nests arrays. Each group becomes an inner array of change objects, so groups of
            // two changes and one change give inner arrays of two and one.
            for (group in value.batch.data) newElement().array { for (change in group) addObject { serializePolymorphic(change, this, registry) } }
        }
    }
}
