/*
 * Routing location subclass with a protected constructor and an empty companion object.
 */
package circlet.client.api

import runtime.routing.Location

class DeployTargetLocation protected constructor(): Location("") {

    companion object
}
