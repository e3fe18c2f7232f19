/*
 * Writes an HTTP document body: docContent as a nested polymorphic object and attachments as an
 * array of polymorphic objects. Both are always written, and a body with no attachments gives an
 * empty array.
 */
package circlet.client.api.impl

import circlet.client.api.AttachmentInfo
import circlet.client.api.TextDocumentContent
import circlet.client.api.TextDocumentHttpBody
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTextDocumentHttpBody(value: TextDocumentHttpBody, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("docContent") { serializePolymorphic(value.docContent, this, registry) }
    context.putArray("attachments") { for (item in value.attachments) addObject { serializePolymorphic(item, this, registry) } }
}
