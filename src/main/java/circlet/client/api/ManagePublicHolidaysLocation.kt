/*
 * Routing location that passes the caller's path string straight to the base Location.
 */
package circlet.client.api

import runtime.routing.Location

public class ManagePublicHolidaysLocation(location: kotlin.String) : Location(location)
