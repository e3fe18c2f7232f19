/*
 * Builds a placeholder ProjectTeamRecord whose type is the first declared ProjectTeamType
 * constant. Reordering that enum changes the tombstone, and an empty enum would make first()
 * throw.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProjectTeamRecord
import circlet.client.api.ProjectTeamType
import circlet.platform.api.CallContext

object ProjectTeamRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ProjectTeamRecord(
            id,
            ProjectTeamType.values().first(),
            null,
            null,
            null,
            arenaId
        )
}
