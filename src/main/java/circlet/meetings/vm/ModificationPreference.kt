package circlet.meetings.vm

import circlet.common.meetings.MeetingModificationPreference

object ModificationPreference {
    /**
     * Labels paired with who may modify a meeting, from organizer only up to everyone.
     */
    val options = listOf(
        Preference("Only organizer", MeetingModificationPreference.ORGANIZER),
        Preference("Participants", MeetingModificationPreference.PARTICIPANTS),
        Preference("Everyone", MeetingModificationPreference.EVERYONE)
    )

}
