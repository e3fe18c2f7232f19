package circlet.planning

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Extension record on an issue tracker with the order of the issue fields.
 */
@ApiSerializable
class TrackerIssueFieldOrder(
    override val id: String,
    override val arenaId: String,
    val fields: List<IssueFieldOrder>,
    override val archived: Boolean
) : ExtRecord<IssueTracker>
