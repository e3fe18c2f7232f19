/*
 * A closed set of reasons a location can't be used: a conflicting occurrence, missing equipment,
 * or exclusion from suggestion.
 */
package circlet.meetings

sealed class LocationUnavailabilityReason {
    class ConflictingOccurrence(meetingConflictRef: EventConflictInstanceRef) : LocationUnavailabilityReason()
    class MissingEquipment(equipment: Array<String>) : LocationUnavailabilityReason()
    class ExcludedFromSuggestion(reason: String) : LocationUnavailabilityReason()
}
