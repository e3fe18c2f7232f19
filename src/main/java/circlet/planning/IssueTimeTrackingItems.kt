package circlet.planning

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Extension record on an issue listing the time tracked on it.
 */
@ApiSerializable
class IssueTimeTrackingItems(
    override val id: String,
    override val arenaId: String,
    val items: List<Ref<TimeTrackingItem>>,
    val projectId: String
) : ExtRecord<Issue>
