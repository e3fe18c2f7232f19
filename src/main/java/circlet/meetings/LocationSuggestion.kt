/*
 * Pairs an optional building reference with an optional scored location, and compares and hashes
 * suggestions by both values together.
 */
package circlet.meetings

import circlet.client.api.TD_Location
import circlet.platform.api.Ref

class LocationSuggestion(val building: Ref<TD_Location>?, val scoredLocation: ScoredMeetingLocation?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationSuggestion) return false

        if (building != other.building) return false
        if (scoredLocation != other.scoredLocation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = building?.hashCode() ?: 0
        // Uses the multiply-by-31 hash scheme with 0 for null, so two suggestions that are equal
        // by equals also get equal hashes.
        result = 31 * result + (scoredLocation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LocationSuggestion(building=$building, scoredLocation=$scoredLocation)"
    }
}
