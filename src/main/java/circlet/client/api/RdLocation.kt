/*
 * A route location fixed at the path "rd", with an empty companion.
 */
package circlet.client.api

import runtime.routing.Location

class RdLocation : Location("rd") {
    companion object {
    }
}
