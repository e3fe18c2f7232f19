/*
 * Hands the content to serializePolymorphic on the same context and adds no wrapper key of its
 * own.
 */
package circlet.client.api.impl

import circlet.client.api.TextDocumentContent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTextDocumentContent(value: TextDocumentContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
