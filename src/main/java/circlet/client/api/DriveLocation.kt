/*
 * A routing location at "drive" whose files call appends "files/<documentId>" to build a route for
 * one document's files.
 */
package circlet.client.api

import runtime.routing.Location

class DriveLocation : Location("drive") {
    companion object

    fun files(documentId: String): Location = Location(appendPath("files/${documentId}"))
}
