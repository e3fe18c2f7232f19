package circlet.meetings.vm

/**
 * A meeting's participants split by kind, each list in the meeting's order.
 */
data class MeetingParticipants(
    val members: List<MeetingParticipant.Member>,
    val teams: List<MeetingParticipant.Team>,
    val external: List<MeetingParticipant.External>
)
