/*
 * Wraps a location string and lazily builds a child Location from appendPath("connections") on
 * first use.
 */
package circlet.client.api

import runtime.routing.Location

class ManageComputeLocation(location: String) : Location(location) {
    val connectionsLocation: Lazy<Location> = lazy { Location(appendPath("connections")) }

    enum class ConnectionType { K8S }

    companion object {
    }
}
