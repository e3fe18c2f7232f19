/*
 * Declares a serializable record for ProjectTeamArena that describes a project team by its
 * ProjectTeamType. It can list teams and member references, or point at a single team, and every
 * reference field may be null.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectTeamRecord(
    override val id: String,
    val type: ProjectTeamType,
    val teams: List<Ref<TD_Team>>?,
    val memberRefs: List<Ref<ProjectTeamMemberRecord>>?,
    val team: Ref<TD_Team>?,
    override val arenaId: String
) : ExtRecord<PR_Project> {
    /**
     * Null on every instance, whatever arenaId was passed in.
     */
    override val parentId: String? = null

    /**
     * Always false on every read, whatever the record's type.
     */
    val isArchived: Boolean
        get() = false
}
