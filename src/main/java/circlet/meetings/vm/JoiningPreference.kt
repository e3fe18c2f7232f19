/*
 * Singleton holding the fixed list of joining-preference choices.
 */
package circlet.meetings.vm

import circlet.common.meetings.MeetingJoiningPreference

object JoiningPreference {
    /**
     * Each choice is a Preference built from a string and a MeetingJoiningPreference value. The
     * order is Everyone, then Nobody.
     */
    val preferences = listOf(
        Preference<MeetingJoiningPreference>("Everyone", MeetingJoiningPreference.EVERYONE),
        Preference<MeetingJoiningPreference>("Nobody", MeetingJoiningPreference.NOBODY)
    )
}
