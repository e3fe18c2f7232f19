package circlet.meetings.vm

import circlet.common.meetings.MeetingVisibility

object VisibilityPreference {
    /**
     * Display label paired with the visibility value it selects.
     */
    val preferences = listOf(
        Preference("Participants", MeetingVisibility.PARTICIPANTS),
        Preference("Everyone", MeetingVisibility.EVERYONE)
    )
}
