/*
 * Declares a deprecated serializable record for ProjectMembersArena that holds a project's member
 * profiles, member teams, admin profiles and admin teams as four separate reference lists.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@Deprecated("")
@ApiSerializable
class ProjectMembersRecord(
    override val id: String,
    val memberProfiles: List<Ref<TD_MemberProfile>>,
    val memberTeams: List<Ref<TD_Team>>,
    val adminProfiles: List<Ref<TD_MemberProfile>>,
    val adminTeams: List<Ref<TD_Team>>,
    override val arenaId: String,
) : ExtRecord<PR_Project> {
    /**
     * parentId is null on every instance, whatever id or arenaId it was built with.
     */
    override val parentId: String? = null

    /**
     * Computed on each read and always false; the record keeps no archived state.
     */
    val isArchived: Boolean
        get() = false
}
