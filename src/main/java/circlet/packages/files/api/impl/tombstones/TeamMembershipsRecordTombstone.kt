/*
 * Builds a TeamMembershipsRecord holding the requested id and arenaId and an empty list; the call
 * context is left unused.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.TeamMembershipsRecord
import circlet.platform.api.CallContext

internal class TeamMembershipsRecordTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        return TeamMembershipsRecord(id, emptyList(), arenaId)
    }
}
