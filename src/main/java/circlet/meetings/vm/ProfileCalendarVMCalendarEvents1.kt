package circlet.meetings.vm

import circlet.client.api.impl.createCalendarEvents
import circlet.platform.client.KCircletClient
import runtime.reactive.XTrackableLifetimed

internal suspend fun XTrackableLifetimed.`ProfileCalendarVMCalendarEvents1`(vm: ProfileCalendarVM, client: KCircletClient): Any? {
    // Events already held by the current user's view model are used as they are
    read(vm.currentUserEventsFromVm)?.let { return it }
    // Only reached when the view model holds no events; the fetch covers the window's since to
    // till.
    val (since, till) = read(vm.window1)
    return client.calendar.createCalendarEvents().getEvents(since, till)
}
