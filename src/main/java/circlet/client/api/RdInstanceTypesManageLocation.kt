/*
 * Location passed its string unchanged, plus an empty companion object.
 */
package circlet.client.api

import runtime.routing.Location

class RdInstanceTypesManageLocation(
    location: String
) : Location(
    location
) {
    companion object {
    }
}
