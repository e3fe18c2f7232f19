/*
 * Subclass of MarkedMapItem that overrides both properties and passes the same two values up to
 * the parent constructor.
 */
package circlet.teams

import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.TD_MemberLocation

class NumberedMarkedMapItem(
    override val point: TD_LocationMapPoint,
    override val memberLocation: TD_MemberLocation
) : MarkedMapItem(point, memberLocation)
