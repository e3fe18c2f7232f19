/*
 * Pairs a team's profile with view models for its members.
 */
package circlet.android.domain.teamdir

import circlet.client.api.TD_Team

class Team(
    val profile: TD_Team,
    val members: List<MembershipProfileViewModel>
)
