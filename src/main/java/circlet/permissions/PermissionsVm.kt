/*
 * Exposes a member's permission state as reactive properties keyed by string right codes: a global
 * set, plus maps for projects, members, profiles, teams and team members. The default checks
 * return functions of an XTrackable, so each read or track inside them goes through the caller's
 * tracker when the function runs. Member and team checks first consult the global set, then fall
 * back to the member's own entry or the entries along the team's path. loadPermissions waits for
 * the first value of three of the maps in turn.
 */
package circlet.permissions

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.common.permissions.ProfileRight
import circlet.common.permissions.ProjectRight
import circlet.common.permissions.Right
import circlet.common.permissions.ViewAllExternalUsers
import circlet.common.permissions.profileRightIds
import circlet.teams.rawTeamPath
import libraries.coroutines.extra.Lifetime
import runtime.reactive.PropertyImpl
import runtime.reactive.XTrackable
import runtime.reactive.awaitFirst

interface PermissionsVm {
    fun globalRights(): PropertyImpl<Set<String>>

    fun projectRights(): PropertyImpl<Map<String, Set<String>>>

    fun memberRights(): PropertyImpl<Map<String, Set<String>>>

    fun profileRights(): PropertyImpl<Map<String, Set<String>>>

    fun teamRights(): PropertyImpl<Map<String, Set<String>>>

    fun teamMemberRights(): PropertyImpl<Map<String, Map<String, Set<String>>>>

    fun hasGlobalRight(right: Right): (XTrackable) -> Boolean

    fun isExistingPermission(name: String): (XTrackable) -> Boolean

    /**
     * Passes only when the code is in the current global set, so an empty set gives false for
     * every name.
     */
    fun hasPermissionGlobally(name: String): (XTrackable) -> Boolean = { ar ->
        ar.read(globalRights()).contains(
            name
        )
    }

    fun hasProjectRight(project: PR_ProjectComplete, right: ProjectRight): Boolean

    fun hasProfileRight(profile: TD_MemberProfile, right: ProfileRight): (XTrackable) -> Boolean

    /**
     * A null external flag counts as internal, so such a profile takes the first branch.
     */
    fun hasPermission(profile: TD_MemberProfile, name: String): (XTrackable) -> Boolean = { ar ->
        val external = profile.external == true
        val id = profile.id

        var result = false
        if (!external) {
            if (ar.track(
                    hasPermissionGlobally(name)
                )) {
                result = true
            } else {
                // A profile id with no entry yields null, and the null-safe check turns that into
                // false.
                val rightsForMember = ar.read(memberRights())[id]
                if (rightsForMember?.contains(name) == true) {
                    result = true
                }
            }
        } else {
            // External members get the right globally only if they may be viewed at all
            // and the right is a profile-level one; otherwise their own rights decide.
            if (ar.track(
                    hasPermissionGlobally(
                        ViewAllExternalUsers.code
                    )
                ) && ar.track(
                    hasPermissionGlobally(
                        name
                    )
                ) && profileRightIds.contains(
                        name
                    )) {
                result = true
            } else {
                val rightsForMember = ar.read(memberRights())[id]
                if (rightsForMember?.contains(name) == true) {
                    result = true
                }
            }
        }

        result
    }

    /**
     * A null team gives false unless the code is granted globally, because the safe call chain
     * ends in null and null is not equal to true.
     */
    fun hasTeamPermission(team: TD_Team?, name: String): (XTrackable) -> Boolean = { ar ->
        if (ar.track(
                hasPermissionGlobally(name)
            )) {
            true
        } else {
            // A right on any team along the team's path counts.
            team?.rawTeamPath()?.any { pathTeam ->
                val rightsForTeam = ar.read(teamRights())[pathTeam.id]
                rightsForTeam?.contains(name) == true
            } == true
        }
    }

    /**
     * The three awaits run one after another under the same lifetime, while globalRights,
     * memberRights and teamRights are not awaited here.
     */
    suspend fun loadPermissions(lifetime: Lifetime) {
        profileRights().awaitFirst(lifetime)
        projectRights().awaitFirst(lifetime)
        teamMemberRights().awaitFirst(lifetime)
    }
}
