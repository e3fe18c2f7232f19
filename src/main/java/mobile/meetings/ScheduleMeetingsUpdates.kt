/*
 * Subscribes to meeting updates for one profile through a meetings API built from the view model's
 * workspace client.
 */
package mobile.meetings

import circlet.meetings.api.impl.createMeetings
import libraries.coroutines.extra.LifetimeSource

private class ScheduleMeetingsUpdates(
    private val vm: ProfileMeetingsVM,
    private val profileId: String
) {
    suspend operator fun invoke(source: LifetimeSource): Any? {
        ProfileMeetingsVM.log.info("Schedule meetings updates")
        val meetings = vm.workspace.client.apiService.createMeetings()
        // The subscription is bound to the given lifetime source, and its result is returned
        // untyped.
        return meetings.subscribeToMeeting(source, profileId)
    }
}
