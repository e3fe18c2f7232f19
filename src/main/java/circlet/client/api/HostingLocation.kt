/*
 * Routing location built on an empty path that only subclasses can construct, with a nested
 * OVERVIEW, HISTORY and LOGS tab enum.
 */
package circlet.client.api

import runtime.routing.Location

open class HostingLocation protected constructor() : Location("") {
    enum class Tab { OVERVIEW, HISTORY, LOGS }

    companion object
}
