package circlet.planning

import circlet.client.api.search.IssueSearchExpression
import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A saved issue list: a name and the search expression that selects its issues.
 */
@ApiSerializable
class IssueView(
    override val id: String,
    override val arenaId: String,
    val name: String,
    val searchExpression: IssueSearchExpression?,
    override val archived: Boolean,
    override val temporaryId: String?
) : ARecord
