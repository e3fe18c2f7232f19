/*
 * Bundles a board's owners, columns, issue fields and optional name, description and backlog
 * reference for API transfer.
 */
package circlet.planning

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class BoardInfo(
    val owners: BoardOwners,
    val columns: BoardColumns,
    val name: String?,
    val description: String?,
    val issueFields: List<BoardIssueField>,
    val backlog: Ref<BoardBacklog>?
)
