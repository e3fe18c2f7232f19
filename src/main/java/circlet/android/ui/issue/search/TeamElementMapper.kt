/*
 * Maps a team to a list element, marking it as current when its id equals the given team
 * reference's id.
 */
package circlet.android.ui.issue.search

import circlet.client.api.TD_Team
import circlet.platform.api.Ref

internal class TeamElementMapper(
        private val currentTeamRef: Ref<TD_Team>?
) : (TD_Team) -> IssueElementSelectionContract.Element.Team {
    override fun invoke(it: TD_Team): IssueElementSelectionContract.Element.Team {
        return IssueElementSelectionContract.Element.Team(it, it.id == currentTeamRef?.id)
    }
}
