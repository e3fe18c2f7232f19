package circlet.meetings.vm

import circlet.common.meetings.MeetingJoiningPreference

object JoiningPreference {
    /**
     * List order is fixed: Everyone first, then Nobody.
     */
    val preferences = listOf(
        Preference("Everyone", MeetingJoiningPreference.EVERYONE),
        Preference("Nobody", MeetingJoiningPreference.NOBODY)
    )
}
