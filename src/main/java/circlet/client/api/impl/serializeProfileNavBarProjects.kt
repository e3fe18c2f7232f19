/*
 * Writes a ProfileNavBarProjects as a JSON object with arenaId, id, a projects array, the archived
 * flag and an optional temporaryId.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileNavBarProjects
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileNavBarProjects(value: ProfileNavBarProjects, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("arenaId", value.arenaId)
    context.putString("id", value.id)
    // Projects are Refs, and each is written as its fullId() string.
    context.putArray("projects") { for (item in value.projects) addString(item.fullId()) }
    context.putBoolean("archived", value.archived)
    val temporaryId = value.temporaryId
    // temporaryId is left out when null rather than written as JSON null.
    if (temporaryId != null) {
        context.putString("temporaryId", temporaryId)
    }
}
