/*
 * Serializable record of a member holding a role in a team over optional date and timestamp
 * ranges. It links to an approver and an inviter, and to the membership it edits or the one
 * pending as its edit. It has no equals override, so instances compare by identity, and its
 * toString prints referenced records only by id.
 */
package circlet.client.api

import circlet.client.api.fields.AExtendedEntityRecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.GeneratePublicJsonifyFunction

@ApiSerializable
@GeneratePublicJsonifyFunction
class TD_Membership(
    override val id: String,
    val member: Ref<TD_MemberProfile>,
    val team: Ref<TD_Team>,
    val role: Ref<TD_Role>,
    val lead: Boolean,
    val approver: Ref<TD_MemberProfile>?,
    val since: KotlinXDate?,
    val till: KotlinXDate?,
    val activeSince: KotlinXDateTime?,
    val activeTill: KotlinXDateTime?,
    val requiresApproval: Boolean,
    override val archived: Boolean,
    val editFor: Ref<TD_Membership>?,
    val pendingEdit: Ref<TD_Membership>?,
    val invitedBy: Ref<TD_MemberProfile>?,
    override val arenaId: String,
) : AExtendedEntityRecord {
    /**
     * arenaId has no default here, so the caller always chooses the type name.
     */
    override val typeName: String get() = arenaId
    override val optionalName: String? get() = null
    override val isDeleted: Boolean get() = archived

    override fun toString(): String {
        return buildString {
            // only print ids in a compact way
            val m = member.id
            val t = team.id
            val rl = role.id
            // Absent edit links print as the text null through the safe call.
            val eF = editFor?.id
            val pE = pendingEdit?.id
            append("id=${id}, member=${m}, team=${t}, role=${rl}, lead=${lead}")
            // Dates and timestamps print through their own toString, while approver and invitedBy
            // are left out of the output.
            append(", since=${since}, till=${till}, activeSince=${activeSince}, activeTill=${activeTill}, requiresApproval=${requiresApproval}")
            append(", editFor=${eF}, pendingEdit=${pE}, archived=${archived}")
        }
    }
}
