/*
 * Reads NonWorkingDaysEvent records through parseRecordArray under the type name
 * "NonWorkingDaysEvent", returning a nullable array.
 */
package circlet.client.api.impl

import circlet.client.api.NonWorkingDaysEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseNonWorkingDaysEvents(json: JsonElement, context: CallContext): Array<NonWorkingDaysEvent>? =
    parseRecordArray<NonWorkingDaysEvent>(json, context, "NonWorkingDaysEvent")
