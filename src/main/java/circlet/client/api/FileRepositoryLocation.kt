/*
 * Declares a routing location with an empty path, and its private constructor stops outside code
 * from creating one.
 */
package circlet.client.api

import runtime.routing.Location

class FileRepositoryLocation private constructor()
    : Location("")
