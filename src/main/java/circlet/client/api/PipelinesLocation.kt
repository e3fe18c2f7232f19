package circlet.client.api

import runtime.routing.Location

/**
 * The automation (pipelines) pages.
 */
class PipelinesLocation : Location("pipelines") {
    companion object
}
