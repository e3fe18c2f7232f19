/*
 * Records the current user's RSVP for this meeting instance, showing the chosen status right away
 * through statusOverride while the request runs. On success the result is resolved and passed to
 * updateMeeting; on failure the error message goes to updateSignal.
 */
package circlet.meetings.vm

import circlet.common.meetings.EventParticipationStatus
import circlet.meetings.RecurrentModification
import circlet.platform.client.resolveOrFetch
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun MeetingDetailsVM.runParticipantStatusUpdate(
    status: EventParticipationStatus,
    selectedModification: RecurrentModification?
) {
    val localStatus = status
    // Set before the request so the new status is visible while it is pending.
    statusOverride.value = status
    try {
        val participantRef = meetingsApi.updateRsvp(
            this.meeting.value.meetingId,
            this.workspace.me.value.id,
            localStatus,
            meetingInstance.start,
            selectedModification
        )
        val meeting = participantRef.resolveOrFetch()
        updateMeeting(meeting)
    } catch (ce: CancellationException) {
        // Rethrown so cancelling the coroutine is not reported through updateSignal.
        throw ce
    } catch (th: Throwable) {
        updateSignal.emit(th.message)
    } finally {
        // Clear the pending status only if no newer update has replaced it
        if (this.statusOverride.value == localStatus) this.statusOverride.value = null
    }
}
