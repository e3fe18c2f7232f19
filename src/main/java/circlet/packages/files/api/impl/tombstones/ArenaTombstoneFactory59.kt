package circlet.packages.files.api.impl.tombstones

import circlet.client.api.IssueStatus
import circlet.platform.api.CallContext

internal typealias ArenaTombstoneFactory59 = (String, String, CallContext) -> IssueStatus

/**
 * Both string fields are empty, one flag is true and the other false.
 */
internal val arenaTombstoneFactory59: ArenaTombstoneFactory59 = { arenaId, id, _ ->
    IssueStatus(id, true, "", false, "", arenaId)
}
