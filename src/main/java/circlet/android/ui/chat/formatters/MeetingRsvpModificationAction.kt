/*
 * When invoked with a recurrence scope, launches a coroutine on the given lifetime and context.
 * That coroutine marks the meeting as GOING for the chosen scope through
 * changeParticipationStatus.
 */
package circlet.android.ui.chat.formatters

import circlet.android.ui.chat.utils.MeetingInstanceViewModel
import circlet.common.meetings.EventParticipationStatus
import circlet.meetings.DTO_Meeting
import circlet.meetings.Meetings
import circlet.meetings.RecurrentModification
import circlet.workspaces.Workspace

import kotlin.coroutines.CoroutineContext

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.asyncWithLifetime

import runtime.reactive.MutableProperty

internal class MeetingRsvpModificationAction(
    private val lifetime: Lifetime,
    private val context: CoroutineContext,
    private val rsvpProperty: MutableProperty<RsvpBlock?>,
    private val itemLifetime: Lifetime,
    private val model: MeetingInstanceViewModel,
    private val meeting: DTO_Meeting,
    private val meetings: Meetings,
    private val workspace: Workspace
) : (RecurrentModification) -> Unit {

    override fun invoke(modification: RecurrentModification) {
        // The outer lifetime owns this coroutine, while itemLifetime is the one passed on to
        // changeParticipationStatus.
        lifetime.asyncWithLifetime(context) {
            // For any scope other than All, the RSVP block is re-fired before the status change is
            // sent, so the view re-reads the current state.
            if (modification != RecurrentModification.All) {
                rsvpProperty.fire()
            }
            // The status is always GOING; only the modification scope changes between calls. The
            // recurrence id is read from the workspace status property when the coroutine runs.
            changeParticipationStatus(
                itemLifetime, context, EventParticipationStatus.GOING, modification, model,
                meeting, meetings, workspace.statusProperty.value.id
            )
        }
    }

}
