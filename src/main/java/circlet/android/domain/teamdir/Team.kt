package circlet.android.domain.teamdir

import circlet.client.api.TD_Team

/**
 * Pairs a team with the view models of its members.
 */
class Team(
    private val team: TD_Team,
    private val members: List<MembershipProfileViewModel>
) {
}
