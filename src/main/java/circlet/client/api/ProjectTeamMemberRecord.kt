/*
 * Declares a serializable record of one profile's membership in a project, with an optional role
 * reference, a join date and an active flag, stored in ProjectTeamMemberArena.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectTeamMemberRecord(
    override val id: String,
    val project: Ref<PR_Project>,
    val profile: Ref<TD_MemberProfile>,
    val role: Ref<TD_Role>?,
    val joinDate: KotlinXDateTime,
    val active: Boolean,
    override val arenaId: String
) : ARecord {

    /**
     * A getter that returns null on every read.
     */
    override val parentId: String?
        get() = null

    val isArchived: Boolean
        get() = active
}
