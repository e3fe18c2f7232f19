/*
 * Writes a ProjectCollaboratorsRecord as a JSON object with id, arenaId and two arrays of
 * collaborators.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectCollaboratorsRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectCollaboratorsRecord(value: ProjectCollaboratorsRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("arenaId", value.arenaId)
    // collaboratorsProfiles and collaboratorsTeams both hold Refs written as fullId() strings, and
    // each array is written even when empty, so both keys are always present.
    context.putArray("collaboratorsProfiles") { for (item in value.collaboratorsProfiles) addString(item.fullId()) }
    context.putArray("collaboratorsTeams") { for (item in value.collaboratorsTeams) addString(item.fullId()) }
}
