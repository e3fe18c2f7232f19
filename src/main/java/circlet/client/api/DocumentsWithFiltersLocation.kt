package circlet.client.api

import runtime.routing.EMPTY
import runtime.routing.Location

/**
 * A documents list that can be filtered by author, sharing status, body type and publication.
 */
class DocumentsWithFiltersLocation(path: String, label: String?) : Location(path, EMPTY, label) {
    companion object
}
