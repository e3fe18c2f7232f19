/*
 * Location built from a given string; its companion object declares no members.
 */
package circlet.client.api

import runtime.routing.Location

class PackagesLocation(
    location: String
) : Location(location) {

    companion object
}
