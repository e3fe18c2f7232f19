/*
 * Writes a DraftDocumentType as a bare JSON string value, its name, rather than as an object with
 * fields.
 */
package circlet.client.api.impl

import circlet.client.api.DraftDocumentType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext

fun serializeDraftDocumentType(value: DraftDocumentType, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    context.addString(value.name)
}
