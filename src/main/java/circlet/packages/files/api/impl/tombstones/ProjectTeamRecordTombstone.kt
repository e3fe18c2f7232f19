/*
 * Builds a ProjectTeamRecord using the first declared ProjectTeamType constant, so reordering that
 * enum changes the value chosen here; other optional fields are null.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProjectTeamRecord
import circlet.client.api.ProjectTeamType
import circlet.platform.api.CallContext

internal class ProjectTeamRecordTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        return ProjectTeamRecord(id, ProjectTeamType.values().first(), null, null, null, arenaId)
    }
}
