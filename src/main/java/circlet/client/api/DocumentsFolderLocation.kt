/*
 * A routing location for a documents folder; sharedWithMe is built once, on first access, from
 * appendPath("sharedWithMe") with the label SharedWithMe.
 */
package circlet.client.api

import runtime.routing.EMPTY
import runtime.routing.Location

class DocumentsFolderLocation(location: String, label: String?) : Location(location, EMPTY, label) {
    companion object

    val sharedWithMe by lazy {
        DocumentsFolderLocation(appendPath("sharedWithMe"), "SharedWithMe")
    }
}
