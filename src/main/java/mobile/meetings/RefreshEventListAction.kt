/*
 * Logs the refresh request and then calls RMeetingArena.refreshIfAny to refresh the event list.
 */
package mobile.meetings

import circlet.meetings.RMeetingArena

private class RefreshEventListAction(private val vm: ProfileMeetingsVM) {
    suspend operator fun invoke(eventTitle: String?) {
        ProfileMeetingsVM.log.info("Refresh event list")
        RMeetingArena.refreshIfAny()
    }
}
