/*
 * Forwards the response and call context to parseLocationsWithTimeZone; a null response throws at
 * the !! assertion.
 */
package circlet.client.api.impl

import circlet.client.api.TD_LocationWithTimeZone
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun locationsWithTimeZoneElementHandler(`$res`: JsonElement?, `$ctx`: CallContext): Array<TD_LocationWithTimeZone> =
    parseLocationsWithTimeZone(`$res`!!, `$ctx`)
