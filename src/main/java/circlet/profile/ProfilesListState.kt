/*
 * Turns a list of loaded weighted profiles into the final display list. An optional current-user
 * entry comes first, then the synthetic entries whose display name matches the pattern, then the
 * loaded profiles in their given order. The workspace's status and visibility properties are read
 * at call time, so the result reflects whoever is current when it is invoked.
 */
package circlet.profile

import circlet.client.api.ProjectTeamParticipation
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getDisplayNameForLanguage
import circlet.client.api.getDisplayNameForMe
import circlet.client.api.isMe
import circlet.workspaces.Workspace
import runtime.matchers.PatternMatcher

/**
 * Places the current user and synthetic entries before the matched profiles.
 */
class ProfilesListState constructor(
    private val currentUserOnTop: Boolean,
    private val workspace: Workspace,
    private val syntheticProfilesOnTop: List<Pair<TD_MemberProfile, ProjectTeamParticipation?>>
) : suspend (List<WeightedProfile?>, PatternMatcher) -> List<Pair<TD_MemberProfile, ProjectTeamParticipation?>> {

    override suspend fun invoke(p1: List<WeightedProfile?>, matcher: PatternMatcher): List<Pair<TD_MemberProfile, ProjectTeamParticipation?>> {
        // The !! requires every element to be non-null; a null entry throws a
        // NullPointerException.
        val profiles = p1.map { Pair(it!!.profile, it.participation) }
        // The current user is added only when the list does not already start with them
        val me = currentUserOnTop && profiles.firstOrNull()?.first?.let { !it.isMe(workspace.statusProperty.value.id) } ?: false
        val maybeMe = if (me) listOf(
                workspace.statusProperty.value.let {
                    val selectedOrgVisibilityCode = workspace.visibilityProperty.value
                    // The current user is matched on getDisplayNameForMe instead of the plain
                    // display name, and is paired with a null participation.
                    if (matcher.matches(it.getDisplayNameForMe(it.id, selectedOrgVisibilityCode))) {
                        listOf(Pair(it, null))
                    } else emptyList<Pair<TD_MemberProfile, ProjectTeamParticipation?>>()
                }
        ).flatten()
        else emptyList<Pair<TD_MemberProfile, ProjectTeamParticipation?>>()

        val synthprofs =
            if (syntheticProfilesOnTop.isNotEmpty()) {
                // Only the synthetic and current-user entries are checked against the matcher
                // here; the loaded profiles are kept as given.
                syntheticProfilesOnTop.filter {
                    val selectedOrgVisibilityCode = workspace.visibilityProperty.value
                    matcher.matches(it.first.getDisplayNameForLanguage(selectedOrgVisibilityCode))
                }
            } else emptyList()

        // The current user and synthetic entries come before the loaded profiles.
        return maybeMe + synthprofs + profiles
    }
}
