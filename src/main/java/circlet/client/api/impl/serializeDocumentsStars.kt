/*
 * Writes DocumentsStars as two string arrays, folders and documents, with each element being a
 * reference's fullId; empty lists yield empty arrays.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentsStars
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentsStars(value: DocumentsStars, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("folders") { for (item in value.folders) addString(item.fullId()) }
    context.putArray("documents") { for (item in value.documents) addString(item.fullId()) }
}
