/*
 * Formats a location as "building / location", or only the location name when no building is
 * found; a null location gives null.
 */
package mobile.meetings

import circlet.client.api.TD_Location
import circlet.teams.findBuildingLocation
import libraries.coroutines.extra.Lifetimed

private class CurrentUserLocationMapper : Function2<Lifetimed, TD_Location?, String?> {
    override fun invoke(lifetime: Lifetimed, location: TD_Location?) : String? {
        if (location == null) return null
        val bl = location.findBuildingLocation()
        val names = mutableListOf<String>()
        if (bl != null) {
            names += bl.name
        }
        names += location.name
        // E.g. building "North" and location "4A" give "North / 4A".
        return names.joinToString(" / ")
    }
}
