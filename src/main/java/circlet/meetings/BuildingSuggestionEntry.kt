/*
 * A sealed hierarchy of two entry kinds, so a `when` over an entry can cover every case without an
 * else branch.
 */
package circlet.meetings

sealed class BuildingSuggestionEntry {
    class VacantRoomSuggestion(
        buildingWithKey: BuildingWithKey,
        location: ScoredMeetingLocation
    ) : BuildingSuggestionEntry()

    class FullyBookedBuilding(
        val buildingWithKey: BuildingWithKey,
        vararg conflicts: UnavailableMeetingLocation
    ) : BuildingSuggestionEntry()
}
