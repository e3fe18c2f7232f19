package circlet.gotoEverything

import runtime.routing.Location

/**
 * One step of the path shown above a search hit: its title and where it leads.
 */
data class FTSBreadcrumb(val title: String, val location: Location)
