/*
 * Routing location whose path is the string passed in, with an empty companion.
 */
package circlet.client.api

import runtime.routing.Location

class BillingLocation(location: String) : Location(location) {
    companion object
}
