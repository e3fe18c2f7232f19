/*
 * Builds a ProjectCollaboratorsRecord from a record id and arena id, in that order, followed by
 * two empty lists; the call context is ignored.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProjectCollaboratorsRecord
import circlet.platform.api.CallContext

private object ProjectCollaboratorsRecordTombstone : (String, String, CallContext) -> ProjectCollaboratorsRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProjectCollaboratorsRecord =
            ProjectCollaboratorsRecord(id, arenaId, emptyList(), emptyList())
}
