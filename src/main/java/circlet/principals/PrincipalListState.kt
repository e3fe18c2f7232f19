/*
 * Picks a member's selector section: deactivated accounts first, then by participation ordinal,
 * and without participation by the external flag, defaulting to OTHER.
 */
package circlet.principals

import circlet.client.api.ProjectTeamParticipation
import circlet.client.api.TD_MemberProfile

fun sectionOf(
    member: TD_MemberProfile,
    teamParticipation: ProjectTeamParticipation?)
: ProjectPrincipalSelectorSection {
    if (member.notAMember) return ProjectPrincipalSelectorSection.DEACTIVATED_ACCOUNT

    // participation values are matched by their declaration order
    when (teamParticipation?.ordinal) {
        4, 2 -> return ProjectPrincipalSelectorSection.OTHER
        3 -> return ProjectPrincipalSelectorSection.EXTERNAL
        null -> {
            // Null participation with external not true falls through to OTHER.
            if (member.external == true) return ProjectPrincipalSelectorSection.EXTERNAL
        }
        else -> return ProjectPrincipalSelectorSection.TEAM
    }

    return ProjectPrincipalSelectorSection.OTHER
}
