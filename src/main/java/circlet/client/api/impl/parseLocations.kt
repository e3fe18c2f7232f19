/*
 * Reads a JSON list of TD_Location records through parseRecordList, naming the type for the
 * registry.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Location
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseLocations(json: JsonElement, context: CallContext): List<TD_Location?> =
    parseRecordList<TD_Location>(json, context, "TD_Location")
