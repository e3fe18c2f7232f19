/*
 * Builds the "Leave meeting" dialog action for a calendar event, or returns null when leaving is
 * not allowed. The confirmation prompt depends on where the meeting comes from. Imported meetings
 * always get a readonly warning. Native meetings get a warning only when the user could not rejoin
 * on their own; otherwise the action has no confirmation. The resulting action carries a
 * LeaveEventAction as its result handler.
 */
package circlet.meetings.vm

import circlet.calendar.CalendarEventActionConfirmation
import circlet.calendar.CalendarEventDialogAction
import circlet.calendar.CalendarEventLinkData
import circlet.client.api.MeetingOrganizer
import circlet.common.calendar.CalendarEventSpec
import circlet.common.meetings.MeetingJoiningPreference
import circlet.common.meetings.MeetingModificationPreference
import circlet.meetings.DTO_Meeting
import circlet.platform.api.KotlinXDate

import libraries.coroutines.extra.Lifetimed

class LeaveEventActionFactory {

    operator fun invoke(
        lifetime: Lifetimed,
        event: DTO_Meeting,
        allowed: Boolean,
        date: KotlinXDate,
        spec: CalendarEventSpec,
        organizer: MeetingOrganizer?
    ): CalendarEventDialogAction? {
        return if (allowed) {
            val origin = event.originLabel()

            // Imported events always need confirmation, because the message warns that leaving
            // stays local and is not exported back to the origin.
            val confirmation = when (event.isExternalOrigin()) {
                true -> {
                    val link = event.externalSource?.sourceLink?.let { link ->
                        CalendarEventLinkData(link, "Open in $origin")
                    }
                    CalendarEventActionConfirmation(
                        title = "Leave meeting?",
                        message = "You are going to leave a meeting that is imported from $origin in readonly mode. " +
                                "This change won't be exported, you have to modify the event manually in $origin.",
                        deleteText = "Leave"
                    )
                }
                false -> {
                    // Rejoining is ruled out when the meeting is not notifiable. It is also ruled
                    // out when joining is not open to everyone, modification is limited to
                    // participants, and the organizer is a user whose profile id is non-null. For
                    // example, a notifiable meeting with EVERYONE joining gives false.
                    val cannotRejoin = !event.notifiable || (event.joiningPreference != MeetingJoiningPreference.EVERYONE && event.modificationPreference == MeetingModificationPreference.PARTICIPANTS
                                        && (organizer as? MeetingOrganizer.User)?.profile?.let { profile -> profile.id } != null)
                    if (cannotRejoin) {
                        CalendarEventActionConfirmation(
                            title = "Leave meeting?",
                            message = "You are going to leave a meeting you cannot join. You'll have to ask the organizer " +
                                    "to add you back if you'll need to join again.",
                            deleteText = "Leave"
                        )
                    } else {
                        // A null confirmation means the leave runs without a prompt.
                        null
                    }
                }
            }

            // The action id embeds the meeting id, e.g. "meeting-abc"; a null id renders as
            // "meeting-null". The handler gets only the event and the date.
            CalendarEventDialogAction(
                text = "Leave meeting",
                spec = spec,
                date = date,
                confirmation = confirmation,
                deleteOnRightSwipeAction = false,
                action = "meeting-${event.meetingId}",
                onResult = LeaveEventAction(
                    null, event, null, date
                )
            )
        } else {
            null
        }
    }
}
