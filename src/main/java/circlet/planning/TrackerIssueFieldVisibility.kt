package circlet.planning

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Extension record on an issue tracker telling which system fields its issues show.
 */
@ApiSerializable
class TrackerIssueFieldVisibility(
    override val id: String,
    override val arenaId: String,
    val systemIssueFieldVisibilities: List<IssueFieldVisibility>,
    override val archived: Boolean
) : ExtRecord<IssueTracker>
