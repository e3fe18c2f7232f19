/*
 * A plain class whose constructor takes an id, name and time zone, but stores none of them as
 * properties.
 */
package circlet.client.api

import circlet.platform.api.ATimeZoneWithOffset

class TD_LocationWithTimeZone(
    id: String,
    name: String,
    timezone: ATimeZoneWithOffset,
)
