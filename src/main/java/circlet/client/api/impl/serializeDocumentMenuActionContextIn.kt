/*
 * Writes the single documentId field of a DocumentMenuActionContextIn; the registry argument is
 * not used.
 */
package circlet.client.api.impl

import circlet.client.api.drafts.DocumentMenuActionContextIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentMenuActionContextIn(value: DocumentMenuActionContextIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("documentId", value.documentId)
}
