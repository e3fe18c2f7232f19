/*
 * Suspend function bound to a calendar event view model that takes a lifetime and a list of any
 * elements and returns a property holding an empty team list.
 */
package mobile.meetings

import circlet.meetings.vm.MeetingParticipant
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property

private class TeamsSuspendLambda(
    private val vm: BaseCalendarEventVM
) : suspend (Lifetimed, List<*>) -> Property<List<MeetingParticipant.Team>> {
    override suspend fun invoke(lifetimed: Lifetimed, teams: List<*>): Property<List<MeetingParticipant.Team>> {
        return property(emptyList())
    }
}
