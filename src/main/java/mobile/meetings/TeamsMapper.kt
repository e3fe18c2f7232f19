package mobile.meetings

import circlet.meetings.vm.MeetingParticipant
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed

/**
 * Wraps each team ref as a Team participant, keeping the input order.
 */
private class TeamsMapper : Function2<Lifetimed, List<Ref<*>>, List<MeetingParticipant.Team>> {
    override fun invoke(lifetime: Lifetimed, teamRefs: List<Ref<*>>, ) : List<MeetingParticipant.Team> {
        return teamRefs.map { teamRef ->
            MeetingParticipant.Team(teamRef)
        }
    }

}
