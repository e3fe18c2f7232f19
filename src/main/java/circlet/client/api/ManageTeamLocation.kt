/*
 * Routing location with an empty path that offers two child locations, for administrators and
 * membership requests. Each child is created lazily on first access and then reused.
 */
package circlet.client.api

import runtime.routing.Location

public class ManageTeamLocation protected constructor() : Location("") {
    public val administrators: Location by lazy { Location("administrators") }

    public val membershipRequests: Location by lazy { Location("membershipRequests") }

    public companion object
}
