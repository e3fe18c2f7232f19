/*
 * A location for a given path whose dev-configurations sub-location is created lazily, once, on
 * first use.
 */
package circlet.client.api

import runtime.routing.Location

class RdProjectLocation(location: String) : Location(location) {
    val devConfigurations by lazy { Location(appendPath("dev-configurations")) }

    object RdWarmupListFilters

    object RdListFilters

    companion object {
    }
}
