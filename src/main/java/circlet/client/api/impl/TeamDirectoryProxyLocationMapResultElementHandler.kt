package circlet.client.api.impl

import circlet.client.api.TD_LocationMap
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Hands the raw response to parse_TD_LocationMap; the call context goes unused here.
 */
suspend fun locationMapElementHandler(`$res`: JsonElement, `$ctx`: CallContext): TD_LocationMap = parse_TD_LocationMap(`$res`)
