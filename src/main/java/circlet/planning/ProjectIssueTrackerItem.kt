/*
 * Pairs an issue tracker reference with a key string.
 */
package circlet.planning

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectIssueTrackerItem(
    val tracker: Ref<IssueTracker>,
    val key: String
)
