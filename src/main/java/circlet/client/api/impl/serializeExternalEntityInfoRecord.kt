/*
 * Writes an ExternalEntityInfoRecord object: id, archived flag, three optional text fields, a
 * transaction reference and arenaId.
 */
package circlet.client.api.impl

import circlet.client.api.ExternalEntityInfoRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeExternalEntityInfoRecord(value: ExternalEntityInfoRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putBoolean("archived", value.archived)
    // title, description and link are each left out when null.
    val title = value.title
    if (title != null) {
        context.putString("title", title)
    }
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
    val link = value.link
    if (link != null) {
        context.putString("link", link)
    }
    // The transaction Ref is written as its fullId() string, not as a nested object.
    context.putString("transaction", value.transaction.fullId())
    context.putString("arenaId", value.arenaId)
}
