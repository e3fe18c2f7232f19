/*
 * Writes a folder access-change event as JSON: the meta object nested via serializePolymorphic,
 * then folder written as a plain string rather than a ref.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.subscriptions.DocumentFolderOwnAccessChangedEvent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentFolderOwnAccessChangedEvent(value: DocumentFolderOwnAccessChangedEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("meta") { serializePolymorphic(value.meta, this, registry) }
    context.putString("folder", value.folder)
}
