/*
 * Implements PermissionsVm over writable global, member and team right properties, then checks
 * hasPermission, hasProfileRight and hasTeamPermission, whose results are functions evaluated
 * against an XTrackable. A member holds a right from the global set or from rights stored under
 * its own id; a team right comes from the global set or the team's entry.
 */
package circlet.permissions

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileName
import circlet.client.api.TD_Team
import circlet.common.permissions.EditAbsences
import circlet.common.permissions.ProfileRight
import circlet.common.permissions.ProjectRight
import circlet.common.permissions.Right
import circlet.common.permissions.ViewAllExternalUsers
import circlet.common.permissions.ViewProfile
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import runtime.reactive.PropertyImpl
import runtime.reactive.XTrackable

/**
 * The permission checks that screens and menus ask a workspace's permissions: who holds a right on
 * a member (a guest only through a profile right, when guests may be seen) and on a team.
 */
class PermissionsVmTest {

    /** The rights as the workspace's permissions hold them after loading; only the checks are the interface's own. */
    private class Rights : PermissionsVm {
        /**
         * Each property is a set of right codes or a map from id to right codes; tests assign
         * value between checks to change what is held.
         */
        val global = PropertyImpl<Set<String>>(emptySet())
        val members = PropertyImpl<Map<String, Set<String>>>(emptyMap())
        val teams = PropertyImpl<Map<String, Set<String>>>(emptyMap())
        override fun globalRights() = global
        override fun projectRights() = PropertyImpl<Map<String, Set<String>>>(emptyMap())
        override fun memberRights() = members
        /**
         * Member and profile rights are one property, so a single assignment grants both.
         */
        override fun profileRights() = members
        override fun teamRights() = teams
        override fun teamMemberRights() = PropertyImpl<Map<String, Map<String, Set<String>>>>(emptyMap())
        /**
         * Both right checks route to the code-based checks under test, so they share the same
         * rules.
         */
        override fun hasGlobalRight(right: Right) = hasPermissionGlobally(right.code)
        override fun isExistingPermission(name: String): (XTrackable) -> Boolean = { false }
        override fun hasProjectRight(project: PR_ProjectComplete, right: ProjectRight) = false
        override fun hasProfileRight(profile: TD_MemberProfile, right: ProfileRight) = hasPermission(profile, right.code)
    }

    /**
     * A tracking context that adds nothing; the returned check functions are just called with it.
     */
    private val now = object : XTrackable {}

    /**
     * external set to true makes the profile a guest in these checks, while null and false behave
     * as members.
     */
    private fun profile(id: String, external: Boolean?) =
        TD_MemberProfile(id, id, TD_ProfileName(id, id), true, null, null, null, emptyList(), false, false, external = external)

    @Test
    fun aMemberHoldsARightGloballyOrOnTheirOwnProfileAndAGuestOnlyProfileRights() {
        val rights = Rights()
        val member = profile("m", external = null)
        val guest = profile("g", external = true)
        assertFalse(rights.hasPermission(member, EditAbsences.code)(now))

        rights.members.value = mapOf("m" to setOf(EditAbsences.code))
        assertTrue(rights.hasPermission(member, EditAbsences.code)(now))
        // Rights stored under "m" do not reach another profile id.
        assertFalse(rights.hasPermission(profile("other", null), EditAbsences.code)(now))

        rights.global.value = setOf(EditAbsences.code, ViewProfile.code)
        // A global right applies to a non-guest profile with no entry of its own.
        assertTrue(rights.hasProfileRight(profile("other", false), ViewProfile)(now))
        // a guest gets a global right only when guests may be seen, and only a profile right
        assertFalse(rights.hasProfileRight(guest, ViewProfile)(now))
        rights.global.value = setOf(EditAbsences.code, ViewProfile.code, ViewAllExternalUsers.code)
        assertTrue(rights.hasProfileRight(guest, ViewProfile)(now))
        assertFalse(rights.hasPermission(guest, EditAbsences.code)(now))
        rights.members.value = mapOf("g" to setOf(EditAbsences.code))
        // A right stored under the guest's own id is held whatever the global set says.
        assertTrue(rights.hasPermission(guest, EditAbsences.code)(now))
    }

    @Test
    fun aTeamRightIsHeldGloballyOrOnTheTeam() {
        val rights = Rights()
        val team = TD_Team("t", "Team", "", null, null, null, false, null, null, null, null, "teams")
        assertFalse(rights.hasTeamPermission(team, EditAbsences.code)(now))
        assertFalse(rights.hasTeamPermission(null, EditAbsences.code)(now))
        rights.teams.value = mapOf("t" to setOf(EditAbsences.code))
        // An entry under the team's id grants the right.
        assertTrue(rights.hasTeamPermission(team, EditAbsences.code)(now))
        rights.teams.value = emptyMap()
        rights.global.value = setOf(EditAbsences.code)
        // With no team, the global set alone decides.
        assertTrue(rights.hasTeamPermission(null, EditAbsences.code)(now))
    }
}
