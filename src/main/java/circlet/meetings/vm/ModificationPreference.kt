/*
 * Supplies the fixed list of choices for who may modify a meeting, each pairing a display label
 * with a MeetingModificationPreference value.
 */
package circlet.meetings.vm

import circlet.common.meetings.MeetingModificationPreference

object ModificationPreference {
    /**
     * Each Preference takes the label first and the enum value second.
     */
    val options = listOf(
        Preference<MeetingModificationPreference>("Only organizer", MeetingModificationPreference.ORGANIZER),
        Preference<MeetingModificationPreference>("Participants", MeetingModificationPreference.PARTICIPANTS),
        Preference<MeetingModificationPreference>("Everyone", MeetingModificationPreference.EVERYONE)
    )

}
