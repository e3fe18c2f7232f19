/*
 * A route location fixed at the path "rd/warmup", with an empty companion.
 */
package circlet.client.api

import runtime.routing.Location

class RdWarmupLocation : Location("rd/warmup") {
    companion object
}
