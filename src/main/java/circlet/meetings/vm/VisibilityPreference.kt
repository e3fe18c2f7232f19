/*
 * Offers the two meeting visibility choices, participants only or everyone, each with a display
 * label.
 */
package circlet.meetings.vm

import circlet.common.meetings.MeetingVisibility

object VisibilityPreference {
    val preferences = listOf(
        Preference<MeetingVisibility>("Participants", MeetingVisibility.PARTICIPANTS),
        Preference<MeetingVisibility>("Everyone", MeetingVisibility.EVERYONE)
    )
}
