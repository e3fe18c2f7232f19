/*
 * Writes the new content under docContent as a nested object built by serializePolymorphic, with
 * no null check, so the key is always present.
 */
package circlet.client.api.impl

import circlet.client.api.TextDocumentBodyUpdateIn
import circlet.client.api.TextDocumentContent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTextDocumentBodyUpdateIn(value: TextDocumentBodyUpdateIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("docContent") { serializePolymorphic(value.docContent, this, registry) }
}
