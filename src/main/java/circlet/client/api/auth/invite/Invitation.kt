/*
 * Serializable arena record of one invitation sent to an email address, with an expiry, the
 * inviter, and optional name, message, note and member profile. It also names what the invitee
 * will be granted: a team, role, project with project role, and a global role.
 */
package circlet.client.api.auth.invite

import circlet.client.api.CPrincipal
import circlet.client.api.GlobalRole
import circlet.client.api.PR_Project
import circlet.client.api.ProjectTeamRole
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class Invitation(
    override val id: String,
    val expiresAt: KotlinXDateTime,
    val inviteeEmail: String,
    val flag: Boolean,
    val inviteeName: String?,
    val message: String?,
    val note: String?,
    val memberProfile: Ref<TD_MemberProfile>?,
    val inviter: CPrincipal,
    val team: Ref<TD_Team>?,
    val role: Ref<TD_Role>?,
    val project: Ref<PR_Project>?,
    val projectRole: ProjectTeamRole?,
    val globalRole: GlobalRole?,
    val accepted: Boolean?
) : ARecord {
    /**
     * Ties every Invitation to InvitationArena by using that arena's prefix as its type name.
     */
    override val typeName: String
        get() = InvitationArena.prefix

    override val optionalName: String?
        get() = null

    /**
     * A null accepted counts as false, so only accepted == true makes the invitation report as
     * deleted.
     */
    val deleted: Boolean
        get() = accepted ?: false
}
