/*
 * Writes a change baseline as JSON, nesting metaDetails and contentDetails via
 * serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentChangeBaseline
import circlet.client.api.DocumentContentChangeDetails
import circlet.client.api.DocumentMetaChangeDetails
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentChangeBaseline(value: DocumentChangeBaseline, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // serializeDocumentChangeGroupsBatch writes these same two keys inline for its baseline, so
    // renaming a key means changing it in both places.
    context.putObject("metaDetails") { serializePolymorphic(value.metaDetails, this, registry) }
    context.putObject("contentDetails") { serializePolymorphic(value.contentDetails, this, registry) }
}
