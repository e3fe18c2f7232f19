/*
 * Routing location fixed to the "calls" path segment; its companion object is empty.
 */
package circlet.client.api

import runtime.routing.Location

class TelekomLocation : Location("calls") {
    companion object
}
