/*
 * Writes a ProfileAbsencesRecord as a JSON object holding its id, arenaId and an absences array.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileAbsencesRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileAbsencesRecord(value: ProfileAbsencesRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    // Each absence Ref becomes the string from its fullId(), not a nested object, and an empty
    // list still writes an empty array.
    context.putArray("absences") { for (item in value.absences) addString(item.fullId()) }
    context.putString("arenaId", value.arenaId)
}
