/*
 * When invoked, launches a coroutine on the given lifetime and context that reschedules the
 * meeting occurrence with the All modification. It then assigns the resulting reference's reactive
 * property through a PropertyImpl built around meetingProperty.
 */
package circlet.android.ui.chat.formatters

import circlet.android.ui.chat.utils.MeetingInstanceViewModel
import circlet.meetings.DTO_Meeting
import circlet.meetings.Meetings
import circlet.meetings.RecurrentModification
import circlet.platform.client.refProperty
import circlet.workspaces.Workspace

import kotlin.coroutines.CoroutineContext

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.asyncWithLifetime

import runtime.reactive.Property
import runtime.reactive.PropertyImpl

internal class MeetingRescheduleLaunchAction(
    private val lifetime: Lifetime,
    private val context: CoroutineContext,
    private val meetings: Meetings,
    private val meeting: DTO_Meeting,
    private val workspace: Workspace,
    private val model: MeetingInstanceViewModel,
    private val meetingProperty: Property<DTO_Meeting?>
) : () -> Unit {

    override fun invoke() {
        lifetime.asyncWithLifetime(context) {
            // The start time comes from instanceDateTime applied to the model's cutoff date and
            // this meeting. The recurrence id is read from the workspace status property when the
            // coroutine runs.
            val ref = meetings.rescheduleMeetingOccurrence(
                meetingId = meeting.meetingId,
                recurrenceId = workspace.statusProperty.value.id,
                startTime = instanceDateTime(model.cutoffDate, meeting),
                modification = RecurrentModification.All
            )
            PropertyImpl(meetingProperty).value = ref.refProperty()
        }
    }

}
