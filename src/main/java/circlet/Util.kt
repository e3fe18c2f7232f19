/*
 * Loads location records from the client's location arena, keeps those that pass an optional
 * pattern, an optional type and a caller predicate, and returns them sorted by match quality.
 */
package circlet

import circlet.client.api.LocationArena
import circlet.client.api.TD_Location
import circlet.common.locations.LocationType
import circlet.platform.client.KCircletClient
import circlet.platform.client.records
import circlet.teams.compressedLocationPath
import runtime.matchers.PatternMatcher

/**
 * Passes no type filter, leaves out deleted records and accepts every location, so only the
 * pattern narrows the result.
 */
suspend fun KCircletClient.getLocations(matcher: PatternMatcher?): List<TD_Location> =
    getLocations(matcher, null, false) { true }

suspend fun KCircletClient.getLocations(matcher: PatternMatcher?, locationType: LocationType?, withDeleted: Boolean, isRelevant: (TD_Location) -> Boolean): List<TD_Location> {
    val service = arenaManager.resolveArena(LocationArena.prefix, true)
    // Records are read only after the arena has finished loading.
    service.awaitLoaded()
    // Keep the locations that pass every filter, then order them by how well they match
    return service.records<TD_Location>(withDeleted)
        .filter { location -> (matcher == null || matcher.matches(location.compressedLocationPath().joinToString(" ", transform = locationPathTokens))) && (locationType == null || locationType.name == location.type) && isRelevant(location) }
        .map { location ->
            MatchedComparable(
                location,
                matcher?.score(location.name) ?: 0,
                matcher?.score(location.compressedLocationPath().joinToString(" ", transform = locationPathTokens)) ?: 0,
                detailedMatchResult
            )
        }
        .toList()
        .sorted()
        .map { matchedLocation -> matchedLocation.value }
}
