/*
 * Documents location nested under a base location. Each folder location appends "f/<name>" to this
 * location's path.
 */
package circlet.client.api

import runtime.routing.Location

class KbBookLocation(s: String, baseLocation: Location) : Location(baseLocation.appendPath(s)), DocumentsLocation {
    override fun folderLocation(name: String, s: String?) = DocumentsFolderLocation(appendPath("f/${name}"), s)

    companion object
}
