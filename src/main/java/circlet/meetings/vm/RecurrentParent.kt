/*
 * Suspending lookup that asks the view model for a meeting only when this meeting has an
 * occurrence rule id.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting

internal class RecurrentParent(
    private val viewModel: MeetingInstanceViewModel,
    private val meeting: DTO_Meeting
)  {
    suspend operator fun invoke(): DTO_Meeting? {
        // A null occurrence rule id returns null without calling the view model.
        return meeting.occurrenceRuleId?.let {
            viewModel.meetingById()
        }
    }
}
