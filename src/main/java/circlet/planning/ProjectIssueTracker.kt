/*
 * Serializable project extension record listing the issue trackers linked to a project, each with
 * a key; its arena id serves as its type name.
 */
package circlet.planning

import circlet.client.api.PR_Project
import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectIssueTracker(
    override val id: String,
    override val arenaId: String,
    val trackers: List<ProjectIssueTrackerItem>,
    override val isDeleted: Boolean
): ExtRecord<PR_Project> {
    override val optionalName: String? get() = null
    override val typeName: String get() = arenaId
}
