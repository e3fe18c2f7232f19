/*
 * Builds one role list item for each active membership, in record order. Each item carries the
 * resolved role and team names and uses the approver's display name as its description. Its click
 * opens the team screen. The approver, role and team references are resolved with resolveOrThrow,
 * so any reference that fails to resolve stops the whole list with an exception.
 */
package circlet.android.ui.profile.converters

import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.profile.profileScreen.ProfileContract
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.getDisplayNameForLanguage
import circlet.client.api.isMembershipActive
import circlet.platform.client.resolveOrThrow

fun getRoleItems(record: ProfileMembershipRecord?, navigation: Navigation): List<ProfileContract.ProfileListItem> {
    if (record == null) return emptyList()
    val result = mutableListOf<ProfileContract.ProfileListItem>()
    val memberships = record.memberships.filter { isMembershipActive(it) }

    for (membership in memberships) {
        val approver = membership.approver
        val approverId = approver?.id
        val approverDisplayName = approver
            ?.resolveOrThrow()
            ?.getDisplayNameForLanguage(null)
        val teamClick: () -> Unit = {
            val screen = NavigationScreen.Team(membership.team.id)
            navigation.openScreen(screen)
        }
        // The secondary click exists only when the membership has an approver. Otherwise it stays
        // null, so the item offers no way to open an approver profile.
        val approverClick: (() -> Unit)? = if (approverId != null) {
            {
                val screen = NavigationScreen.ProfileById(approverId)
                navigation.openScreen(screen)
            }
        } else {
            null
        }
        val role = ProfileContract.ProfileListItem.Role(
            id = membership.id,
            name = membership.role.resolveOrThrow().name,
            teamName = membership.team.resolveOrThrow().name,
            description = approverDisplayName,
            onClick = teamClick,
            onSecondaryClick = approverClick
        )
        result += role
    }

    return result
}
