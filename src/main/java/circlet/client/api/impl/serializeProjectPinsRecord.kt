/*
 * Writes a pins record. Id, name, arenaId and archived are always written, while the pins array
 * and temporaryId are left out when null. An empty pins list writes [].
 */
package circlet.client.api.impl

import circlet.client.api.ProjectPinsRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectPinsRecord(value: ProjectPinsRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("name", value.name)
    val pins = value.pins
    if (pins != null) {
        context.putArray("pins") { for (item in pins) addString(item) }
    }
    context.putString("arenaId", value.arenaId)
    val temporaryId = value.temporaryId
    if (temporaryId != null) {
        context.putString("temporaryId", temporaryId)
    }
    context.putBoolean("archived", value.archived)
}
