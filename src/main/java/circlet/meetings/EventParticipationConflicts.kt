/*
 * Holds two arrays of segment-keyed conflicts, one of conflicting events and one of warnings, and
 * gives them value equality.
 */
package circlet.meetings

data class EventParticipationConflicts(
    val conflictingEvents: Array<DataSegment<ConflictingEvent>>,
    val warningSegments: Array<DataSegment<ConflictingEvent>>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EventParticipationConflicts

        // contentEquals compares elements in order, because plain array equals checks only
        // identity; contentHashCode below keeps the hash consistent with this.
        if (!conflictingEvents.contentEquals(other.conflictingEvents)) return false
        if (!warningSegments.contentEquals(other.warningSegments)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = conflictingEvents.contentHashCode()
        result = 31 * result + warningSegments.contentHashCode()
        return result
    }
}
