/*
 * Writes a folder item by handing it whole to serializePolymorphic on the same context, without
 * adding a wrapper object.
 */
package circlet.client.api.impl

import circlet.client.api.documents.DocumentFolderItem
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentFolderItem(value: DocumentFolderItem, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
