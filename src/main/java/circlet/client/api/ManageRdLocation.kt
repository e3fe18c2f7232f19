/*
 * Location built from a string, with a nested Tab enum of three values.
 */
package circlet.client.api

import runtime.routing.Location

class ManageRdLocation(
    location: String
) : Location(
    location
) {
    enum class Tab {
        DEFAULT_VERSIONS,

        FEEDS,

        DATA_CLEANUP,

        ;
    }
}
