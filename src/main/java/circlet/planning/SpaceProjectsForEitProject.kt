/*
 * An extension record that links an external issue tracker project to its
 * Space2ExternalProjectLink list; it has no name and is never flagged deleted.
 */
package circlet.planning

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class SpaceProjectsForEitProject(
    override val id: String,
   val spaceProjects: List<Space2ExternalProjectLink>,
    override val arenaId: String
) : ExtRecord<ExternalIssueTrackerProject> {
   override val optionalName get() = null
   override val typeName get() = arenaId
   override val isDeleted: Boolean get() = false
}
