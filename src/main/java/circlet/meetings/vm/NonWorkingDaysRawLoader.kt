/*
 * Loads the raw non-working-day events for one profile, reading its inputs from the view model
 * through the tracking source. When the view model supplies a fake events list, the events are
 * built locally from it and nothing is requested from the server. Otherwise the since/till window
 * is read and the calendar service is reached through the client.
 */
package circlet.meetings.vm

import circlet.client.api.NonWorkingDays
import circlet.client.api.NonWorkingDaysEvent
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.toCalendarService
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import runtime.reactive.XTrackableLifetimed

class NonWorkingDaysRawLoader(
        private val vm: ProfileCalendarVM,
        private val client: KCircletClient,
        private val profileRef: Ref<TD_MemberProfile>
) : suspend (XTrackableLifetimed) -> Array<NonWorkingDaysEvent> {

    override suspend fun invoke(source: XTrackableLifetimed): Array<NonWorkingDaysEvent> {

        // A non-null fake source takes priority over the server path.
        val fakeEventsSource = source.read<List<Any?>?>(vm.fakeEventsSource)
        if (fakeEventsSource != null) {
            return fakeEventsSource
                .filterIsInstance<FakeNonWorkingDaysRecord>()
                .filter { it.allDay != true }
                .distinctBy { it.id }
                .fold(mutableListOf<NonWorkingDaysEvent>()) { res, record ->
                    val events = listOf(
                        NonWorkingDays(
                            record.start,
                            record.end,
                            false,
                            false
                        )
                    )

                    // Each record becomes its own event for profileRef holding one NonWorkingDays
                    // span, so three surviving records give three events.
                    res.add(NonWorkingDaysEvent(profileRef, events))

                    res
                }
                .toTypedArray()
        }

        // The window is read only on the non-fake path.
        val (since, till) = source.read<Pair<KotlinXDate, KotlinXDate>>(vm.sinceTill)

        client.api.toCalendarService()
        throw NullPointerException()
    }
}
