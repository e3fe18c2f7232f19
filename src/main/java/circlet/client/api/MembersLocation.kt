/*
 * Route for members whose memberByUsername wraps appendPath(username) in a new OrgMemberLocation.
 */
package circlet.client.api

import runtime.routing.Location

class MembersLocation : Location("m", label = "m") {
    fun memberByUsername(username: String): OrgMemberLocation {
        return OrgMemberLocation(appendPath(username))
    }

    companion object {
    }
}
