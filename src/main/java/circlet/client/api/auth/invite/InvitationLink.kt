/*
 * Plain value describing a reusable invitation link: who created it and when, an optional expiry,
 * a use limit beside the current use count, and the team, role, project and global role granted.
 */
package circlet.client.api.auth.invite

import circlet.client.api.CPrincipal
import circlet.client.api.GlobalRole
import circlet.client.api.PR_Project
import circlet.client.api.ProjectTeamRole
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref

/**
 * InvitationLinkRecord wraps this value and takes its record id from id and its deleted flag from
 * enabled.
 */
class InvitationLink(
    val id: String,
    val name: String,
    val createdBy: CPrincipal,
    val createdAt: KotlinXDateTime,
    val expiresAt: KotlinXDateTime?,
    val maxUses: Int,
    val usedCount: Int,
    val team: Ref<TD_Team>?,
    val role: Ref<TD_Role>?,
    val project: Ref<PR_Project>?,
    val globalRole: GlobalRole?,
    val projectRole: ProjectTeamRole,
    val message: String?,
    val enabled: Boolean
)
