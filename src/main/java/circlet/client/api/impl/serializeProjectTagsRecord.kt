/*
 * Writes a tags record as its id, the tags as an array of plain strings (an empty list gives []),
 * and its arenaId.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectTagsRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectTagsRecord(value: ProjectTagsRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putArray("tags") { for (item in value.tags) addString(item) }
    context.putString("arenaId", value.arenaId)
}
