/*
 * Extension record of the team arena that lists membership references together with its own id and
 * arena id.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TeamMembershipsRecord(
    override val id: String,
    val memberships: List<Ref<TD_Membership>>,
    override val arenaId: String
) : ExtRecord<TD_Team> {
    /**
     * The parent id is always null, and the record never reports itself as archived.
     */
    override val parentId: String? get() = null
    val isArchived: Boolean get() = false
}
