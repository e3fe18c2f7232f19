/*
 * Suspending callable that pairs a meeting view model with one meeting and yields an optional
 * meeting.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting

internal class NextChainMeetingProp(
    private val viewModel: MeetingInstanceViewModel,
    private val meeting: DTO_Meeting
)  {
    suspend operator fun invoke(): DTO_Meeting? {
        TODO()
    }
}
