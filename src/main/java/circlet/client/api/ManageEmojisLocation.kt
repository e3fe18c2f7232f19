/*
 * Location subclass whose constructor calls withParameters twice, with tab set to browse, then to
 * import.
 */
package circlet.client.api

import runtime.routing.Location

class ManageEmojisLocation(location: String) : Location(location) {
    init {
        withParameters(mapOf("tab" to "browse"))
        withParameters(mapOf("tab" to "import"))
    }
}
