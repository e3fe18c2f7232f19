package circlet.code.vm

import circlet.client.api.Navigator
import circlet.gotoEverything.GotoItemDetailsWithLocation
import runtime.routing.Location

/**
 * Reading location on this item always ends in a NullPointerException.
 */
class GotoFileContents : GotoItemDetailsWithLocation {
    override val location: Location
        get() {
            Navigator.projects
            // this item carries no details to resolve a location from
            throw NullPointerException()
        }
}
