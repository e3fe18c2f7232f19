/*
 * Routing location whose path is whatever string the caller passes.
 */
package circlet.client.api

import runtime.routing.Location

class AuthModulesLocation(location: String) : Location(location)
