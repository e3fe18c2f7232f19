/*
 * Orders meeting locations for display: the selected one first, the rest sorted by building name.
 */
package mobile.meetings

import circlet.client.api.TD_Location
import circlet.teams.findBuildingLocation

private class LocationsMapper : Function1<Pair<TD_Location?, Iterable<TD_Location>>, List<TD_Location>>{
    override fun invoke(selectedAndLocations: Pair<TD_Location?, Iterable<TD_Location>>): List<TD_Location> {
        val (selected, locations) = selectedAndLocations
        val sortMeetingLocations = locations
            .filter { it != selected }
            .sortedBy { it.findBuildingLocation()?.name }
            .toMutableList()
        selected?.let { sortMeetingLocations.add(0, it) }
        return sortMeetingLocations
            .filter { it.findBuildingLocation()?.name != null }
            .toList()
    }

}
