/*
 * Declares a routing location with an empty path that only this class can construct, and its empty
 * companion can take extensions.
 */
package circlet.client.api

import runtime.routing.Location

class FileLocation private constructor()
    : Location("") {
    companion object
}
