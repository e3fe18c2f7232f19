/*
 * Writes a TopicsResponsibleRecord with id and arenaId around an array of responsible references,
 * each written as a plain fullId() string rather than an object.
 */
package circlet.client.api.impl

import circlet.client.api.TopicsResponsibleRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTopicsResponsibleRecord(value: TopicsResponsibleRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putArray("responsible") { for (item in value.responsible) addString(item.fullId()) }
    context.putString("arenaId", value.arenaId)
}
