/*
 * Turns a profile's membership history into calendar intervals for a since/till window, keeping
 * only memberships that need no approval and are not archived.
 */
package circlet.meetings.vm

import circlet.client.api.ProfileMembershipHistoryRecord
import circlet.client.api.calendar.events.CalendarEventInterval
import circlet.client.api.calendar.events.toMembershipIntervals
import circlet.platform.api.KotlinXDate
import libraries.coroutines.extra.Lifetimed

class MembershipIntervalsMapper : (Lifetimed, Pair<KotlinXDate, KotlinXDate>, ProfileMembershipHistoryRecord) -> List<CalendarEventInterval> {

    override fun invoke(
            lt: Lifetimed,
            sinceTill: Pair<KotlinXDate, KotlinXDate>,
            membershipHistoryProperty: ProfileMembershipHistoryRecord
    ): List<CalendarEventInterval> {

        val (since, till) = sinceTill

        // Filtering happens before conversion, so approval-pending and archived memberships never
        // become intervals; the kept list is turned into an array, the form toMembershipIntervals
        // is called on, together with the window bounds.
        return membershipHistoryProperty.memberships.filter { !it.requiresApproval && !it.archived }
            .toTypedArray()
            .toMembershipIntervals(since, till)
    }

}
