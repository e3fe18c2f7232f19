package circlet.gotoEverything

import runtime.routing.Location

/**
 * Details of an item that opens a page.
 */
interface GotoItemDetailsWithLocation : GotoItemDetails {
    val location: Location
}
