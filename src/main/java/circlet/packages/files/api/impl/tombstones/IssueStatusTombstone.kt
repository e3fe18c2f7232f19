/*
 * Builds a placeholder IssueStatus from the entity id and the arena id; the call context is
 * unused.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.IssueStatus
import circlet.platform.api.CallContext

internal typealias IssueStatusTombstone = (String, String, CallContext) -> IssueStatus

/**
 * The first flag is true and the second false, and both strings are empty.
 */
internal val issueStatusTombstone: IssueStatusTombstone = { arenaId, id, _ ->
    IssueStatus(id, true, "", false, "", arenaId)
}
