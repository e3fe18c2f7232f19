/*
 * Writes a request to create a document body: the type's name always, then content as a nested
 * polymorphic object, bodyId and bodyTitle, each only when not null.
 */
package circlet.client.api.impl

import circlet.client.api.DraftDocumentType
import circlet.client.api.TextDocumentBodyCreateIn
import circlet.client.api.TextDocumentContent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTextDocumentBodyCreateIn(value: TextDocumentBodyCreateIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("type", value.type.name)
    val content = value.content
    if (content != null) {
        context.putObject("content") { serializePolymorphic(content, this, registry) }
    }
    val bodyId = value.bodyId
    if (bodyId != null) {
        // An empty bodyId or bodyTitle string is still written; only null drops the key.
        context.putString("bodyId", bodyId)
    }
    val bodyTitle = value.bodyTitle
    if (bodyTitle != null) {
        context.putString("bodyTitle", bodyTitle)
    }
}
