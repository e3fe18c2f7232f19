/*
 * Writes a DocumentWithBody: the id, the archived flag and arenaId as plain values, documentBody
 * as a required nested object, and body as an optional one.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentHttpBody
import circlet.client.api.DocumentWithBody
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentWithBody(value: DocumentWithBody, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putBoolean("archived", value.archived)
    context.putObject("documentBody") { serializePolymorphic(value.documentBody, this, registry) }
    // body may be null and is then left out, while documentBody is always written.
    val body = value.body
    if (body != null) {
        context.putObject("body") { serializePolymorphic(body, this, registry) }
    }
    context.putString("arenaId", value.arenaId)
}
