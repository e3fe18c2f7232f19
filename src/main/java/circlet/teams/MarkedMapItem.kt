/*
 * Open map item pairing a location-map point with a member location; subclasses can override both
 * properties.
 */
package circlet.teams

import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.TD_MemberLocation

open class MarkedMapItem(
    open val point: TD_LocationMapPoint,
    open val memberLocation: TD_MemberLocation
) : MapItem
