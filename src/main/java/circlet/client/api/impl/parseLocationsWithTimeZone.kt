/*
 * Reads TD_LocationWithTimeZone records into an array through parseRecordArray, naming the type
 * for the registry.
 */
package circlet.client.api.impl

import circlet.client.api.TD_LocationWithTimeZone
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseLocationsWithTimeZone(json: JsonElement, context: CallContext): Array<TD_LocationWithTimeZone> =
    parseRecordArray<TD_LocationWithTimeZone>(json, context, "TD_LocationWithTimeZone")
