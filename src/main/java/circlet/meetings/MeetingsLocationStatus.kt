/*
 * A two-state location status, either Vacant or Occupied with its conflicting occurrences, ordered
 * so that Vacant sorts before Occupied.
 */
package circlet.meetings

import java.util.Arrays

sealed class MeetingsLocationStatus(val label: String) : Comparable<MeetingsLocationStatus> {
    /**
     * Any two Vacant instances are equal; two Occupied ones are equal only when their conflict
     * arrays match element by element under Arrays.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this is Vacant && other is Vacant)
            return true
        return this is Occupied && other is Occupied && Arrays.equals(this.inConflictWith, other.inConflictWith)
    }

    /**
     * Hashes by label only, so every Occupied status shares one hash; this stays consistent with
     * equals because equal statuses always have the same label.
     */
    override fun hashCode(): Int {
        return label.hashCode()
    }

    class Vacant : MeetingsLocationStatus("Vacant")
    class Occupied(val inConflictWith: Array<LocationUnavailabilityReason.ConflictingOccurrence>) :
        MeetingsLocationStatus("Occupied")

    /**
     * Sorting [Occupied, Vacant] gives [Vacant, Occupied]; two Occupied statuses compare as 0 even
     * when their conflicts differ.
     */
    override fun compareTo(other: MeetingsLocationStatus): Int {
        return when {
            this is Vacant && other is Vacant -> 0
            this is Occupied && other is Occupied -> 0
            this is Occupied && other is Vacant -> 1
            this is Vacant && other is Occupied -> -1
            else -> 0
        }
    }
}
