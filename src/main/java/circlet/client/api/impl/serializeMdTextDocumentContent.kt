/*
 * Writes an MdTextDocumentContent as a JSON object holding its text under the key "text"; the
 * registry is not used.
 */
package circlet.client.api.impl

import circlet.client.api.MdTextDocumentContent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMdTextDocumentContent(value: MdTextDocumentContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("text", value.text)
}
