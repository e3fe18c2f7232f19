/*
 * Keeps a selected location and a filter string, and turns the string into a matcher. Locations
 * are loaded through the client from that matcher, starting from an empty list. The loaded list is
 * then exposed narrowed to the names the matcher accepts. Filter edits go into filterTextSource,
 * and locations is derived from both filterText and allLocations.
 */
package circlet.absences

import circlet.client.api.TD_Location
import circlet.getLocations
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLogging
import runtime.matchers.createMatcher
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.property.mapInitCoroutine

class LocationsListVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    location: TD_Location?
) : Lifetimed {

    companion object : KLogging()

    val selectedLocation = PropertyImpl(location)
    /**
     * This is the same property object as selectedLocation, so a write through either name is seen
     * through both.
     */
    val locationProperty = selectedLocation
    // Holds the matcher built from the (initially empty) filter text
    val filterTextSource = PropertyImpl("")
    val filterText = map(filterTextSource) { createMatcher(it) }
    val allLocations = mapInitCoroutine(emptyList()) {
        client.getLocations(filterText.value)
    }

    val locations: Property<List<TD_Location>> = flatMap(filterText) { matcher ->
        map(allLocations) { locs ->
            locs.filter { loc -> matcher.matches(loc.name) }
        }
    }
}
