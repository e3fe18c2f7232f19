/*
 * Builds a placeholder ProjectCollaboratorsRecord from the arena id and record id, passed in that
 * order. As an object implementing Function3, it can be handed to any code that expects a
 * three-argument factory for this record.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProjectCollaboratorsRecord
import circlet.platform.api.CallContext

object ProjectCollaboratorsRecordTombstone : Function3<String, String, CallContext, ProjectCollaboratorsRecord> {
    override fun invoke(arenaId : String, id: String, context : CallContext): ProjectCollaboratorsRecord {
        // Both collaborator lists are empty, so the placeholder names no collaborator.
        return ProjectCollaboratorsRecord(
            id = id,
            arenaId = arenaId,
            collaboratorsProfiles = emptyList(),
            collaboratorsTeams = emptyList()
        )
    }
}
