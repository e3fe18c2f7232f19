/*
 * Reads the profile calendar view model's loaded meetings through the tracked reader and returns
 * that list, which may be null.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting
import runtime.reactive.XTrackableLifetimed

private class `ProfileCalendarVMMeetings1`(private val vm: ProfileCalendarVM) : (XTrackableLifetimed) -> List<DTO_Meeting>? {
    override fun invoke(it: XTrackableLifetimed): List<DTO_Meeting>? {
        return it.read(vm.loadedMeetings)
    }
}
