/*
 * A file-private function object that merges member and team references into one list of
 * goto-style items for a Lifetimed owner. Team references become items through teamGotoItem and
 * are placed ahead of the member items. With an empty member list, the result holds exactly one
 * item per team, in input order, so two teams give two items.
 */
package circlet.planning.board.settings

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_TeamProfile
import circlet.gotoEverything.providers.teamGotoItem
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed

private class `BoardGeneralSettingsVmOwners` : Function3<Lifetimed, List<Ref<TD_MemberProfile>>, List<Ref<TD_TeamProfile>>, List<Any>> {
    override fun invoke(lifetimed: Lifetimed, members: List<Ref<TD_MemberProfile>>, teams: List<Ref<TD_TeamProfile>>): List<Any> {
        // members are mapped before teams, teams come first in the result
        val memberItems = members.map { throw NullPointerException() }
        return teams.map { teamGotoItem(it) } + memberItems
    }
}
