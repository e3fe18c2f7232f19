/*
 * Wraps each team reference as a Team participant, one per reference in the same order; an empty
 * list gives an empty list.
 */
package mobile.meetings

import circlet.client.api.TD_Team
import circlet.meetings.vm.MeetingParticipant
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed

private class TeamsMapper : Function2<Lifetimed, List<Ref<TD_Team>>, List<MeetingParticipant.Team>> {
    override fun invoke(lifetime: Lifetimed, teamRefs: List<Ref<TD_Team>>, ) : List<MeetingParticipant.Team> {
        return teamRefs.map { teamRef ->
            MeetingParticipant.Team(teamRef)
        }
    }

}
