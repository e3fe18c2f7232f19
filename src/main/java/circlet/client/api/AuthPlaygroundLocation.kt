/*
 * Routing location exposing three child locations, each built once on first access by appendPath
 * with a fixed segment.
 */
package circlet.client.api

import runtime.routing.Location

class AuthPlaygroundLocation(location: String) : Location(location) {
    val personalToken by lazy { Location(appendPath("personalToken")) }
    val appToken by lazy { Location(appendPath("appToken")) }
    val authCode by lazy { Location(appendPath("authCode")) }

    companion object
}
