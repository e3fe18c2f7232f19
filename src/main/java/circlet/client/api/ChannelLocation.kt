/*
 * Defines a channel-specific Location that passes its url, parameters and optional label unchanged
 * to Location.
 */
package circlet.client.api

import runtime.routing.EMPTY
import runtime.routing.Location
import runtime.routing.LocationParameters

class ChannelLocation(
    url: String,
    parameters: LocationParameters = EMPTY,
    label: String? = null
) : Location(url, parameters, label)
