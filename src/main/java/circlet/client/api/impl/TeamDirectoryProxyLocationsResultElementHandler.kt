/*
 * Forwards the response and call context to parseLocations; a null response throws at the !!
 * assertion.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Location
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun locationsElementHandler(`$res`: JsonElement?, `$ctx`: CallContext): List<TD_Location?> =
    parseLocations(`$res`!!, `$ctx`)
