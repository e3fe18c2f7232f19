/*
 * Writes a DocumentUserMeta as its id plus its mode, with the mode written as its name string.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentUserMeta
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentUserMeta(value: DocumentUserMeta, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("mode", value.mode.name)
}
