/*
 * Routing location for all projects, with a lazily built issues child location.
 */
package circlet.client.api

import runtime.routing.Location

class AllProjectsLocation : Location("ps") {
    val issues = lazy { Location(appendPath("issues")) }
}
