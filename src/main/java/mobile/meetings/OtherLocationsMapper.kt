/*
 * Lists the building names of all locations except the selected one, sorted and joined with ", ";
 * locations without a building are skipped.
 */
package mobile.meetings

import circlet.client.api.TD_Location
import circlet.teams.findBuildingLocation

private class OtherLocationsMapper : Function1<Pair<TD_Location?, Iterable<TD_Location>>, String> {
    override fun invoke(it: Pair<TD_Location?, Iterable<TD_Location>>): String {
        val (selected, locations) = it
        return locations
            .filter { it != selected }
            .sortedBy { it.findBuildingLocation()?.name }
            .mapNotNull { it.findBuildingLocation()?.name }
            .toList()
            .joinToString()
    }

}
