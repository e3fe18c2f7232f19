package circlet.planning

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * An issue tracker of a project; issues and drafts belong to one.
 */
@ApiSerializable
class IssueTracker(
    override val id: String,
    override val arenaId: String,
    val name: String,
    override val archived: Boolean
) : ARecord
